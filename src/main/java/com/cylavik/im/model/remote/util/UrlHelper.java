/*
 * Picks the base address of each remote service for the current environment. The single instance
 * is built on the first getInstance call. Its constructor reads the debug flag once from
 * IMLibManager into a static field. After that, each getter returns test addresses when the flag
 * was set and release addresses otherwise. A later change of the debug mode is not picked up.
 * Getters that check isDev first give it priority over the debug flag.
 */
package com.cylavik.im.model.remote.util;

import android.util.Log;

import com.cylavik.im.model.comm.account.IMLibManager;

/**
 * 管理网络请求地址
 */
public class UrlHelper {

    /**
     * Written only by the constructor and read by every getter, so it reflects the debug mode at
     * first use.
     */
    private static boolean isDebug; // 数据链接的环境，是release还是test的

    /**
     * Checked before isDebug in getLiveUrl, getGuaGuaUrl and getKFDataUrl, so when true it
     * overrides the test/release choice in those three getters.
     */
    private boolean isDev = false;   // 是否开发环境

    private static final String EVALUATE_URL_DEBUG = "http://evaluate-test.example/index.html#appraisal";
    private static final String EVALUATE_URL_RELEASE = "https://evaluate.example/index.html#appraisal";
    private static final String RELEASE_SHORT_LINK_IP = "kf-api.example";
    private static final String CHECK_SHORT_LINK_IP = "10.16.208.124";
    private static final int CHECK_SHORT_LINK_PORT = 8080;
    private static final String TEST_LOGIN_URL = "http://test-api.example/pigeon-rest-web/";

    private UrlHelper() {
        isDebug = IMLibManager.getInstance().isDebugMode();
        Log.i("RemoteUrlHelper", "isDebug===" + isDebug);
    }

    public static UrlHelper getInstance() {
        return UrlManagerHolder.sInstance;
    }


    //IM请求的地址
    public String getLiveUrl() {
        if (isDev) {
            return "http://10.16.210.140:8084/im-live/";
        }
        if (isDebug) {
            return Constants.GuaGuaUrl.TEST_IM_BASE_URL ;
        }
        return Constants.GuaGuaUrl.RELEASE_IM_BASE_URL;
    }

    /**
     * 组织时，分组请求地址
     */
    public String getGuaGuaUrl() {
        if (isDev) {
            return "http://10.16.210.140:8080/pigeon-rest-web/";
        }
        if (isDebug) {
            return Constants.GuaGuaUrl.TEST_GUAGUA_IM_BASE_URL;
        }
        return Constants.GuaGuaUrl.RELEASE_GUAGUA_IM_BASE_URL;
    }

    public String getKFDataUrl() {
        if(isDev){
            return "http://cs-dev.example/cs-rest-web/";
        }
        if(isDebug){
            return "http://cs-test.example/cs-rest-web/";
        }
        return "https://cs-api.example/cs-rest-web/";
    }

    /**
     * 完成登录请求的地址
     */
    public String getLoginUrl() {
        if (isDebug) {
            return TEST_LOGIN_URL;
        }
        return Constants.GuaGuaUrl.RELEASE_IM_BASE_URL;
    }

    /**
     * 获取长链接客服请求地址（调试地址和发布地址不一样）
     */
    public String getCustomUrl() {
        // Builds the address by concatenation; the release form uses https with no explicit port,
        // so the scheme's default port applies.
        if (isDebug) {
            return "http://" + CHECK_SHORT_LINK_IP + ":" + CHECK_SHORT_LINK_PORT;
        }
        return "https://" + RELEASE_SHORT_LINK_IP;
    }

    /**
     * 获取官方组基本地址
     */
    public String getOfficeGroupUrl() {
        if (isDebug) {
            return Constants.GuaGuaUrl.TEST_GUAGUA_IM_BASE_URL;
        }
        return Constants.GuaGuaUrl.RELEASE_OFFICE_GROUP_BASE_URL;
    }

    /**
     * 日志上传地址
     */
    public String getUploadLogUrl() {
        if (isDebug) {
            return Constants.GuaGuaUrl.TEST_LOG_HOST + "/pigeon-logs-web/";
        }
        // Release log uploads go to a path under the IM host rather than to the log host used in
        // debug.
        return Constants.GuaGuaUrl.RELEASE_IM_HOST + "/clientlogs/";
    }

    /**
     * 获取下行评价链接
     */
    public String getEvaluateUrl() {
        if (isDebug) {
            return EVALUATE_URL_DEBUG;
        }
        return EVALUATE_URL_RELEASE;
    }

    /**
     * 使用静态内部类实现线程安全的延迟初始化
     */
    private static class UrlManagerHolder {
        private static final UrlHelper sInstance = new UrlHelper();
    }
}
