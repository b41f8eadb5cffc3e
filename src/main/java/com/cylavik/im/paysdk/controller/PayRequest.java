/*
 * Singleton gateway to the cashier endpoints: it builds an IPayDataService through the inherited
 * createService and returns its three Observables unchanged. The subclass supplies the test and
 * online base URLs. It also appends an OkHttp interceptor to the inherited list, which stamps each
 * request it sees with a fresh request id and a fixed User-Agent.
 */
package com.cylavik.im.paysdk.controller;

import com.cylavik.im.paysdk.bean.ChannelOrderData;
import com.cylavik.im.paysdk.bean.ChannelOrderReqData;
import com.cylavik.im.paysdk.bean.PayInfoData;
import com.cylavik.im.paysdk.bean.PayModelReqData;
import com.cylavik.im.paysdk.bean.PayResultData;
import com.cylavik.im.paysdk.paybase.network.BaseRespData;
import com.cylavik.im.paysdk.paybase.network.HttpDNSRequest;
import com.cylavik.im.paysdk.paybase.network.RemoteResponse;
import com.cylavik.im.paysdk.ui.WebViewFragment;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PayRequest extends HttpDNSRequest {
    private IPayDataService payDataService;
    private static PayRequest instance;
    private static final String TEST_URL = "https://cashier-test.example/";
    private static final String ONLINE_URL = "https://pay.example/";

    private PayRequest() {
        payDataService = createService(IPayDataService.class);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls build only one instance and one
     * service.
     */
    public synchronized static PayRequest getInstance() {
        if (instance == null) {
            instance = new PayRequest();
        }
        return instance;
    }

    @Override
    protected String getTestBaseUrl() {
        return TEST_URL;
    }

    @Override
    protected String getOnlineBaseUrl() {
        return ONLINE_URL;
    }

    public Observable<RemoteResponse<BaseRespData<PayInfoData>>> getPayMode(PayModelReqData payModelReqData) {
        return payDataService.getPayMode(payModelReqData);
    }

    public Observable<RemoteResponse<BaseRespData<ChannelOrderData>>> getChannelOrder(ChannelOrderReqData channelOrderReqData) {
        return payDataService.getChannelOrder(channelOrderReqData);
    }

    public Observable<RemoteResponse<BaseRespData<PayResultData>>> queryOrder(String orderId, String productType) {
        return payDataService.queryOrder(orderId, productType);
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        // Relies on the superclass returning a list that accepts add. The custom interceptor is
        // appended after any entries already in it.
        List<Interceptor> interceptors = super.getInterceptors();
        // 添加自定义header 的 interceptor
        interceptors.add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The URL is rebuilt without changes, so the request keeps its original address.
                HttpUrl url = request.url().newBuilder().build();
                Request.Builder requestBuilder = request.newBuilder();
                // header() replaces any existing value, so each pass through this interceptor
                // carries a new random UUID.
                requestBuilder.header("x-request-id", UUID.randomUUID().toString());
                // Removing first leaves a single User-Agent header, whose value comes from
                // WebViewFragment.UserAgent.
                requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", WebViewFragment.UserAgent);
                requestBuilder.url(url);
                return chain.proceed(requestBuilder.build());
            }
        });
        return interceptors;
    }
}
