/*
 * Adapts Retrofit's Callback to RemoteApiCallback by handling transport outcomes and handing 2xx
 * replies to a subclass's onBusinessResponse. Non-2xx replies report the HTTP status and reason
 * phrase, and a null response reports -2.
 */
package com.cylavik.im.login.remote.callback;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 泛型父类接口，处理http协议响应
 *
 * @param <K> 远程返回数据
 * @param <V> 远程返回真实数据
 */
public abstract class RemoteResponseCallback<K, V> implements Callback<K> {

    protected RemoteApiCallback<V> mCallback;

    public RemoteResponseCallback(RemoteApiCallback<V> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onResponse(Call<K> call, Response<K> response) {
        // Checked on each delivery rather than in the constructor, so a null callback fails with a
        // NullPointerException only when a result arrives.
        Objects.requireNonNull(mCallback, "mCallback == null");
        if (response != null) {
            if (response.isSuccessful()) {
                onBusinessResponse(mCallback, call, response);
            } else {
                mCallback.onFailure(response.code(), response.message());
            }
        } else {
            mCallback.onFailure(-2, "网络异常，请稍后再试!");
        }
    }

    @Override
    public void onFailure(Call<K> call, Throwable t) {
        // The throwable's message is only printed; the caller gets code -3 with a fixed text.
        t.printStackTrace();
        Objects.requireNonNull(mCallback, "mCallback == null");
        mCallback.onFailure(-3, "网络异常，请稍后再试!");
    }

    /**
     * 由子类实现，处理业务相关逻辑
     *
     * @param callback       请求结果回调
     * @param call           请求执行体
     * @param bodyResponse   远程返回的包装对象
     */
    protected abstract void onBusinessResponse(RemoteApiCallback<V> callback, Call<K> call, Response<K> bodyResponse);
}
