/*
 * Declares the Retrofit endpoints for the cars of a live scene, each returning an RxJava
 * Observable of a BaseResponse. Two GETs read the on-sale car list and the scene's current clues
 * by scene_id. Two POSTs send a LiveCarOperationModel as a JSON body.
 */
package com.cylavik.live.net;

import com.cylavik.live.model.LiveCarListModel;
import com.cylavik.live.model.LiveCarOperationModel;
import com.cylavik.live.model.LiveCarSelectListModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tech.cylavik.component.network.fastjson.BaseResponse;

public interface LiveHttpApi {

    @GET("bsc/opldealer/client/dealer/getOnSaleCarList")
    Observable<BaseResponse<List<LiveCarSelectListModel.LiveCarModel>>> getClueCarList(@Query("scene_id") long sceneId);

    @GET("bsc/opldealer/client/live/getClueBySceneId")
    Observable<BaseResponse<LiveCarListModel>> getClueBySceneId(@Query("scene_id") long sceneId);

    @Headers("Content-Type: application/json")
    @POST("bsc/opldealer/client/live/operateClueIds")
    Observable<BaseResponse<Object>> postAddSceneCar(@Body LiveCarOperationModel operationModel);

    /**
     * Uses the same path and body type as postAddSceneCar, so the two requests differ only by the
     * model passed in.
     */
    @Headers("Content-Type: application/json")
    @POST("bsc/opldealer/client/live/operateClueIds")
    Observable<BaseResponse<Object>> strictlyTopClue(@Body LiveCarOperationModel operationModel);
}
