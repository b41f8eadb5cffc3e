/*
 * Turns each Retrofit result into a single success or failure path. onResponse checks the HTTP
 * status and body, then the body's business code, where 0 means success, and only then calls
 * onSuccess. Every failure goes through doOnFail, which calls onFail and posts an InvalidEvent.
 * Failed responses also go to NetworkMonitorListener.monitorError, but transport errors in
 * onFailure do not.
 */
package com.torsavex.crm.tech.network;

import android.text.TextUtils;

import com.torsavex.crm.tech.network.event.InvalidEvent;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.cylavik.component.network.fastjson.BaseResponse;

/**
 * 一个安全的回调类
 */
public abstract class ResponseCallback<T extends BaseResponse> implements Callback<T> {

    public static final int CAST_ERROR_CODE = -9528;
    public static final String CAST_ERROR_TIP = "解析数据异常，请刷新页面";
    private final static int SUCCESS = 0;
    private static final int DEFAULT_ERROR_CODE = -9527;
    public final static String NETWORK_ERROR_TIP = "获取数据失败，请检查网络是否正常";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful() || response.body() == null) {
            doOnFail(call.request().url(), response.code(), response.message());
            handelNetBusinessError(call, response);
            return;
        }

        if (response.body().code != SUCCESS) {
            doOnFail(call.request().url(), response.body().code, response.body().message);
            handelNetBusinessError(call, response);
            return;
        }


        T body = response.body();
        try {
            // A ClassCastException thrown inside onSuccess becomes onFail with CAST_ERROR_CODE
            // (-9528) instead of escaping to Retrofit.
            onSuccess(body);
        } catch (ClassCastException e) {
            doOnFail(call.request().url(), CAST_ERROR_CODE, CAST_ERROR_TIP);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        // A cancelled call ends here with no onFail and no event.
        if (call != null && call.isCanceled()) {
            return;
        }
        // A null or empty exception message falls back to NETWORK_ERROR_TIP; the code here is
        // always DEFAULT_ERROR_CODE (-9527).
        String message = TextUtils.isEmpty(e.getMessage()) ? NETWORK_ERROR_TIP : e.getMessage();
        doOnFail(call.request().url(), DEFAULT_ERROR_CODE, message);
    }

    /**
     * onFail gets a formatted string, for example "[url=/api/list, code=500, message=Server
     * Error]" for path /api/list, while the event keeps the raw code and message.
     */
    private void doOnFail(HttpUrl url, int code, String message) {
        onFail(code,
            "[url=" + url.encodedPath() + ", code=" + code + ", message=" + message + "]");
        EventBus.getDefault().post(new InvalidEvent(code, message));
    }

    /**
     * Rebuilds the code and message for monitoring. An HTTP failure gives the status code with
     * "response error", a successful status with no body gives -100 with "body is null", and
     * otherwise the body's own code and message are used. The body text is its toString, or empty
     * when there is no body.
     */
    private void handelNetBusinessError(Call<T> call, Response<T> response) {
        String errorMsg;
        int code;
        String message;
        T body = response.body();
        if (!response.isSuccessful()) {
            code = response.code();
            message = "response error";
        } else {
            if (body != null) {
                code = body.code;
                message = body.message;
            } else {
                code = -100;
                message = "body is null";
            }
        }
        errorMsg = (body == null ? "" : body.toString());
        NetworkMonitorListener
            .monitorError(call.request(), errorMsg, code, message);
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFail(int code, String error);
}
