/*
 * Turns a Retrofit string response into one of two outcomes for subclasses: onSuccess with the
 * data object, or onFail with a code and message. The HTTP status is checked first, then the body
 * is parsed as JSON and its code field picks the branch. Both Retrofit entry points are final, so
 * subclasses see only these hooks. A code that asks for login also opens the login screen and
 * unregisters push, after onFail has run.
 */
package com.cylavik.drivingservice.net;

import android.text.TextUtils;

import com.cylavik.chehaomai.andr.controller.RouteController;
import com.cylavik.chehaomai.andr.push.PushController;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CustomResponseCallback implements Callback<String> {

    private static final int CODE_SUCCESS_0 = 0;
    private static final int CODE_SUCCESS_1000 = 1000;
    private static final int CODE_NET_ERROR = -1;
    private static final int CODE_JSON_ERROR = -2;
    //尚未登录，需要跳转到登录页
    private static final int CODE_NEED_LOGIN = 60000000;

    public abstract void onSuccess(JSONObject data);

    /**
     * Does nothing by default, so a subclass that overrides only onSuccess gets no signal on
     * errors.
     */
    public void onFail(int errorCode, String errorMessage) {}


    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String bodyStr = response.body();
            // A null or empty body is reported with the HTTP status, for example 200, not with a
            // JSON code.
            if (TextUtils.isEmpty(bodyStr)) {
                onFail(response.code(), "服务器数据返回空");
                return;
            }
            try {
                JSONObject responseJson = new JSONObject(bodyStr);
                // optInt gives 0 when code is missing, so a body of {} takes the success branch
                // with an empty data object.
                int code = responseJson.optInt("code");
                String message = responseJson.optString("message");
                JSONObject data = responseJson.optJSONObject("data");
                if (code == CODE_SUCCESS_0 ||
                        code == CODE_SUCCESS_1000) {
                    // Replaced with an empty object so onSuccess never receives null.
                    if (data == null) {
                        data = new JSONObject();
                    }
                    onSuccess(data);
                } else {
                    onFail(code, message);
                    // onFail has already run at this point, so the subclass sees the error before
                    // the redirect.
                    if(code == CODE_NEED_LOGIN){
                        RouteController.startLoginActivity();
                        PushController.getInstance().unregisterPush();
                    }
                }
            } catch (JSONException e) {
                // A body that is not a JSON object, such as an HTML page, ends here with code -2
                // and the raw body in the message.
                onFail(CODE_JSON_ERROR, "服务器返回数据结构异常：" + bodyStr);
            }

        } else {
            // For HTTP errors the status, for example 404, becomes the error code.
            onFail(response.code(), "网络异常：http 错误 " + response.code());
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // The message names the exception class, for example SocketTimeoutException, and appends
        // its text when there is any; the code is always -1.
        String message = "网络异常：" + t.getClass().getSimpleName();
        if (!TextUtils.isEmpty(t.getMessage())) {
            message += " " + t.getMessage();
        }
        onFail(CODE_NET_ERROR, message);
    }
}
