/*
 * Sets up the login service on first use and exposes one method per login API, each forwarding its
 * arguments in declared order to HttpManager.execAsyncRequest under the ILoginDataService key.
 * getInstance runs init the first time; init registers the service with a base URL chosen by the
 * debug flag and installs the default headers, which every API method relies on. Results arrive
 * asynchronously on the passed RemoteApiCallback.
 */
package com.cylavik.im.login.remote;

import com.cylavik.im.login.LoginManager;
import com.cylavik.im.login.api.ConverterHelper;
import com.cylavik.im.login.api.ILoginDataService;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.login.util.SsoUrlProvider;

import java.util.HashMap;

/**
 * 登录模块数据加载起始类
 *
 */
public class LoginRemoteManager {

    /**
     * Set only after init completes, so if init throws, it stays false and the next getInstance
     * tries again.
     */
    private boolean mIsInit = false;

    private LoginRemoteManager() {

    }

    private static class Holder {
        private static final LoginRemoteManager sInstance = new LoginRemoteManager();
    }

    /**
     * 获取该对象句柄
     * 尚未初始化时先进行初始化
     *
     * @return LoginRemoteManager
     */
    public static LoginRemoteManager getInstance() {
        LoginRemoteManager holder = Holder.sInstance;
        if (!holder.mIsInit) {
            // 初始化BaseUrl数据源
            holder.init();
        }
        return holder;
    }

    /**
     * 初始化BaseUrl
     */
    private void init() {
        LoginManager loginManager = LoginManager.getInstance();
        // The base URL is resolved once here; changing LoginManager's debug flag later does not
        // affect the registered service.
        HttpManager.getInstance().initDataSourceService(SsoUrlProvider.getSsoBaseUrl(loginManager.isDebug())
                , ILoginDataService.class, ConverterHelper.getDataConverter());
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("source", "Android");
        headerMap.put("sdk-version", "0.5.4");
        // Replaces any header map set earlier on the shared HttpManager, so these two headers
        // become the defaults for every service it holds.
        HttpManager.getInstance().setHeaderMap(headerMap);
        mIsInit = true;
    }

    /**
     * 根据当前loginname获取captchaid
     */
    public void getCaptchaId(RemoteApiCallback<Object> callback, String loginName, String loginSource) {
        // The method name must match a non-overloaded ILoginDataService method, and the arguments
        // are matched to it by their runtime classes.
        HttpManager.getInstance().execAsyncRequest(ILoginDataService.class.getSimpleName(), "getCaptchaId", callback, loginName, loginSource);
    }

    /**
     * 根据当前loginname获取是否需要验证码
     */
    public void needcaptcha(RemoteApiCallback<Object> callback, String loginName, String loginSource, String captchaId) {
        HttpManager.getInstance().execAsyncRequest(ILoginDataService.class.getSimpleName(), "needcaptcha", callback, loginName, loginSource, captchaId);
    }

    /**
     * 获取验证码base64格式编码图片
     */
    public void captchaBase64(RemoteApiCallback<Object> callback, String captchaId) {
        HttpManager.getInstance().execAsyncRequest(ILoginDataService.class.getSimpleName(), "captchaBase64", callback, captchaId);
    }

    /**
     * 点击获取验证码
     */
    public void sendLoginCode(RemoteApiCallback<Object> callback, String phone, String baseUrl, String grantType, String source) {
        HttpManager.getInstance().execAsyncRequest(ILoginDataService.class.getSimpleName(), "sendLoginCode", callback, phone, baseUrl, grantType, source);
    }

    /**
     * 验证登陆
     */
    public void valid(RemoteApiCallback<Object> callback, String baseUrl, String grantType, String clientId, String clientScret,
                      String emToken, int hasRegistIm, String loginName, String password, String scope, String source,
                      String captcha, String captchaId, String oldpassword) {
        // Thirteen values are passed in the order of the interface method's parameters; swapping
        // two String values here would still match and silently fill the wrong parameters.
        HttpManager.getInstance().execAsyncRequest(ILoginDataService.class.getSimpleName(), "valid", callback,
                baseUrl, grantType, clientId, clientScret, emToken, hasRegistIm, loginName, password, scope,
                source, captcha, captchaId, oldpassword);
    }
}
