/*
 * Configures the IM login SDK and then reuses that SDK's LoginActivity as an internal login
 * screen. The app key and secret, debug flag, location parameter and title are all set before the
 * parent screen is created. When the SDK reports loginDone, the result is converted into the app's
 * UserInfo and saved, the home activity is started, and RESULT_OK is returned to LoginActivity.
 */
package com.cylavik.drivingservice.ui;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.controller.PositionController;
import com.cylavik.chehaomai.andr.controller.RouteController;
import com.cylavik.chehaomai.andr.util.BuildUtils;
import com.cylavik.im.login.LoginManager;
import com.cylavik.im.login.bean.LoginInfo;

import tech.cylavik.component.network.PhoneInfoHelper;

public class InternalLoginActivity extends com.cylavik.im.login.LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so every SDK setting is already in place when the parent's
        // onCreate runs.
        initLoginSdk();
        super.onCreate(savedInstanceState);
    }

    private void initLoginSdk() {
        LoginManager.getInstance().init(PhoneInfoHelper.IMEI, 19);
        //默认使用 IM 界面
        LoginManager.getInstance().setUseDefault(true);
        // The key, secret and logging choice depend on the build type.
        if (BuildUtils.isDebug()) {
            //DEBUG
            LoginManager.getInstance().setAppkey("YOUR_DEBUG_APP_KEY").setAppsecret("YOUR_DEBUG_APP_SECRET");
            //开启 log
            LoginManager.getInstance().setDebug(true);
        } else {
            LoginManager.getInstance().setDebug(false);
            LoginManager.getInstance().setAppkey("YOUR_APP_KEY").setAppsecret("YOUR_APP_SECRET");
        }

        //设置额外参数
        JSONObject jsonParams = new JSONObject();
        // Location is sent as a single "lat,lng" string, such as "39.9,116.3", read from
        // PositionController when the screen is created.
        jsonParams.put("latlng", PositionController.getInstance().getLatitude() + ","
                + PositionController.getInstance().getLongitude());
        LoginManager.getInstance().setExtParam(jsonParams.toJSONString());
        //title
        LoginManager.getInstance().setTitle("瓜子代驾" + " V" + PhoneInfoHelper.versionName).setTitleSize(8);
    }

    @Override
    public void loginDone(LoginInfo loginInfo) {
        super.loginDone(loginInfo);
        // A null result only shows a toast; no result is set and the screen stays open.
        if (loginInfo == null) {
            ToastUtil.show("登录信息异常");
            return;
        }
        //登录完成后跳转页面
        setResult(RESULT_OK);
        LoginController.saveUser(changeLoginInfoToUserInfo(loginInfo));
        RouteController.startHomeActivity();
        finish();
    }

    /**
     * Copies only the token, email, full name and user id. The token is copied even when the
     * nested user info is null, and the other fields stay unset in that case.
     */
    private UserInfo changeLoginInfoToUserInfo(LoginInfo loginInfo) {
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(loginInfo.getToken());
        LoginInfo.UserInfo tempUserInfo = loginInfo.getUserInfo();
        if (tempUserInfo != null) {
            userInfo.setEmail(tempUserInfo.getEmail());
            userInfo.setFullName(tempUserInfo.getFullname());
            userInfo.setUserId(tempUserInfo.getUser_id());
        }
        return userInfo;
    }

}
