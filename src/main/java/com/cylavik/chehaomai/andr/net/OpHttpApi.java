/*
 * Retrofit service interface for the dealer backend: each method maps one endpoint to an
 * Observable of a BaseResponse wrapping a model. OpHttpRequest creates the implementation and
 * wraps every method, and nothing is sent until the Observable is subscribed. Every argument goes
 * into the URL as a query parameter or into a header, including on the POST endpoints; only
 * postContractUrl sends a request body. Endpoints that return Object give callers only the
 * response wrapper to check.
 */
package com.cylavik.chehaomai.andr.net;

import com.cylavik.chehaomai.andr.model.AudioStatusModel;
import com.cylavik.chehaomai.andr.model.BuyerInfo;
import com.cylavik.chehaomai.andr.model.ChatPageConfigModel;
import com.cylavik.chehaomai.andr.model.FictitiousPhoneModel;
import com.cylavik.chehaomai.andr.model.ImGrayInfo;
import com.cylavik.chehaomai.andr.model.IntentionParamsModel;
import com.cylavik.chehaomai.andr.model.NewChatInfoModel;
import com.cylavik.chehaomai.andr.model.RtcCarInfo;
import com.cylavik.chehaomai.andr.model.UserModel;
import com.cylavik.chehaomai.andr.protocol.CarInfoProtocol;
import com.cylavik.chehaomai.andr.protocol.DealerListProtocol;
import com.cylavik.chehaomai.andr.protocol.SettingProtocol;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tech.cylavik.component.network.fastjson.BaseResponse;

public interface OpHttpApi {
    /**
     * The first five paths start with a slash and resolve from the host root, while the rest
     * resolve relative to the base URL; with the path-less base URLs in OpHttpRequest both reach
     * the same host. The mobile number is a long, so leading zeros or a plus sign cannot be sent.
     */
    @POST("/bsc/opldealer/tool/login")
    Observable<BaseResponse<UserModel>> login(@Query("dealerPhone") long mobile, @Query("code") String code, @Query("source") int source);

    @GET("/bsc/opldealer/tool/getCode")
    Observable<BaseResponse<Object>> getVerificationCode(@Query("dealerPhone") long mobile, @Query("source") int source);

    @GET("/bsc/opldealer/tool/queryCarInfo")
    Observable<BaseResponse<RtcCarInfo>> getCarInfo(@Query("clueId") String clueId);

    @GET("/bsc/opldealer/client/im/video/getBuyerName")
    Observable<BaseResponse<BuyerInfo>> getBuyerName(@Query("buyer_id") String buyerId);

    /**
     * Takes no arguments, so the server has to identify the caller from what the client stack adds
     * to the request.
     */
    @GET("/bsc/opldealer/client/im/video/getCallInfo")
    Observable<BaseResponse<AudioStatusModel>> getCallStatus();

    //寄售部查询
    @GET("bsc/opldealer/client/dealer/ownerList")
    Observable<BaseResponse<DealerListProtocol>> getDealerList(@Header("Cookie") String token);


    //寄售部选择
    @POST("bsc/opldealer/client/dealer/selectDealer")
    Observable<BaseResponse<Object>> postDealerInfo(@Header("Cookie") String token, @Query("dealer_id") int dealerid);


    //获取通知开关设置
    @GET("bsc/opldealer/client/user/getPushSwitchAndTime")
    Observable<BaseResponse<SettingProtocol>> requestSetting();

    //设置通知开关
    @POST("bsc/opldealer/client/user/setPushVoiceTime")
    Observable<BaseResponse<Object>> postSetting(@Query("range_begin") String start, @Query("range_end") String end, @Query("is_switch") int switchOpen, @Query("type") String type);

    /**
     * Paging and the status filter are passed as plain ints.
     */
    @GET("bsc/opldealer/client/carInfo/list")
    Observable<BaseResponse<CarInfoProtocol>> getCarInfoList(@Query("page_size") int pageSize, @Query("page_number") int pageNumber, @Query("car_list_status") int status);

    /**
     * The returned grayResult equals ImGrayInfo.JUMP_NATIVE_CHAT, which is 100, when the rule says
     * to jump to the native chat.
     */
    @GET("bsc/opldealer/gray/checkNewGrayRule")
    Observable<BaseResponse<ImGrayInfo>> getImGrayInfo(@Query("rule_id") int ruleId, @Query("target_value") String businessId);

    /**
     * Keyed by the client user id, like getNewChatInfo and getIntentionParams below.
     */
    @GET("bsc/opldealer/client/im/getChatConfigByUserId")
    Observable<BaseResponse<ChatPageConfigModel>> getChatConfig(@Query("client_user_id") String clientUserId);

    //fictitious_phone 获取虚拟电话
    @POST("bsc/opldealer/client/manage/getDisplayPhone")
    Observable<BaseResponse<FictitiousPhoneModel>> getFictitiousPhone(@Query("clientPhone") String clientPhone, @Query("callerPhone") String callerPhone);

    @GET("bsc/opldealer/client/im/getNewChatInfo")
    Observable<BaseResponse<NewChatInfoModel>> getNewChatInfo(@Query("client_user_id") String clientUserId);

    @GET("bsc/opldealer/client/im/getNewIntentionParams")
    Observable<BaseResponse<IntentionParamsModel>> getIntentionParams(@Query("client_user_id") String clientUserId, @Query("clue_id") String clueId);

    /**
     * Takes JSON text that OpHttpRequest.postContractUrl has already serialized; it is the only
     * endpoint here with a request body.
     */
    @POST("bsc/opldealer/client/order/downloadContract")
    Observable<BaseResponse<Object>> postContractUrl(@Body String object);
}
