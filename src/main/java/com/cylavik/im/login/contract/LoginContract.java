/*
 * Declares the login screen's view and presenter pair. The presenter offers login variants that
 * take an account and password plus captcha, code or parameter inputs. The view receives the
 * outcomes: a finished LoginInfo, error codes with a message, captcha prompts, a captcha Bitmap,
 * reload requests and a countdown start.
 */
package com.cylavik.im.login.contract;

import android.graphics.Bitmap;

import com.cylavik.im.login.bean.LoginInfo;

import java.util.HashMap;

public interface LoginContract {

    /**
     * Inside this interface, Presenter resolves to the nested LoginContract.Presenter declared
     * below.
     */
    interface LoginView extends BaseView2<Presenter> {
        void loginDone(LoginInfo loginInfo);

        void loginError(int retCode, int errCode, String message);

        void showCaptcha(int captchaType);

        void reLoad(String reload, int label);

        void showCaptchaImg(Bitmap base64Bitmap);

        void startCountDown();
    }

    /**
     * The fully qualified name is needed because the simple name Presenter here means this nested
     * interface itself.
     */
    interface Presenter extends com.cylavik.im.login.presenter.Presenter {
        void login(String account, String password);

        void loginWithCode(String account, String password, String code, String phoneCode);

        void loginWithCaptcha(String account, String password, String captcha);

        void loginWithParams(HashMap<String, Object> params, String clientName, String deviceCode);

        void loginWithPhoneCode(String account, String password, String phone, String code, String phoneCode);
    }
}
