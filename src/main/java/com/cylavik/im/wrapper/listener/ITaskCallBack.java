package com.cylavik.im.wrapper.listener;

/**
 * The outcome of a task: onSuccess with the task (its response decoded) when the server answered, onFailed when
 * it could not be sent or answered (errType: MarsServiceProxy.ERR_TYPE_*).
 */
public interface ITaskCallBack<T> {
    void onSuccess(T task);

    void onFailed(int taskId, int errType, int errCode);
}
