/*
 * Hands a destination from the web page to an external map app through
 * RouteController.startBaiduMap. checkParams stores lat, lng and destination as strings, which are
 * empty when missing. execute shows a toast instead when the app's package is not installed. It
 * returns null in both cases.
 */
package com.cylavik.drivingservice.webbridge;

import android.app.Activity;

import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.controller.RouteController;
import com.cylavik.drivingservice.util.AppExecutors;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public class ToBaiduMapAction extends BaseJsAction {

    private String lat;
    private String lng;
    private String destination;

    @Override
    public boolean checkParams(Object jsonObject) {
        if (jsonObject instanceof JSONObject) {
            final JSONObject jsonParams = (JSONObject) jsonObject;
            lat = jsonParams.optString("lat");
            lng = jsonParams.optString("lng");
            destination = jsonParams.optString("destination");
        }
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        // The install check uses the app's package name, so the route is only started when that
        // package is present.
        if (!AppExecutors.getInstance().isInstalled(activity, "com.baidu.BaiduMap")) {
            ToastUtil.show("请先安装百度地图客户端");
            return null;
        }
        RouteController.startBaiduMap(activity, lat, lng, destination);
        return null;
    }

    @Override
    public String getActionName() {
        return "to_baiduMap";
    }
}
