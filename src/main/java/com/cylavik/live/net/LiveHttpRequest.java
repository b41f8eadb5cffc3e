/*
 * A singleton network client for the live car endpoints. It supplies BaseRequest with base URLs, a
 * single converter, an RxJava2 call adapter, interceptors and the DNS choice. Its constructor
 * creates the LiveHttpApi service once, and each public method forwards to that service unchanged.
 * The Observables Retrofit returns are cold, so no request is sent until a caller subscribes.
 */
package com.cylavik.live.net;

import com.cylavik.chehaomai.andr.base.net.KongNetKeeperInterceptor;
import com.cylavik.live.model.LiveCarListModel;
import com.cylavik.live.model.LiveCarOperationModel;
import com.cylavik.live.model.LiveCarSelectListModel;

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
import tech.cylavik.component.network.LogInterceptor;
import tech.cylavik.component.network.TecentHttpDNS;
import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.string.StringOrFastjsonConverterFactory;

public class LiveHttpRequest extends BaseRequest {

    private final LiveHttpApi mService;

    /**
     * Uses double-checked locking. The outer null check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from each building a client. The
     * pattern relies on mInstance being volatile.
     */
    public static LiveHttpRequest getInstance() {
        if (mInstance == null) {
            synchronized (LiveHttpRequest.class) {
                if (mInstance == null) {
                    mInstance = new LiveHttpRequest();
                }
            }
        }

        return mInstance;
    }

    private LiveHttpRequest() {
        // The service is built once per instance, and every forwarding method below shares it.
        mService = createService(LiveHttpApi.class);
    }

    private static volatile LiveHttpRequest mInstance;

    @Override
    protected String getOnlineBaseUrl() {
        return "https://native.carmarket.example";
    }

    @Override
    protected String getTestBaseUrl() {
        return "http://gateway-native.carmarket-cloud.example";
    }

    @Override
    protected List<Converter.Factory> getConverterFactory() {
        // Only one converter factory is registered, so it has to handle every response type these
        // endpoints declare, including Object and generic lists.
        List<Converter.Factory> converterFactoryList = new ArrayList<>();
        converterFactoryList.add(StringOrFastjsonConverterFactory.create());
        return converterFactoryList;
    }

    @Override
    public List<CallAdapter.Factory> getCallAdapterFactory() {
        List<CallAdapter.Factory> list = new ArrayList<>();
        list.add(RxJava2CallAdapterFactory.create());
        return list;
    }

    @Override
    protected Dns getDns() {
        // Only the ONLINE environment resolves hosts through TecentHttpDNS; every other
        // environment keeps the DNS that BaseRequest returns.
        if (EnvironmentConfig.Environment.ONLINE == EnvironmentConfig.environment) {
            return new TecentHttpDNS();
        }
        return super.getDns();
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(new LogInterceptor());
        interceptorList.add(new KongNetKeeperInterceptor());

        return interceptorList;
    }

    /**
     * Each method passes its argument straight to the Retrofit service and adds no threading or
     * error handling, so subscribers choose the schedulers.
     */
    public Observable<BaseResponse<List<LiveCarSelectListModel.LiveCarModel>>> getClueCarList(long sceneId) {
        return mService.getClueCarList(sceneId);
    }

    public Observable<BaseResponse<LiveCarListModel>> getClueBySceneId(long sceneId) {
        return mService.getClueBySceneId(sceneId);
    }

    public Observable<BaseResponse<Object>> postAddSceneCar(LiveCarOperationModel operationModel) {
        return mService.postAddSceneCar(operationModel);
    }

    public Observable<BaseResponse<Object>> strictlyTopClue(LiveCarOperationModel operationModel) {
        return mService.strictlyTopClue(operationModel);
    }
}
