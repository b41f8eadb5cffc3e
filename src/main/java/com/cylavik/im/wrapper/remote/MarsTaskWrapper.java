package com.cylavik.im.wrapper.remote;

import android.os.RemoteException;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.listener.ITaskCallBack;

/**
 * A task on the long link, as MarsServiceProxy carries it: the command id from its {@link TaskProperty}, the
 * request it encodes, the response it decodes, and the end it reports.
 */
public abstract class MarsTaskWrapper {

    private volatile int taskId;

    public int getTaskId() {
        return taskId;
    }

    /** Set by MarsServiceProxy when the task is sent; it is the frame's sequence number. */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getCmdId() {
        TaskProperty property = getClass().getAnnotation(TaskProperty.class);
        return property == null ? -1 : property.cmdID();
    }

    public boolean isAuthTask() {
        TaskProperty property = getClass().getAnnotation(TaskProperty.class);
        return property != null && property.isAuthTask();
    }

    /** A send-only task ends when it is written; the server answers nothing. */
    public abstract boolean isSendOnly();

    public abstract byte[] req2buf();

    /** Decodes the server's answer; false when it is not a valid response. */
    public abstract boolean buf2resp(byte[] buf);

    /** The server's result code carried in the decoded response (0: success). */
    public abstract int getErrCode() throws RemoteException;

    public abstract void setTaskCallBack(ITaskCallBack callBack);

    /** errType 0: answered (or written, for a send-only task); else MarsServiceProxy.ERR_TYPE_*. */
    public abstract void onTaskEnd(int errType, int errCode);
}
