/*
 * Helpers that turn an observable of RemoteResponse wrappers into a stream of payloads for UI
 * code. request runs the work on the IO scheduler, delivers on the main thread and unwraps each
 * response through CommonFilter, which throws HttpRuntimeException for any non-zero code.
 * CommonObserver then passes payloads to success and turns every error, through errorInfo, into an
 * HttpRuntimeException with a code and a message before calling error.
 */
package com.cylavik.im.paysdk.paybase.network;

import com.alibaba.fastjson.JSONException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

import tech.cylavik.component.network.JGZMonitorRequest;

/**
 * 网络请求工具类
 */
public class RequestUtil {

    /**
     * subscribeOn(io) makes the upstream subscription, and so the request itself, run on an IO
     * thread; observeOn(main) moves every later operator and the observer onto the main thread.
     */
    public static <T> ObservableTransformer<T, T> threadTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * RemoteResponse公共的数据剥离
     */
    public static <T> Observable<T> request(Observable<RemoteResponse<T>> observable) {
        // Because compose comes before map, the CommonFilter check runs on the main thread, and
        // the exception it throws reaches onError the same way a network error does.
        return observable.compose(threadTransformer())
                .map(new CommonFilter<>());
    }

    /**
     * 公共的Observer
     */
    static public abstract class CommonObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T data) {
            success(data);
        }

        @Override
        public void onError(Throwable e) {
            // Raw throwables are never passed on: errorInfo always returns an
            // HttpRuntimeException, so error implementations can rely on getCode.
            error(errorInfo(e));
        }

        @Override
        public void onComplete() {
        }

        abstract public void success(T data);

        abstract public void error(RequestUtil.HttpRuntimeException errorInfo);
    }

    /**
     * Subscribes and drops every event, including errors, for calls whose outcome the caller does
     * not need.
     */
    public static class IgnoreObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(T t) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * 通过RemoteResponse的code值判断接口是否请求成功
     */
    public static class CommonFilter<T> implements Function<RemoteResponse<T>, T> {

        @Override
        public T apply(RemoteResponse<T> result) throws HttpRuntimeException {
            // Code 0 is the only success value; any other code, together with the server message,
            // becomes an exception instead of a payload.
            if (result.code != 0) {
                throw new HttpRuntimeException(result.code, result.getMessage());
            }
            return result.data;
        }
    }

    public static class HttpRuntimeException extends RuntimeException {

        private int code;

        HttpRuntimeException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Business errors from CommonFilter pass through unchanged and are not logged; every other
     * throwable is first sent to the monitor log, then mapped by type to a code and a Chinese
     * message. HttpException keeps its HTTP status, so a 404 gives code 404. Unknown host,
     * timeout, SSL and connect failures all get code -1, JSON parse errors get -2 and anything
     * else gets -999; the number in parentheses in the message tells the -1 cases apart.
     */
    private static HttpRuntimeException errorInfo(Throwable e) {
        if (e instanceof HttpRuntimeException) {
            return (HttpRuntimeException) e;
        }
        JGZMonitorRequest.getInstance().postErrorLog("zc_request", "RequestUtil errorInfo", e.getMessage());
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new HttpRuntimeException(code, "网络请求Http错误(" + code + ")");
        } else if (e instanceof UnknownHostException) {
            return new HttpRuntimeException(-1, "网络请求域名解析异常(-1)");
        } else if (e instanceof JSONException) {
            return new HttpRuntimeException(-2, "网络请求数据解析异常(-2)");
        } else if (e instanceof SocketTimeoutException) {
            return new HttpRuntimeException(-1, "网络请求超时(-3)");
        } else if (e instanceof SSLException) {
            return new HttpRuntimeException(-1, "网络请求安全校验异常(-5)");
        } else if (e instanceof ConnectException) {
            return new HttpRuntimeException(-1, "网络请求连接异常(-6)");
        } else {
            return new HttpRuntimeException(-999, "网络请求未知错误(-9)");
        }
    }
}
