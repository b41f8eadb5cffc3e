/*
 * Drives the login screen: each public method makes one LoginRemoteManager call, and its callback
 * parses the JSON reply and updates the view. Every callback first returns if isViewActive is
 * false, so nothing touches an inactive or collected view. The LoginManager singleton keeps the
 * captcha id, captcha type and bind user name between calls. loginWithCaptcha stores the id that
 * login later uses to fetch the image, and failures in loginWithPhoneCode and loginWithParams
 * reload that image. The operType strings FROM_NORMAL, FROM_SENDMSG and FROM_LOGIN decide which
 * reLoad code or error reaches the view.
 */
package com.cylavik.im.login.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.cylavik.im.login.LoginManager;
import com.cylavik.im.login.bean.LoginInfo;
import com.cylavik.im.login.contract.LoginContract;
import com.cylavik.im.login.remote.LoginRemoteManager;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.login.util.AppUtil;
import com.cylavik.im.login.util.LoginRequestBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登录界面的Presenter
 */

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.LoginView view) {
        super(view);
    }

    /**
     * 获取是否需要验证码
     *
     * @param username
     * @param forNamecptcha
     * @param operType
     */
    @Override
    public void loginWithCaptcha(String username, String forNamecptcha, final String operType) {
        // Asks for a captcha id. The reply's data object carries captchId and state, which are
        // stored in LoginManager before the view is told which captcha to show.
        LoginRemoteManager.getInstance().getCaptchaId(new RemoteApiCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                Log.i("LoginPresenter", "success operType:" + operType + "  getCaptchaId");
                if (!isViewActive())
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                    JSONObject data = jsonObject.getJSONObject("data");
                    // If state is missing, the id has already been stored when the JSONException
                    // is thrown. The exception is only printed.
                    LoginManager.getInstance().setCaptchaId(data.getString("captchId")).setCaptchaType(data.getInt("state"));
                    view.get().showCaptcha(data.getInt("state"));
                    // Example: state 1 with a non-empty captchId and FROM_NORMAL fetches the image
                    // through login. The same reply with FROM_SENDMSG fetches nothing and instead
                    // gets reLoad(FROM_SENDMSG, 2). State 0 never fetches an image.
                    if (data.getInt("state") != 0 && !TextUtils.isEmpty(data.getString("captchId")) && operType.equals("FROM_NORMAL")) {
                        //有captchId就去获取验证码
                        login(data.getString("captchId"), operType);
                    }
                    if (!operType.equals("FROM_NORMAL")) {
                        view.get().reLoad(operType, 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                Log.i("LoginPresenter", "fail operType:" + operType + "  getCaptchaId");
                if (!isViewActive())
                    return;
                // FROM_NORMAL failures are dropped with no view update. For the other types,
                // handleFailure may take a -3. A 403 clears the stored captcha id and shows a
                // generic network message, and any other code passes the server message through
                // with code 1002.
                if (!operType.equals("FROM_NORMAL")) {
                    if (handleFailure(retCode, retMsg, operType)) {
                        return;
                    }
                    if (retCode == 403) {
                        LoginManager.getInstance().setCaptchaId("");
                        view.get().loginError(1002, retCode, "网络连接失败，请重试!");
                    } else {
                        view.get().loginError(1002, retCode, retMsg);
                    }
                }
            }
        }, username, forNamecptcha);
    }

    @Override
    public void loginWithCode(String username, String operType, String forNeedcaptcha, final String operType1) {
        // The second argument, operType, is sent to needcaptcha and, on success, stored as the
        // bind user name. The last argument, operType1, is the one that picks the view update.
        LoginRemoteManager.getInstance().needcaptcha(new RemoteApiCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                Log.d("LoginPresenter", "success operType:" + operType1 + "  needcaptcha");
                if (!isViewActive())
                    return;
                try {
                    LoginManager.getInstance().setBindUserName(operType);
                    JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                    view.get().showCaptcha(jsonObject.getInt("state"));
                    // reLoad code 3 goes to FROM_SENDMSG only when dynamic password mode is off.
                    // FROM_LOGIN gets code 4 whatever that mode is, and FROM_NORMAL gets neither.
                    if (!LoginManager.getInstance().isUseDynamicPwd() && operType1.equals("FROM_SENDMSG")) {
                        view.get().reLoad(operType1, 3);
                    }
                    if (operType1.equals("FROM_LOGIN")) {
                        view.get().reLoad(operType1, 4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                Log.d("LoginPresenter", "fail operType:" + operType1 + "  needcaptcha");
                if (!isViewActive())
                    return;
                // Uses the same failure rules as loginWithCaptcha, so nothing is shown for
                // FROM_NORMAL.
                if (!operType1.equals("FROM_NORMAL")) {
                    if (handleFailure(retCode, retMsg, operType1)) {
                        return;
                    }

                    if (retCode == 403) {
                        LoginManager.getInstance().setCaptchaId("");
                        view.get().loginError(1002, retCode, "网络连接失败，请重试!");
                    } else {
                        view.get().loginError(1002, retCode, retMsg);
                    }
                }
            }
        }, username, operType, forNeedcaptcha);
    }

    /**
     * Returns true only for retCode -3 with FROM_LOGIN or FROM_SENDMSG, after reporting it to the
     * view as error -3. Callers then skip their generic error. It calls view.get() without
     * checking, so callers run it only after isViewActive.
     */
    private boolean handleFailure(int retCode, String retMsg, final String operType) {
        boolean hasAction = false;
        if (retCode == -3) {
            if (operType.equals("FROM_LOGIN") || operType.equals("FROM_SENDMSG")) {
                view.get().loginError(-3, retCode, retMsg);
                hasAction = true;
            }
        }
        return hasAction;
    }

    /**
     * 获取验证码
     *
     * @param captchaId   验证码ID
     * @param operType    操作类型：FROM_NORMAL, FROM_SENDMSG, FROM_LOGIN
     */
    @Override
    public void login(String captchaId, final String operType) {
        // Fetches the captcha image for the given id as a base64 string in data. optString gives
        // an empty string when data is absent, which skips decoding, and a null bitmap is not
        // shown.
        LoginRemoteManager.getInstance().captchaBase64(new RemoteApiCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                if (!isViewActive())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                    String data = String.valueOf(jsonObject.optString("data"));
                    if (!TextUtils.isEmpty(data)) {
                        Bitmap photo = AppUtil.base64ToBitmap(data);
                        if (photo != null) {
                            view.get().showCaptchaImg(photo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                if (!isViewActive())
                    return;
                // Only a -3 for FROM_LOGIN or FROM_SENDMSG reaches the view. Every other failure
                // is silent.
                if (handleFailure(retCode, retMsg, operType)) {
                    return;
                }
            }
        }, captchaId);
    }

    /**
     * 发送登录验证码
     *
     * @param operType  操作类型：FROM_NORMAL, FROM_SENDMSG, FROM_LOGIN
     */
    @Override
    public void loginWithPhoneCode(String username, String phone, String phoneCode, String key, final String operType) {
        LoginRemoteManager.getInstance().sendLoginCode(new RemoteApiCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                Log.i("LoginPresenter", "sucess operType:" + operType + "  sendLoginCode");
                if (!isViewActive())
                    return;

                // On success the reply body is not read; the view's countdown simply starts.
                view.get().startCountDown();
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                Log.i("LoginPresenter", "fail operType:" + operType + "  sendLoginCode");
                if (!isViewActive())
                    return;

                // Before any error handling, the captcha image is reloaded with the stored id
                // under FROM_SENDMSG, whatever operType was. This happens even when handleFailure
                // then takes a -3, or before a 403 clears the id.
                login(LoginManager.getInstance().getCaptchaId(), "FROM_SENDMSG");
                if (handleFailure(retCode, retMsg, operType)) {
                    return;
                }

                if (retCode == 403) {
                    LoginManager.getInstance().setCaptchaId("");
                    view.get().loginError(1002, retCode, "网络连接失败，请重试!");
                } else {
                    view.get().loginError(1002, retCode, retMsg);
                }
            }
        }, username, phone, phoneCode, key);
    }

    /**
     * 登陆验证
     *
     * @param paramMap
     * @param signature
     * @param operType  操作类型：FROM_NORMAL, FROM_SENDMSG, FROM_LOGIN
     */
    @Override
    public void loginWithParams(HashMap<String, Object> paramMap, final String signature, final String operType) {
        // Each request value is read from paramMap by key and passed by position, followed by
        // signature, so the argument order decides which field the valid call receives.
        LoginRemoteManager.getInstance().valid(new RemoteApiCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                Log.i("LoginPresenter", "suc operType:" + operType + "  valid");
                if (!isViewActive())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(obj));
                    LoginInfo loginInfo = new LoginInfo();
                    // If status, token, userInfo or any of its seven fields is absent, a
                    // JSONException is thrown and reported as error 1002 with code -2 instead of
                    // loginDone.
                    loginInfo.setStatus(jsonObject.getBoolean("status"));
                    loginInfo.setToken(jsonObject.getString("token"));

                    JSONObject userinfo = jsonObject.getJSONObject("userInfo");
                    // UserInfo is an inner class and needs an enclosing instance. A separate new
                    // LoginInfo serves as that instance, not loginInfo itself.
                    loginInfo.setUserInfo(new LoginInfo().new UserInfo());
                    loginInfo.getUserInfo().setFullname(userinfo.getString("fullname"));
                    loginInfo.getUserInfo().setEmail(userinfo.getString("email"));
                    loginInfo.getUserInfo().setUser_id(userinfo.getString("user_id"));
                    loginInfo.getUserInfo().setIs_ehr(userinfo.getString("is_ehr"));
                    loginInfo.getUserInfo().setPerson_type(userinfo.getString("person_type"));
                    loginInfo.getUserInfo().setIs_same_device(userinfo.getBoolean("is_same_device"));
                    loginInfo.getUserInfo().setExtra_user_info(userinfo.getString("extra_user_info"));
                    view.get().loginDone(loginInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.get().loginError(1002, -2, "网络异常，请稍后再试!");
                }
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                Log.i("LoginPresenter", "fail operType:" + operType + "  valid");
                if (!isViewActive())
                    return;

                // As when sending the code, a failed validation first reloads the captcha image,
                // here under FROM_LOGIN, then applies the -3, 403 and default error rules.
                login(LoginManager.getInstance().getCaptchaId(), "FROM_LOGIN");
                if (handleFailure(retCode, retMsg, operType)) {
                    return;
                }

                if (retCode == 403) {
                    LoginManager.getInstance().setCaptchaId("");
                    view.get().loginError(1002, retCode, "网络连接失败，请重试!");
                } else {
                    view.get().loginError(1002, retCode, retMsg);
                }
            }
        },
                LoginRequestBuilder.getStringParam(paramMap, "captchaId"),
                LoginRequestBuilder.getStringParam(paramMap, "username"),
                LoginRequestBuilder.getStringParam(paramMap, "password"),
                LoginRequestBuilder.getStringParam(paramMap, "loginvcode"),
                LoginRequestBuilder.getStringParam(paramMap, "phoneCode"),
                LoginRequestBuilder.getIntParam(paramMap, "loginType"),
                LoginRequestBuilder.getStringParam(paramMap, "deviceId"),
                LoginRequestBuilder.getStringParam(paramMap, "deviceExt"),
                LoginRequestBuilder.getStringParam(paramMap, "extParam"),
                LoginRequestBuilder.getStringParam(paramMap, "appkey"),
                LoginRequestBuilder.getStringParam(paramMap, "expires"),
                LoginRequestBuilder.getStringParam(paramMap, "nonce"),
                signature
        );
    }
}
