/*
 * Lazily created singleton that configures BaseRequest for the dealer tool backend and forwards
 * calls to the OpHttpApi service it creates. Its overrides supply the string-or-fastjson converter
 * factory, the RxJava2 call adapter, environment-dependent DNS, test and online base URLs, and the
 * interceptor chain. Every public method returns the service's Observable directly, except that
 * the two dealer calls first build the Cookie header value.
 */
package com.cylavik.op.net;

import com.google.protobuf.Any;
import com.cylavik.drivingservice.base.net.KongNetKeeperInterceptor;
import com.cylavik.op.model.AudioStatusModel;
import com.cylavik.op.model.BuyerInfo;
import com.cylavik.op.model.RtcCarInfo;
import com.cylavik.op.model.UserModel;
import com.cylavik.op.protocol.DealerListProtocol;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import tech.cylavik.component.network.BaseRequest;
import tech.cylavik.component.network.EnvironmentConfig;
import tech.cylavik.component.network.GzipRequestInterceptor;
import tech.cylavik.component.network.LogInterceptor;
import tech.cylavik.component.network.TecentHttpDNS;
import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.string.StringOrFastjsonConverterFactory;

public class OpHttpRequest extends BaseRequest {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile OpHttpRequest mInstance;
    private final OpHttpApi mService;

    public static OpHttpRequest getInstance() {
        if (mInstance == null) {
            synchronized (OpHttpRequest.class) {
                // Rechecking inside the lock stops two threads that both saw null from each
                // building an instance.
                if (mInstance == null) {
                    mInstance = new OpHttpRequest();
                }
            }
        }
        return mInstance;
    }

    private OpHttpRequest() {
        // The service is created once per instance and, being final, is never replaced.
        mService = createService(OpHttpApi.class);
    }

    @Override
    protected List<Converter.Factory> getConverterFactory() {
        List<Converter.Factory> converterFactories = new ArrayList<>();
        converterFactories.add(StringOrFastjsonConverterFactory.create());
        return converterFactories;
    }

    @Override
    public List<CallAdapter.Factory> getCallAdapterFactory() {
        List<CallAdapter.Factory> callFactories = new ArrayList<>();
        callFactories.add(RxJava2CallAdapterFactory.create());
        return callFactories;
    }

    @Override
    protected Dns getDns() {
        // Only the ONLINE environment switches to TecentHttpDNS; others keep BaseRequest's default
        // resolver.
        if (EnvironmentConfig.Environment.ONLINE == EnvironmentConfig.environment) {
            return new TecentHttpDNS();
        }
        return super.getDns();
    }

    @Override
    protected String getTestBaseUrl() {
        return "http://gateway-native.test-cloud.example";
    }

    @Override
    protected String getOnlineBaseUrl() {
        return "https://native.op-service.example";
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        List<Interceptor> list = new ArrayList<>();
        list.add(new LogInterceptor());
        list.add(new GzipRequestInterceptor());
        list.add(new KongNetKeeperInterceptor());
        // A new interceptor per list is harmless because its monitor is held statically.
        list.add(new LoginCheckInterceptor());
        return list;
    }

    public Observable<BaseResponse<UserModel>> login(long phone, String verification, int source) {
        return mService.login(phone, verification, source);
    }

    public Observable<BaseResponse<Object>> getVerificationCode(long phone, int source) {
        return mService.getVerificationCode(phone, source);
    }

    public Observable<BaseResponse<RtcCarInfo>> getCarInfo(String clueId) {
        return mService.getCarInfo(clueId);
    }

    public Observable<BaseResponse<BuyerInfo>> getBuyerName(String buyerId) {
        return mService.getBuyerName(buyerId);
    }

    public Observable<BaseResponse<AudioStatusModel>> getCallStatus() {
        return mService.getCallStatus();
    }

    public Observable<BaseResponse<DealerListProtocol>> getDealerList(String cookie) {
        // Adds the cookie name: a value "abc" is sent as the header "CHDSSO=abc".
        return mService.getDealerList("CHDSSO=" + cookie);
    }

    public Observable<BaseResponse<Any>> postDealerInfo(String cookie, int dealerId) {
        // Same Cookie format as getDealerList; dealerId travels as a query parameter.
        return mService.postDealerInfo("CHDSSO=" + cookie, dealerId);
    }

}
