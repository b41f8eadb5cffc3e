/*
 * Shows whether notifications, camera and microphone access are enabled, and links each row to a
 * settings screen. onResume calls checkPermission on every return to the foreground, so the labels
 * refresh after the user comes back from system settings. Each check restyles its row and sends
 * one tracking event whose enable flag is 1 or 0.
 */
package com.cylavik.op.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cylavik.chehaomai.andr.R;
import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.util.PermissionUtil;
import com.cylavik.drivingservice.base.util.statistic.PageType;
import com.cylavik.drivingservice.base.util.statistic.TrackingUtil;
import com.cylavik.drivingservice.databinding.ActivityPermissionsLayoutBinding;

import java.util.HashMap;
import java.util.Map;

public class PermissionsActivity extends BaseActivity {

    private ActivityPermissionsLayoutBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_permissions_layout);
        setListener();

        // Characters 22 to 27 (end index 28 is exclusive) are drawn opaque red; they are the
        // phrase asking to turn on lock-screen notifications. These offsets depend on this exact
        // sentence.
        SpannableString info = new SpannableString("及时让您了解车源流程情况以及交易提醒,请手动开启锁屏通知，避免锁屏时漏掉重要通知");
        info.setSpan(new ForegroundColorSpan(0xFFFF0000), 22, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mBinding.tvNotifyInfo.setText(info);

        TrackingUtil.trackingLoad(PageType.PERMISSION_SETTING, this.getClass().getSimpleName());
    }

    private void checkPermission() {
        // One single-entry map per tracked row. Each is filled with enable set to 1 when the
        // feature is on and 0 when it is off.
        Map<String, String> notifyParams = new HashMap<>(1);
        Map<String, String> cameraParams = new HashMap<>(1);
        Map<String, String> microParams = new HashMap<>(1);
        //是否开启通知
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            setOpenTextTheme(mBinding.tvOpenNotify);
            notifyParams.put("enable", "1");
        } else {
            setCloseTextTheme(mBinding.tvOpenNotify);
            notifyParams.put("enable", "0");
        }
        //是否开启摄像头权限
        if (PermissionUtil.checkCameraPermission(this)) {
            setOpenTextTheme(mBinding.tvOpenCamera);
            cameraParams.put("enable", "1");
        } else {
            setCloseTextTheme(mBinding.tvOpenCamera);
            cameraParams.put("enable", "0");
        }
        //是否开启麦克风权限
        int record = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (record == PackageManager.PERMISSION_GRANTED) {
            setOpenTextTheme(mBinding.tvOpenMicro);
            microParams.put("enable", "1");
        } else {
            setCloseTextTheme(mBinding.tvOpenMicro);
            microParams.put("enable", "0");
        }
        TrackingUtil.trackingShow("901577072755", PageType.PERMISSION_SETTING, this.getClass().getSimpleName(), notifyParams);
        TrackingUtil.trackingShow("901577072756", PageType.PERMISSION_SETTING, this.getClass().getSimpleName(), cameraParams);
        TrackingUtil.trackingShow("901577072757", PageType.PERMISSION_SETTING, this.getClass().getSimpleName(), microParams);
    }

    private void setListener() {
        mBinding.tvOpenNotify.setOnClickListener(view -> {
            //跳转通知设置
            PermissionUtil.requestNotificationPermission(this);
        });

        // Microphone and camera both open the app settings page with the same argument 0, while
        // notifications use their own request.
        mBinding.tvOpenMicro.setOnClickListener(view -> PermissionUtil.openAppSetting(this, 0));
        mBinding.tvOpenCamera.setOnClickListener(view -> PermissionUtil.openAppSetting(this, 0));

    }

    /**
     * Granted state: a fixed "enabled" label in gray.
     */
    private void setOpenTextTheme(TextView textView) {
        textView.setText("已开启 >");
        textView.setTextColor(ContextCompat.getColor(this, R.color.gray));
    }

    /**
     * Not-granted state: a label prompting the user to enable it, in green.
     */
    private void setCloseTextTheme(TextView textView) {
        textView.setText("去开启 >");
        textView.setTextColor(ContextCompat.getColor(this, com.cylavik.live.R.color.green));
    }

    /**
     * Runs on first display as well as on every return, so the rows reflect the current system
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }

}
