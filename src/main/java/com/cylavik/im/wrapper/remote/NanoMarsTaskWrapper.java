package com.cylavik.im.wrapper.remote;

import android.os.RemoteException;

import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.tencent.mars.xlog.Log;

/**
 * A task whose request and response are protobuf messages. T is the task itself, handed to its callback: onSuccess
 * once the server answered (the task's getErrCode, e.g. the response's code, tells the result), onFailed when
 * the task could not be carried.
 */
public abstract class NanoMarsTaskWrapper<T extends NanoMarsTaskWrapper, Req extends MessageLite, Resp extends MessageLite>
        extends MarsTaskWrapper {
    private static final String TAG = "NanoMarsTaskWrapper";

    protected Req request;
    protected Resp response;
    private boolean sendOnly;
    private ITaskCallBack<T> callBack;

    public NanoMarsTaskWrapper(Req req, Resp resp) {
        request = req;
        response = resp;
    }

    /** Called before the request is encoded. */
    public void onPreEncode(Req request) {
    }

    /** Called with the decoded response; false rejects it (the task then ends as a decode failure). */
    public boolean onPostDecode(Resp response) {
        return true;
    }

    /** The server's result code in the response; 0 unless a task reads one. */
    @Override
    public int getErrCode() throws RemoteException {
        return 0;
    }

    public void setSendOnly(boolean sendOnly) {
        this.sendOnly = sendOnly;
    }

    @Override
    public boolean isSendOnly() {
        return sendOnly;
    }

    @Override
    public void setTaskCallBack(ITaskCallBack callBack) {
        this.callBack = callBack;
    }

    /** Maps null to "" for the string fields of a request (protobuf refuses null). */
    protected static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public Resp getResponse() {
        return response;
    }

    @Override
    public byte[] req2buf() {
        onPreEncode(request);
        return request.toByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean buf2resp(byte[] buf) {
        try {
            response = (Resp) response.getParserForType().parseFrom(buf);
        } catch (InvalidProtocolBufferException e) {
            Log.printErrStackTrace(TAG, e, "cmd %d: bad response", getCmdId());
            return false;
        }
        return onPostDecode(response);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskEnd(int errType, int errCode) {
        if (callBack == null) {
            return;
        }
        if (errType == 0) {
            callBack.onSuccess((T) this);
        } else {
            callBack.onFailed(getTaskId(), errType, errCode);
        }
    }
}
