/*
 * Retrofit declarations for the dealer tool backend, each returning an RxJava Observable of
 * BaseResponse around the typed payload. @Query arguments become URL query parameters, including
 * on the POST calls, and @Header("Cookie") sets the request's Cookie header. OpHttpRequest builds
 * the implementation and adds the cookie name prefix.
 */
package com.cylavik.op.net;

import com.google.protobuf.Any;
import com.cylavik.op.model.AudioStatusModel;
import com.cylavik.op.model.BuyerInfo;
import com.cylavik.op.model.RtcCarInfo;
import com.cylavik.op.model.UserModel;
import com.cylavik.op.protocol.DealerListProtocol;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tech.cylavik.component.network.fastjson.BaseResponse;

/**
 * Paths starting with "/" resolve from the base URL's host root, while the two dealer paths
 * without it resolve relative to the base URL's path. Phone numbers go out as long, so any leading
 * zero is dropped.
 */
public interface OpHttpApi {

    /**
     * 登录
     */
    @POST("/bsc/opldealer/tool/login")
    Observable<BaseResponse<UserModel>> login(@Query("dealerPhone") long phone, @Query("code") String verification, @Query("source") int source);

    /**
     * 获取验证码
     */
    @GET("/bsc/opldealer/tool/getCode")
    Observable<BaseResponse<Object>> getVerificationCode(@Query("dealerPhone") long phone, @Query("source") int source);

    /**
     * 获取车信息
     */
    @GET("/bsc/opldealer/tool/queryCarInfo")
    Observable<BaseResponse<RtcCarInfo>> getCarInfo(@Query("clueId") String clueId);

    /**
     * 获取买家姓名
     */
    @GET("/bsc/opldealer/client/im/video/getBuyerName")
    Observable<BaseResponse<BuyerInfo>> getBuyerName(@Query("buyer_id") String buyerId);

    /**
     * 获通话状态
     */
    @GET("/bsc/opldealer/client/im/video/getCallInfo")
    Observable<BaseResponse<AudioStatusModel>> getCallStatus();

    /**
     * 获用户权限列表
     */
    @GET("bsc/opldealer/client/dealer/ownerList")
    Observable<BaseResponse<DealerListProtocol>> getDealerList(@Header("Cookie") String cookie);

    /**
     * 上传用户选择经销商ID
     */
    @POST("bsc/opldealer/client/dealer/selectDealer")
    Observable<BaseResponse<Any>> postDealerInfo(@Header("Cookie") String cookie, @Query("dealer_id") int dealerId);
}
