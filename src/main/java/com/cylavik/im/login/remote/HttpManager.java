/*
 * Holds one shared OkHttp client and a map of Retrofit service proxies keyed by the service
 * interface's simple name, and calls those proxies by method name through reflection.
 * initDataSourceService must have registered a service before execAsyncRequest, execSyncRequest or
 * getService can find it. Both exec paths go through parseApiMethod to build the Retrofit Call,
 * then either enqueue it with a RemoteCallback or execute it on the calling thread and fold the
 * outcome into a RemoteResponse. The network interceptor reads the header map on each request, so
 * setHeaderMap affects requests sent after it.
 */
package com.cylavik.im.login.remote;

import android.os.Handler;
import android.os.Looper;

import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.login.remote.callback.RemoteCallback;
import com.cylavik.im.login.remote.converter.NullOnEmptyConverterFactory;
import com.cylavik.im.login.remote.response.RemoteResponse;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络操作入口
 */
public class HttpManager<T, K> {

    /**
     * Built once for the singleton; every service created by initDataSourceService shares this
     * client, its interceptor and its timeouts.
     */
    private OkHttpClient mOkHttpClient = initHttpClient();

    /**
     * Registering a second interface with the same simple name replaces the first entry.
     */
    private Map<String, T> mDataSourceService = new HashMap<>();

    /**
     * Read on each request by the interceptor; a null map means no default headers are added.
     */
    private HashMap<String, String> mHeaderMap = new HashMap<>();

    private HttpManager() {
    }

    /**
     * Lazy holder: the instance is created the first time getInstance touches this class, and the
     * JVM makes that class initialization thread-safe.
     */
    private static class HttpManagerHolder {
        private static final HttpManager sInstance = new HttpManager();
    }

    public static HttpManager getInstance() {
        return HttpManagerHolder.sInstance;
    }

    /**
     * 设置默认header内容
     * @param headerMap
     */
    public void setHeaderMap(HashMap<String, String> headerMap) {
        // Keeps the caller's map itself, so later changes to that map show up in the headers of
        // later requests.
        mHeaderMap = headerMap;
    }

    private OkHttpClient initHttpClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // 添加拦截器
        okHttpBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // As a network interceptor this runs once for each request actually sent,
                // including each redirect hop.
                Request request = chain.request();
                HttpUrl reqUrl = request.url();
                RequestBody reqBody = request.body();
                HashMap<String, String> requestBodyMap = new HashMap<>();
                HashMap<String, String> paramsMap = new HashMap<>();
                if (reqBody instanceof FormBody) {
                    for (int i = 0; i < ((FormBody) reqBody).size(); i++) {
                        requestBodyMap.put(((FormBody) reqBody).encodedName(i), URLDecoder.decode(((FormBody) reqBody).encodedValue(i), "UTF-8"));
                    }
                }
                for (int i = 0; i < reqUrl.querySize(); i++) {
                    paramsMap.put(reqUrl.queryParameterName(i), reqUrl.queryParameterValue(i));
                }
                HttpUrl.Builder reqUrlBuilder = reqUrl.newBuilder();
                reqUrl = reqUrlBuilder.build();
                Request.Builder requestBuilder = request.newBuilder();
                //增加默认Header
                if (mHeaderMap != null) {
                    for (String key : mHeaderMap.keySet()) {
                        String value = mHeaderMap.get(key);
                        // OkHttp's addHeader rejects null values, so a missing value is sent as an
                        // empty header instead of throwing.
                        if (value == null) {
                            value = "";
                        }
                        requestBuilder.addHeader(key, value);
                    }
                }
                requestBuilder.url(reqUrl);
                request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // A request may wait up to 10 s to connect and 20 s on a single read or write.
        okHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(20, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(20, TimeUnit.SECONDS);
        // Lets OkHttp retry on its own after connection failures such as a stale pooled
        // connection.
        okHttpBuilder.retryOnConnectionFailure(true);
        return okHttpBuilder.build();
    }

    /**
     * 创建远程接口service并以类名为key保存
     *
     * @param baseUrl
     * @param serviceCls
     * @param returnConvert
     */
    public void initDataSourceService(String baseUrl, Class<T> serviceCls, Converter.Factory returnConvert) {
        // Retrofit tries converter factories in the order added, so NullOnEmptyConverterFactory
        // gets the first chance at each response body before returnConvert.
        Retrofit retrofit = (new Retrofit.Builder())
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                // callbacks touch the screen: on the main thread, also where Retrofit doesn't detect Android
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(returnConvert)
                .build();
        // retrofit.create returns a dynamic proxy implementing serviceCls; its base URL is fixed
        // here, and registering the same class again replaces the stored proxy.
        mDataSourceService.put(serviceCls.getSimpleName(), retrofit.create(serviceCls));
    }

