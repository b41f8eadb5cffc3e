package com.cylavik.im.login.remote.callback;

/**
 * 远程接口回调
 *
 */
public abstract class RemoteApiCallback<T> {

    /**
     * 请求成功
     *
     * @param data 请求数据进行返回
     */
    public abstract void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param code    返回code
     * @param message 返回的message
     */
    public abstract void onFailure(int code, String message);

}
