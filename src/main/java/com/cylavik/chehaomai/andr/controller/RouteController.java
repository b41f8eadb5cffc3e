/*
 * Central place for screen jumps: static methods build Intents for in-app screens, system
 * settings, the camera, Baidu Map navigation and phone calls. Methods without a caller context
 * start activities from the application context obtained through ContextUtil, which is why they
 * add FLAG_ACTIVITY_NEW_TASK. Login is handed to a RouteInterceptor registered through
 * setInterceptor. The settings and map jumps catch launch failures and report them with a toast
 * instead of crashing.
 */
package com.cylavik.chehaomai.andr.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cylavik.chehaomai.andr.base.fragment.BaseFragment;
import com.cylavik.chehaomai.andr.base.util.ContextUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.ui.MainActivity;
import com.cylavik.chehaomai.andr.ui.WebViewActivity;

/**
 * 页面跳转控制中心
 */
public class RouteController {

    /**
     * Hook for the login flow; the only call here passes a null context, so an implementation must
     * find its own.
     */
    public interface RouteInterceptor {
        void login(Context context);

    }

    /**
     * Static, so a single interceptor serves the whole process and setting it again replaces the
     * old one.
     */
    private static RouteInterceptor interceptor;

    public static void setInterceptor(RouteInterceptor interceptor) {
        RouteController.interceptor = interceptor;
    }

    public static void startLoginActivity() {
        if (interceptor != null) {
            // Does nothing when no interceptor has been registered.
            interceptor.login(null);
        }
    }

    public static void startWebViewActivity(String url) {
        Context context = ContextUtil.INSTANCE.getApplicationContext();
        Intent intent = new Intent(context, WebViewActivity.class);
        // Starting an activity from a non-Activity context requires NEW_TASK; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startHomeActivity() {
        Context context = ContextUtil.INSTANCE.getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so MainActivity
        // becomes the only screen in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startHomeActivity(String pushParams) {
        Context context = ContextUtil.INSTANCE.getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        // Same task reset as above, additionally carrying the push payload under key_push_params.
        intent.putExtra("key_push_params", pushParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startCamera(BaseFragment mFragment, Uri uri, int requestCamera) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to save the picture to uri instead of returning only a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The result comes back to the fragment's onActivityResult with requestCamera as the
        // request code.
        mFragment.startActivityForResult(intent, requestCamera);
    }

    public static void startAppPermission() {
        Context context = ContextUtil.INSTANCE.getApplicationContext();
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: uri selects this app's own page among the application details screens.
        localIntent.setData(Uri.fromParts("package",
                context.getPackageName(), null));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A launch failure, such as no activity handling the action, is caught and reported by
        // toast.
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("跳转应用详细页异常，请前往设置页去打开！");
        }
    }

    public static void startGpsSetting() {
        Context context = ContextUtil.INSTANCE.getApplicationContext();
        Intent localIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("跳转GPS设置页异常，请前往设置页去打开！");
        }
    }

    public static void startBaiduMap(Activity activity, String latitude, String longitude, String address) {
        Intent intent = new Intent();
        //driving 驾车 walking 步行 riding 骑行 transit 公交
        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + latitude + ","
                + longitude + "|name:" + Uri.encode(address) + "&mode=driving&src=" + activity.getPackageName()));
        // If Baidu Map is not installed, no activity handles the baidumap scheme and startActivity
        // throws, which is shown here as a toast.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("未安装百度地图，无法导航！");
        }
    }

    public static void startCall(Context context, String phone) {
        // The permission is read first but checked after the empty-number test, so an empty number
        // is reported before a missing permission.
        boolean callable = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("电话号码不合法:" + phone);
            return;
        }
        if (!callable) {
            ToastUtil.show("请允许拨打电话权限");
            return;
        }
        // A number such as 123 becomes tel:123, and ACTION_CALL dials it directly without a dialer
        // screen.
        Uri data = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_CALL, data);
        // Null means no app can place the call, so the method returns instead of letting
        // startActivity throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.show("请允许其他应用调用系统电话");
            return;
        }
        context.startActivity(intent);
    }

}
