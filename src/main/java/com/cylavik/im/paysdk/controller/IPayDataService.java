/*
 * Retrofit service interface for the cashier backend, with each call returned as an RxJava
 * Observable that sends its request when subscribed. The paths are relative, so the base URL of
 * the client that creates this interface decides the host.
 */
package com.cylavik.im.paysdk.controller;

import com.cylavik.im.paysdk.bean.ChannelOrderData;
import com.cylavik.im.paysdk.bean.ChannelOrderReqData;
import com.cylavik.im.paysdk.bean.PayInfoData;
import com.cylavik.im.paysdk.bean.PayModelReqData;
import com.cylavik.im.paysdk.bean.PayResultData;
import com.cylavik.im.paysdk.paybase.network.BaseRespData;
import com.cylavik.im.paysdk.paybase.network.RemoteResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IPayDataService {
    @POST("paym-cashier/client/search/payMode")
    @Headers("Content-Type:application/json;charset=UTF-8")
    Observable<RemoteResponse<BaseRespData<PayInfoData>>> getPayMode(@Body PayModelReqData payModelReqData);

    @POST("paym-cashier/client/create/channelOrder")
    @Headers("Content-Type:application/json;charset=UTF-8")
    Observable<RemoteResponse<BaseRespData<ChannelOrderData>>> getChannelOrder(@Body ChannelOrderReqData channelOrderReqData);

    /**
     * The only GET endpoint: the order id travels as the requestSn query parameter alongside
     * productType, not as a JSON body.
     */
    @GET("paym-cashier/client/search/payResult")
    Observable<RemoteResponse<BaseRespData<PayResultData>>> queryOrder(@Query("requestSn") String orderId, @Query("productType") String productType);
}
