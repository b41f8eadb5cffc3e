/*
 * RxJava transformers and an observer base for Retrofit calls that return BaseResponse.
 * httpRequestCompose is the combined entry point. Through convert, it subscribes on the io
 * scheduler, delivers on the main thread, unwraps data when code is 0 and maps each failure to a
 * ServerException. It then binds the stream to the caller's lifecycle through bindUntil.
 * CommonObserver routes the resulting values to success and errors to error.
 */
package com.cylavik.chehaomai.andr.base.net;

import com.alibaba.fastjson.JSONException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.HttpException;

import tech.cylavik.component.network.fastjson.BaseResponse;

/**
 * RXJava 相关操作 封装
 * 封装 retrofit 执行类, 统一处理 请求错误
 */
public class RXLifeCycleUtil {
    /**
     * 线程调度
     * 在 io 线程订阅，在主线程回调
     */
    public static <T> ObservableTransformer<T, T> threadTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 线程调度和 生命周期控制
     * 每个请求 都需要使用的， 因此 组合起来，方便统一调用
     *
     * @param rxLifeCycleInterface 绑定生命周期的场景
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> httpRequestCompose(RXLifeCycleInterface rxLifeCycleInterface) {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> observable) {
                // The lifecycle binding is applied last, so the whole converted stream, threading
                // included, is disposed at the event that the caller's bindUntil chooses.
                return convert(observable, true).compose(rxLifeCycleInterface.bindUntil());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> bindUntilTransformer(RXLifeCycleInterface rxLifeCycleInterface) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.compose(rxLifeCycleInterface.bindUntil());
            }
        };
    }

    public static <T> Observable<T> convert(Observable<BaseResponse<T>> observable, boolean threadEnable) {
        if(threadEnable){
            // Threading is composed before flatMap, so the unwrapping and the error mapping below
            // run on the main thread.
            observable = observable.compose(RXLifeCycleUtil.threadTransformer());
        }
        return observable.flatMap((Function<BaseResponse<T>, Observable<T>>) tBaseResponse -> {
            // If code is 0 but data is null, Observable.just throws NullPointerException; flatMap
            // signals that as an error, and the mapping below reports it with code -999.
            if (tBaseResponse.code == 0) {
                return Observable.just(tBaseResponse.data);
            } else {
                // Non-zero server codes keep their own code with a prefixed message; the error
                // handler below passes a ServerException through unchanged.
                return Observable.error(
                        new ServerException(tBaseResponse.code, "服务端返回:" + tBaseResponse.message));
            }
        }).onErrorResumeNext((Function<Throwable, Observable<T>>) throwable -> {
            ServerException serverException;
            // Codes assigned: -2 for a JSON parse failure, the HTTP status for HttpException, -1
            // for other IOExceptions and -999 for anything else.
            if (throwable instanceof JSONException) {
                serverException = new ServerException(-2, throwable.getMessage());
            } else if (throwable instanceof HttpException) {
                int statusCode = ((HttpException) throwable).code();
                serverException =
                        new ServerException(statusCode, "Http 错误: " + statusCode + ",message:" + throwable.getMessage());
            } else if (throwable instanceof IOException) {
                IOException ioException = (IOException) throwable;
                serverException = new ServerException(-1, "网络错误: " +
                        ioException.getClass().getSimpleName() + " " + ioException.getMessage());
            } else if (!(throwable instanceof ServerException)) {
                serverException = new ServerException(-999, throwable.getClass().getSimpleName() + " " + throwable.getMessage());
            } else {
                serverException = (ServerException) throwable;
            }
            return Observable.error(serverException);
        });
    }

    /**
     * Observer<T> 的封装, Retorfit 请求的 Observable
     */
    public static abstract class CommonObserver<T> implements Observer<T> {
        public CommonObserver() {
        }

        public abstract void error(ServerException serverException);

        public abstract void success(T t);

        @Override
        public void onComplete() {

        }

        /**
         * The Disposable is not stored, so a subscriber cannot dispose through this observer.
         */
        @Override
        public void onSubscribe(Disposable d) {


        }

        @Override
        public void onNext(T t) {
            success(t);
        }

        @Override
        public void onError(Throwable e) {
            // The cast holds for streams built with convert or httpRequestCompose, whose errors
            // are all mapped to ServerException.
            error((ServerException) e);
        }
    }
}