    /**
     * 异步执行远程接口调用
     *
     * @param key              远程接口service的key
     * @param apiName          远程接口api名称
     * @param remoteApiCallback 远程接口异步请求回调
     * @param args             远程接口方法入参参数，要按接口定义的顺序，确保入参参数与接口定义参数类型一致
     */
    public void execAsyncRequest(String key, String apiName, RemoteApiCallback<K> remoteApiCallback, Object... args) {
        Call<RemoteResponse<K>> call;
        call = parseApiMethod(key, apiName, args);
        // When parseApiMethod fails, the request is dropped and remoteApiCallback is never
        // invoked.
        if (call != null) {
            call.enqueue(new RemoteCallback<>(remoteApiCallback));
        }
    }


    /**
     * 同步执行远程接口调用
     *
     * @param key     远程接口service的key
     * @param apiName 远程接口方法名称，确保apiName不重载
     * @param args    远程接口方法入参参数，要按接口定义的顺序，确保入参参数与接口定义参数类型一致
     * @return 返回调用结果体
     */
    public RemoteResponse<K> execSyncRequest(String key, String apiName, Object... args) {
        Call<RemoteResponse<K>> call;
        RemoteResponse<K> remoteResponse;
        call = parseApiMethod(key, apiName, args);
        // Negative codes mark local failures: -1 an empty body on a 2xx reply, -2 no response
        // object, -3 an exception with its message, -4 no Call could be built; a non-2xx reply
        // keeps the HTTP status and reason, e.g. 404.
        if (call != null) {
            try {
                // execute blocks the calling thread until a response arrives or a timeout expires.
                retrofit2.Response<RemoteResponse<K>> response = call.execute();
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            remoteResponse = response.body();
                        } else {
                            remoteResponse = new RemoteResponse<>();
                            remoteResponse.setCode(-1);
                            remoteResponse.setMessage("网络异常，请稍后再试!");
                        }
                    } else {
                        remoteResponse = new RemoteResponse<>();
                        remoteResponse.setCode(response.code());
                        remoteResponse.setMessage(response.message());
                    }
                } else {
                    remoteResponse = new RemoteResponse<>();
                    remoteResponse.setCode(-2);
                    remoteResponse.setMessage("网络异常，请稍后再试!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                remoteResponse = new RemoteResponse<>();
                remoteResponse.setCode(-3);
                remoteResponse.setMessage(e.getMessage());
            }
        } else {
            remoteResponse = new RemoteResponse<>();
            remoteResponse.setCode(-4);
            remoteResponse.setMessage("系统出了点小问题!");
        }
        return remoteResponse;
    }


    /**
     * 解析调用远程接口方法
     *
     * @param key     远程接口service的key
     * @param apiName 远程接口方法名称，确保apiName不重载
     * @param args    远程接口方法入参参数，要按接口定义的顺序，确保入参参数与接口定义参
     *                数类型一致，null参数按空字符串处理
     * @return 返回解析后接口请求方法，失败时返回null
     */
    private Call<RemoteResponse<K>> parseApiMethod(String key, String apiName, Object... args) {
        // The method is looked up by the exact runtime classes of args, so each argument's class
        // must equal the declared parameter type, and apiName must not be overloaded.
        int size = args.length;
        Class<?>[] classes = new Class[size];
        Call<RemoteResponse<K>> method = null;
        try {
            // 处理参数
            for (int i = 0; i < size; i++) {
                if (args[i] != null) {
                    classes[i] = args[i].getClass();
                } else {
                    // A null has no class to match on, so it is typed as String and replaced with
                    // an empty string in the args array itself.
                    classes[i] = String.class;
                    args[i] = "";
                }
            }
            // 根据参数类型，获取正确的接口方法
            T dataSourceService = mDataSourceService.get(key);
            // This works on the proxy because the proxy class declares each interface method with
            // the interface's parameter types; an unknown key gives a null service, and the
            // resulting exception is caught below.
            Method apiMethod = dataSourceService.getClass().getDeclaredMethod(apiName, classes);
            // For a Call-returning method, invoking the proxy only builds the Call; nothing is
            // sent until execute or enqueue.
            method = (Call<RemoteResponse<K>>) apiMethod.invoke(dataSourceService, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * 获取对应的接口
     *
     * @param cls 接口的class对象
     * @return 已初始化的接口service
     */
    public T getService(Class<T> cls) {
        // Returns null when initDataSourceService has not registered cls.
        return mDataSourceService.get(cls.getSimpleName());
    }
}
