/*
 * Groups the string constants used to address the IM back end: request header names, the Android
 * client-type value, and test and release addresses for the IM, log, customer service, sign-on,
 * organization tree, official group and WeChat services. The base URLs at the end are joined at
 * compile time from a host and a path suffix, so changing one host or suffix changes every URL
 * derived from it.
 */
package com.cylavik.im.model.remote.util;

public interface Constants {

    String NEW_CAR_APP_ID = "3000";

    interface HeaderParams {
        String HTTP_X_REQUEST_ID = "http_x_request_id";

        String IM_UID = "im-uid";
        String IM_TOKEN = "im-token";
        String IM_APPID = "im-appid";
        String IM_CLIENT_TYPE = "im-client-type";
        String IM_CLIENT_MODEL = "im-client-model";
        String GUAGUA_UID = "guagua-uid";
        String GUAGUA_JWT_TOKEN = "guagua-jwt-token";
    }

    interface HeaderValues {
        String IM_CLIENT_TYPE = "Android";
    }

    interface GuaGuaUrl {
        // 日志服务器地址
        String TEST_LOG_HOST = "http://10.16.208.63:8087";
        // IM 地址
        String RELEASE_IM_HOST = "https://im.example";
        String TEST_IM_HOST = "http://10.16.208.206:8084";
        // 短链接端口
        int TEST_SHORT_LINK_PORT = 8083;
        // 客服地址
        String RELEASE_KF_URL = "http://kf-api.example/rest-web/";
        String TEST_KF_URL = "http://10.16.208.124:8080/rest-web/";
        // SSO地址
        String RELEASE_SSO_HOST = "https://sso.example/";
        // 新的组织结构，短链接地址
        String TEST_NEW_ORG_TREE_BASE_URL = "http://10.16.208.206:8084/im-live/";
        String RELEASE_NEW_ORG_TREE_BASE_URL = "https://im.example/im-live/";
        // 官方组的基本地址
        String TEST_OFFICIAL_GROUP_BASE_URL = "";
        String RELEASE_OFFICE_GROUP_BASE_URL = "https://im.example/im-live/";
        // 直连请求地址：
        String TEST_GUAGUA_IM_HOST = "http://test-api.example";
        String IM_HOST_SUFFIX = "/im-live/";
        String GUAGUA_IM_HOST_SUFFIX = "/pigeon-rest-web/";
        /**
         * Each composed base URL ends in a slash because its suffix does; for example, the test IM
         * base is the test IM host followed by "/im-live/".
         */
        String TEST_IM_BASE_URL = TEST_IM_HOST + IM_HOST_SUFFIX;
        String TEST_GUAGUA_IM_BASE_URL = TEST_GUAGUA_IM_HOST + GUAGUA_IM_HOST_SUFFIX;
        String RELEASE_IM_BASE_URL = RELEASE_IM_HOST + IM_HOST_SUFFIX;
        /**
         * The release group-service base reuses the release IM host and differs from the release
         * IM base only in its suffix.
         */
        String RELEASE_GUAGUA_IM_BASE_URL = RELEASE_IM_HOST + GUAGUA_IM_HOST_SUFFIX;
    }

    interface WXServiceUrl {
        String WX_DEBUG_URL = "https://wx-test.example/";
        String WX_RELEASE_URL = "https://wx.example/";
    }
}
