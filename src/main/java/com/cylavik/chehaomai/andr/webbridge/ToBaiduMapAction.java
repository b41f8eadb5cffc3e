/*
 * Opens an external map app, found by its package name, with the coordinates and destination sent
 * by the web page. When that app is not installed, a toast asks the user to install it instead.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.app.Activity;

import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.controller.RouteController;
import com.cylavik.chehaomai.andr.util.AppExecutors;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public class ToBaiduMapAction extends BaseJsAction {

    //纬度
    private String lat;
    //经度
    private String lng;
    private String destination;

    @Override
    public boolean checkParams(Object object) {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            // optString without a default gives an empty string for missing keys, and the values
            // are passed on as strings without any check.
            lat = jsonObject.optString("lat");
            lng = jsonObject.optString("lng");
            destination = jsonObject.optString("destination");
        }
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        boolean isInstalled = AppExecutors.getInstance().isInstalled(activity, "com.baidu.BaiduMap");
        if (isInstalled) {
            RouteController.startBaiduMap(activity, lat, lng, destination);
        } else {
            ToastUtil.show("请先安装百度地图客户端");
        }
        // Returns null whether the map opened or not.
        return null;
    }

    @Override
    public String getActionName() {
        return "to_baiduMap";
    }
}
