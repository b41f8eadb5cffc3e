/*
 * Keeps one lazily created Retrofit service for the upload endpoint, made by createService from
 * the BaseRequest parent, with this class overriding its base-URL and interceptor hooks. upload
 * turns the batch into a JSON request body and enqueues the call without blocking. The interceptor
 * reads StatisticHelper's user agent on every request, so a change to it applies from the next
 * upload on.
 */
package com.cylavik.statistic.network;

import com.cylavik.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tech.cylavik.component.network.BaseRequest;
import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.fastjson.ResponseCallback;

/**
 * Uploads a batch of stored tracks ({"common": {...}, "trackings": [...]}, built by StatisticHelper) to the
 * statistics server, under the statistics' own User-Agent.
 */
public class StatisticRequest extends BaseRequest {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StatisticRequest instance;
    private final StatisticApi api;

    interface StatisticApi {
        @POST("statistic/track/upload")
        Call<BaseResponse> upload(@Body RequestBody batch);
    }

    private StatisticRequest() {
        api = createService(StatisticApi.class);
    }

    public static StatisticRequest getInstance() {
        // The first check skips the lock once built; the second, inside the lock, stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (StatisticRequest.class) {
                if (instance == null) {
                    instance = new StatisticRequest();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getOnlineBaseUrl() {
        return "https://tracking.example/";
    }

    @Override
    protected String getTestBaseUrl() {
        return "https://tracking-test.example/";
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(chain -> {
            // A null user agent leaves the request as it is; otherwise header replaces any
            // User-Agent already set.
            String userAgent = StatisticHelper.getInstance().getUserAgent();
            return chain.proceed(userAgent == null ? chain.request()
                    : chain.request().newBuilder().header("User-Agent", userAgent).build());
        });
        return interceptors;
    }

    /** Posts the batch; the callback hears of it on the main thread. */
    public void upload(JSONObject batch, ResponseCallback<BaseResponse> callback) {
        // The body is the batch's JSONObject text with the JSON media type; OkHttp 3's create
        // takes the type first.
        api.upload(RequestBody.create(JSON_TYPE, batch.toString())).enqueue(callback);
    }
}
