/*
 * Turns the result of an auth task into shared state and callbacks. onSuccess switches on the
 * response code. Only code 0 sets the proxy auth state to 0; every other code sets it to -1,
 * stores a message in errorMsg and may raise one of the public flags. The optional listener is
 * told first, and then the chosen Runnable is posted to the main thread. onFailed covers a task
 * that got no response, always as a failure. Register onOK, onError and authListener before a
 * result arrives, because they are read only at that moment.
 */
package com.cylavik.im.model.comm.longlink;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelridex.im.gate.protocol.protobuf.Auth;
import com.cylavik.im.model.comm.UploadLogUtils;
import com.cylavik.im.task.auth.AuthTask;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.cylavik.im.wrapper.service.MarsServiceProxy;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTaskHelper implements ITaskCallBack<AuthTask> {

    private static final String TAG = "AuthTaskHelper";

    /**
     * Bound to the main looper, so onOK and onError run on the UI thread whichever thread delivers
     * the task result.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper());
    private IAuthLisenter mAuthLisenter;

    /**
     * Set to onOK or onError by every result, so it always reflects the latest outcome; it stays
     * null when that outcome's Runnable was never registered.
     */
    private Runnable callback = null;
    private Runnable onOK = null;
    private Runnable onError = null;

    /**
     * 最近一次认证的错误信息，成功时为空
     */
    public String errorMsg = "";

    /**
     * Becomes true on code 2010004 and nothing in this class sets it back to false, so it stays
     * true across later results on the same helper.
     */
    public boolean shouldKickout = false;

    /**
     * Becomes true on code 2010006 and is never cleared here.
     */
    public boolean shouldReAuth = false;

    /**
     * Becomes true on code 2010007 and is never cleared here.
     */
    public boolean shouldReAuthTimes = false;

    @Override
    public void onSuccess(AuthTask task) {
        Auth.AuthResponse response = task.getResponse();
        switch (response.getCode()) {
            case 0:  //成功
                callback = onOK;
                errorMsg = "";
                MarsServiceProxy.getInstance().setAuthState(0);
                if (mAuthLisenter != null) {
                    mAuthLisenter.onSuccess(response.getTimestamp());
                }
                break;
            // Codes 2010003 and 2010005 use a fixed local message, while 2010004, 2010006, 2010007
            // and the default case take the server's message from the response.
            case 2010003:  //认证失败
                callback = onError;
                errorMsg = "认证失败";
                MarsServiceProxy.getInstance().setAuthState(-1);
                if (mAuthLisenter != null) {
                    mAuthLisenter.onFail(response.getCode(), errorMsg);
                }
                break;
            case 2010004:  //需要踢出
                callback = onError;
                errorMsg = response.getMsg();
                shouldKickout = true;
                MarsServiceProxy.getInstance().setAuthState(-1);
                if (mAuthLisenter != null) {
                    mAuthLisenter.onFail(response.getCode(), errorMsg);
                }
                break;
            case 2010005:  //断线重连
                callback = onError;
                errorMsg = "断线重连";
                MarsServiceProxy.getInstance().setAuthState(-1);
                if (mAuthLisenter != null) {
                    mAuthLisenter.onFail(response.getCode(), errorMsg);
                }
                break;
            case 2010006:  //需要重新auth
                callback = onError;
                errorMsg = response.getMsg();
                shouldReAuth = true;
                MarsServiceProxy.getInstance().setAuthState(-1);
                if (mAuthLisenter != null) {
                    mAuthLisenter.onFail(response.getCode(), errorMsg);
                }
                break;
            // In this branch the listener is notified before the auth state is set to -1, which is
            // the reverse of the order in the other failure branches.
            case 2010007:  //重新auth次数相关
                callback = onError;
                errorMsg = response.getMsg();
                shouldReAuthTimes = true;
                if (mAuthLisenter != null) {
                    mAuthLisenter.onFail(response.getCode(), errorMsg);
                }
                MarsServiceProxy.getInstance().setAuthState(-1);
                break;
            // Any code not listed, for example 1, still counts as a failure: state -1, the server
            // message, and onError.
            default:
                callback = onError;
                errorMsg = response.getMsg();
                MarsServiceProxy.getInstance().setAuthState(-1);
                if (mAuthLisenter != null) {
                    mAuthLisenter.onFail(response.getCode(), errorMsg);
                }
                break;
        }
        Log.i(TAG, "auth response.errCode=" + response.getCode() + ",errorMsg=" + errorMsg);
        // With no Runnable registered for this outcome, nothing is posted; the listener and the
        // auth state have already been updated.
        if (callback != null) {
            uiHandler.post(callback);
        }
    }

    @Override
    public void onFailed(int taskId, int errorType, int errCode) {
        Log.i(TAG, "onFailed response.errCode=" + errorType + ",errorMsg=" + errorMsg);
        errorMsg = "未连接到服务器";
        MarsServiceProxy.getInstance().setAuthState(-1);
        if (mAuthLisenter != null) {
            // The listener receives errorType here, not errCode, so onFail codes from this path
            // are in a different range from server response codes.
            mAuthLisenter.onFail(errorType, errorMsg);
        }
        callback = onError;
        if (callback != null) {
            uiHandler.post(callback);
        }
    }

    /**
     * Each setter returns this, so configuration chains: new
     * AuthTaskHelper().onOK(a).onError(b).authListener(l).
     */
    public AuthTaskHelper onOK(Runnable onOK) {
        this.onOK = onOK;
        return this;
    }

    public AuthTaskHelper onError(Runnable onError) {
        this.onError = onError;
        return this;
    }

    public AuthTaskHelper authListener(IAuthLisenter authLisenter) {
        this.mAuthLisenter = authLisenter;
        return this;
    }

    /**
     * onSuccess receives the response timestamp. onFail receives either the server response code
     * or, when no response arrived, the task errorType.
     */
    public interface IAuthLisenter {
        void onSuccess(long timeStamp);
        void onFail(int errCode, String errMsg);
    }

    /**
     * Does nothing for a null or empty extra. A missing "uploadLog" key reads as 0 through optInt,
     * so only an explicit 1 starts a log upload. Malformed JSON is logged and ignored.
     */
    private void parseResponseExtra(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int uploadLog = jsonObject.optInt("uploadLog");
            if (uploadLog == 1) {
                UploadLogUtils.getInstance().uploadLogFile(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
    }
}
