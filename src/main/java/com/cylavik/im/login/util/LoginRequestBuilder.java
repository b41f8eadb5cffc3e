package com.cylavik.im.login.util;

import android.content.Context;

import com.cylavik.im.login.LoginManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The parameters of a sso/valid request (LoginActivity.reLoad, LoginPresenter.loginWithParams): what the
 * user typed, the captcha id and the device and app settings of LoginManager, with an expiry and a nonce
 * for the signature.
 */
public class LoginRequestBuilder {

    /** How long a signed request stays valid, in seconds. */
    private static final long EXPIRES_IN = 5 * 60;

    private LoginRequestBuilder() {
    }

    public static HashMap<String, Object> buildLoginParams(Context context, String username, String password,
                                                           String loginvcode, String phoneCode, String extParam) {
        LoginManager manager = LoginManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("captchaId", manager.getCaptchaId());
        params.put("username", username);
        params.put("password", password);
        params.put("loginvcode", loginvcode);
        params.put("phoneCode", phoneCode);
        params.put("loginType", manager.getLoginType());
        params.put("deviceId", manager.getDeviceId());
        params.put("deviceExt", manager.getDeviceExt());
        params.put("extParam", extParam);
        params.put("appkey", manager.getAppkey());
        params.put("expires", String.valueOf(System.currentTimeMillis() / 1000 + EXPIRES_IN));
        params.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        return params;
    }

    /** The value as text, "" when absent. */
    public static String getStringParam(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value as a number, -1 (unset) when absent or not a number. */
    public static int getIntParam(Map<String, Object> params, String key) {
        Object value = params.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
