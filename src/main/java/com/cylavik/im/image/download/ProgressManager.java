/*
 * Keeps per-url progress listeners and attaches them to OkHttp responses. with() installs a
 * network interceptor on a client builder. For each response whose request url string has
 * registered listeners, wrapResponseBody swaps the body for a ProgressResponseBody. That body
 * receives the main-thread handler, those listeners and the current refresh time. notifyOnErorr
 * sends failures to the same listeners with id -1.
 */
package com.cylavik.im.image.download;

import android.os.Handler;
import android.os.Looper;

import com.cylavik.im.image.download.body.ProgressResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Desc 进度的管理类
 */
public final class ProgressManager {

    public static final int DEFAULT_REFRESH_TIME = 150;// 进度的刷新时间

    /**
     * Synchronized because listeners are added by callers while the interceptor reads the map on
     * download threads.
     */
    private final Map<String, List<ProgressListener>> mResponseListeners = Collections.synchronizedMap(new HashMap<String, List<ProgressListener>>());  // 进度监听器
    /**
     * Read each time a body is wrapped, so setRefreshTime only affects responses wrapped
     * afterwards.
     */
    private int mRefreshTime = DEFAULT_REFRESH_TIME;   // 进度的刷新时间
    private final Handler mHandler;  // 主线程的Handler

    private ProgressManager() {
        mHandler = new Handler(Looper.getMainLooper()); // 初始化handler
    }

    public static ProgressManager getInstance() {
        return ProgressManagerHolder.sInstance;
    }

    /**
     * 设置进度的刷新时间
     *
     * @param refreshTime
     */
    public void setRefreshTime(int refreshTime) {
        mRefreshTime = refreshTime;
    }

    /**
     * 添加进度监听
     *
     * @param url     Url地址
     * @param listener 设置监听器
     */
    public void addResponseListener(String url, ProgressListener listener) {
        // Replaces any earlier list for the url with one holding only this listener, so a second
        // registration for the same url drops the first.
        List<ProgressListener> listeners = new LinkedList<>();
        listeners.add(listener);
        mResponseListeners.put(url, listeners);
    }

    /**
     * 对响应的进行 包装
     */
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return wrapResponseBody(chain.proceed(chain.request()));
        }
    };

    public void notifyOnErorr(String url, Exception e) {
        forEachListenersOnError(mResponseListeners, url, e);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        // As a network interceptor it sees responses that come from the network, not ones served
        // from cache.
        return builder.addNetworkInterceptor(mInterceptor);
    }

    public Response wrapResponseBody(Response mResponse) {
        if (mResponse == null) {
            return mResponse;
        }

        // The lookup key is the request url's string form, so addResponseListener must be given
        // the url written the same way.
        String url = mResponse.request().url().toString();

        if (mResponse.body() == null) {
            return mResponse;
        }

        //包装成带进度的Response
        if (mResponseListeners.containsKey(url)) {
            List<ProgressListener> listeners = mResponseListeners.get(url);
            //这里使用包装ResponseBody，处理进度的回调
            mResponse = mResponse.newBuilder()
                    .body(new ProgressResponseBody(mHandler,  mResponse.body(), listeners, mRefreshTime))
                    .build();
        }

        return mResponse;
    }

    //错误回调
    private void forEachListenersOnError(Map<String, List<ProgressListener>> mResponseListeners, String url, Exception e) {
        if (mResponseListeners.containsKey(url)) {
            List<ProgressListener> listeners = mResponseListeners.get(url);
            if (listeners == null || listeners.isEmpty()) return;

            for (ProgressListener listener : listeners) {
                listener.onError(-1, e);
            }
        }
    }


    /**
     * ProgressManager单例静态内部类
     */
    private static class ProgressManagerHolder {
        private static final ProgressManager sInstance = new ProgressManager();
    }
}
