/*
 * Opens the settings screen chosen by the integer "action" in the page's parameters, or does
 * nothing for any other value.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.app.Activity;

import com.cylavik.chehaomai.andr.controller.RouteController;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

/**
 * 跳转系统权限管理相关设置, 方法名 to_system_setting
 * 打开权限页  action
 * 1 = app详情页，允许打开相机、定位等
 * 2 =  手机GPS权限
 */
public class ToSettingAction extends BaseJsAction {

    private int action;
    private static final int APPLICATION_DETAIL = 1;
    private static final int SYSTEM_LOCATION = 2;

    @Override
    public boolean checkParams(Object object) {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            // optInt yields 0 when the key is missing or not numeric, so no branch matches.
            action = jsonObject.optInt("action");
        }
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        // Skipped when the activity is null or finishing; values other than 1 and 2, such as 3,
        // also do nothing, and null is returned every time.
        if (activity != null && !activity.isFinishing()) {
            if (action == APPLICATION_DETAIL) {
                RouteController.startAppPermission();
            } else if (action == SYSTEM_LOCATION) {
                RouteController.startGpsSetting();
            }
        }
        return null;
    }

    @Override
    public String getActionName() {
        return "to_system_setting";
    }
}
