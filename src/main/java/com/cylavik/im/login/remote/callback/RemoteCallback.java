/*
 * Turns a 2xx HTTP reply into a business result: a body whose isOK holds sends its data to
 * onSuccess, any other body passes its own code and message to onFailure, and a missing body
 * reports -1.
 */
package com.cylavik.im.login.remote.callback;

import com.cylavik.im.login.remote.response.RemoteResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 同时处理http协议状态码和业务上返回code码
 *
 * @param <T> 远程接口返回数据
 */
public class RemoteCallback<T> extends RemoteResponseCallback<RemoteResponse<T>, T> {

    public RemoteCallback(RemoteApiCallback<T> callback) {
        super(callback);
    }

    @Override
    protected void onBusinessResponse(RemoteApiCallback<T> callback, Call<RemoteResponse<T>> call, Response<RemoteResponse<T>> response) {
        if (response.body() != null) {
            if (response.body().isOK()) {
                callback.onSuccess(response.body().getData());
            } else {
                callback.onFailure(response.body().getCode(), response.body().getMessage());
            }
        } else {
            callback.onFailure(-1, "网络异常，请稍后再试!");
        }
    }

}
