package com.cylavik.im.paysdk.paybase.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import tech.cylavik.component.network.BaseRequest;
import tech.cylavik.component.network.EnvironmentConfig;
import tech.cylavik.component.network.LogInterceptor;
import tech.cylavik.component.network.TecentHttpDNS;

/**
 * Base of the pay SDK's Retrofit clients: RxJava2 Observables, fastjson bodies (the network component's
 * default), hosts resolved through Tencent HttpDNS online. Subclasses name their two hosts and may add
 * interceptors to the list getInterceptors gives (it is a fresh, mutable list on every call).
 */
public abstract class HttpDNSRequest extends BaseRequest {

    @Override
    protected List<CallAdapter.Factory> getCallAdapterFactory() {
        List<CallAdapter.Factory> list = new ArrayList<>();
        list.add(RxJava2CallAdapterFactory.create());
        return list;
    }

    @Override
    protected Dns getDns() {
        if (EnvironmentConfig.Environment.ONLINE == EnvironmentConfig.environment) {
            return new TecentHttpDNS();
        }
        return super.getDns();
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new LogInterceptor());
        return interceptors;
    }
}
