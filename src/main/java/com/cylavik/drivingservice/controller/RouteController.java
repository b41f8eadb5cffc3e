/*
 * Static navigation helpers that open app screens and system screens. Screens started from the
 * application context add FLAG_ACTIVITY_NEW_TASK, which Android requires when starting outside an
 * Activity. Login is handed to a RouteInterceptor set through setInterceptor, while the camera and
 * map helpers start from the caller's Activity.
 */
package com.cylavik.drivingservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.ui.DialogActivity;
import com.cylavik.drivingservice.ui.WebViewActivity;
import com.cylavik.drivingservice.util.ContextUtil;

public class RouteController {

    public static void setInterceptor(RouteInterceptor routeInterceptor) {
        interceptor = routeInterceptor;
    }

    /**
     * Static and unset until setInterceptor runs; before that, startLoginActivity does nothing.
     */
    private static RouteInterceptor interceptor;

    public static void startLoginActivity() {
        if (interceptor != null) {
            // Passes a null context, so an interceptor must not rely on the argument.
            interceptor.login(null);
        }
    }

    public static void startWebViewActivityFromPush(int type, String url) {
        Intent intent = new Intent(ContextUtil.getApplicationContext(), WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Together with NEW_TASK, this empties the task before WebViewActivity starts, so it
        // becomes the only activity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("url", url);
        intent.putExtra("key_message_type", type);
        ContextUtil.getApplicationContext().startActivity(intent);
    }

    public static void startNormalWebViewActivity(String url) {
        Intent intent = new Intent(ContextUtil.getApplicationContext(), WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // There is no CLEAR_TASK here, so the page opens on top of the existing screens.
        intent.putExtra("url", url);
        ContextUtil.getApplicationContext().startActivity(intent);
    }

    public static void startHomeWebViewActivity() {
        // Clears the task like the push variant but adds no url or type extra.
        Intent intent = new Intent(ContextUtil.getApplicationContext(), WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ContextUtil.getApplicationContext().startActivity(intent);
    }

    /**
     * 启动dialog形式的activity
     *
     * @param type dialog类型
     */
    public static void startDialogActivity(int type) {
        Intent intent = new Intent(ContextUtil.getApplicationContext(), DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If DialogActivity is already in the task, the activities above it are closed instead of
        // a new one being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_type", type);
        ContextUtil.getApplicationContext().startActivity(intent);
    }

    /**
     * 照相机界面
     */
    public static void startCamera(Activity activity, Uri cameraUri, int requestCode) {
        //调用系统照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the image to cameraUri rather than returning it in the result. The
        // outcome arrives in the activity's onActivityResult with requestCode.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        //授予读取uri的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动app权限界面
     */
    public static void startAppPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: uri built from this app's package name selects this app's own details page.
        intent.setData(Uri.fromParts("package", ContextUtil.getApplicationContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ContextUtil.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("跳转应用详细页异常，请前往设置页去打开！");
        }
    }

    /**
     * 启动GPS设置界面
     */
    public static void startGpsSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ContextUtil.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("跳转GPS设置页异常，请前往设置页去打开！");
        }
    }

    /**
     * 启动百度地图
     *
     * @param activity 上下文
     * @param lat      纬度
     * @param lng      经度
     * @param name     地址名称
     */
    public static void startBaiduMap(Activity activity, String lat, String lng, String name) {
        Intent i = new Intent();
        // The coordinates are joined as they are and the name is URI-encoded. For example, lat
        // "39.9", lng "116.4" and name "A"
        // give destination=latlng:39.9,116.4|name:A. There is no catch here, so a device without a
        // handler for the baidumap scheme fails at startActivity.
        i.setData(Uri.parse("baidumap://map/direction?destination="
                + "latlng:" + lat + "," + lng + "|name:" + Uri.encode(name)
                + "&mode=driving&src=" + activity.getPackageName()));
        activity.startActivity(i);
    }

    public interface RouteInterceptor {
        /**
         * Implemented by whoever calls setInterceptor to open login; startLoginActivity always
         * passes null here.
         */
        void login(Context context);
    }
}
