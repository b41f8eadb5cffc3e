/*
 * Settings screen that shows the system permission states for notifications, camera and
 * microphone, plus three server-side reminder switches. Each onResume and each confirm from
 * SettingDialog fetches the settings again. The response is stored and bound to the layout, then
 * checkPermission paints every row as open or closed and sends one tracking event per permission
 * with enable set to 1 or 0. Permission rows send the user to the system, so coming back triggers
 * onResume and a fresh read; reminder rows open SettingDialog only after the settings have loaded.
 */
package com.cylavik.chehaomai.andr.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylavik.chehaomai.andr.R;
import com.cylavik.chehaomai.andr.base.activity.BaseActivity;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil;
import com.cylavik.chehaomai.andr.base.util.PermissionUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.base.util.statistic.PageType;
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil;
import com.cylavik.chehaomai.andr.databinding.ActivityPermissionsLayoutBinding;
import com.cylavik.chehaomai.andr.model.SettingModel;
import com.cylavik.chehaomai.andr.net.OpHttpRequest;
import com.cylavik.chehaomai.andr.protocol.SettingProtocol;
import com.cylavik.chehaomai.andr.view.SettingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限设置
 */
@Route(path = "/app/permission")
public class PermissionsActivity extends BaseActivity implements SettingDialog.ConfirmPostListener {
    private ActivityPermissionsLayoutBinding mBinding;
    /**
     * Latest settings from the server; null until the first request succeeds, and each handler
     * that reads it checks for null first.
     */
    private SettingProtocol mSettingProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_permissions_layout);
        setListener();
        SpannableString spannableString = new SpannableString("及时让您了解车源流程情况以及交易提醒,请手动开启锁屏通知，避免锁屏时漏掉重要通知");
        // Characters 22 to 27 of the text, 开启锁屏通知, are coloured red.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 22, 28, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mBinding.tvNotifyInfo.setText(spannableString);
        TrackingUtil.trackingLoad(PageType.PERMISSION_SETTING, this.getClass().getSimpleName());
    }

    private void requestSetting() {
        showProgressDialog();
        // On success the settings are stored and bound before checkPermission, which needs them;
        // an error only shows a toast.
        OpHttpRequest.getInstance().requestSetting().compose(RXLifeCycleUtil.httpRequestCompose(this))
                .doOnTerminate(this::hideProgressDialog)
                .subscribe(settingProtocol -> {
                    mSettingProtocol = settingProtocol;
                    mBinding.setSettingProtocol(settingProtocol);
                    checkPermission();
                }, e -> ToastUtil.show(e.getMessage()));
    }

    private void checkPermission() {
        // Nothing is drawn before the settings arrive.
        if (mSettingProtocol == null) {
            return;
        }
        // One map per tracking event, each holding a single "enable" entry of "1" or "0".
        Map<String, String> notifyParam = new HashMap<>(1);
        Map<String, String> cameraParam = new HashMap<>(1);
        Map<String, String> microParam = new HashMap<>(1);
        // 通知
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            setOpenTextTheme(mBinding.tvOpenNotify);
            notifyParam.put("enable", "1");
        } else {
            setCloseTextTheme(mBinding.tvOpenNotify);
            notifyParam.put("enable", "0");
        }
        // 相机
        if (PermissionUtil.checkCameraPermission(this)) {
            setOpenTextTheme(mBinding.tvOpenCamera);
            cameraParam.put("enable", "1");
        } else {
            setCloseTextTheme(mBinding.tvOpenCamera);
            cameraParam.put("enable", "0");
        }
        // 麦克风
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            setOpenTextTheme(mBinding.tvOpenMicro);
            microParam.put("enable", "1");
        } else {
            setCloseTextTheme(mBinding.tvOpenMicro);
            microParam.put("enable", "0");
        }
        // A server switch counts as on only when switchStatus is exactly 1; any other value shows
        // the closed style and hides the time text.
        if (mSettingProtocol.oneToOne.switchStatus == 1) {
            setOpenTextTheme(mBinding.tvSetOneToTone);
            setTimePeriodVisible(mBinding.tvOneTime, 1);
        } else {
            setCloseTextTheme(mBinding.tvSetOneToTone);
            setTimePeriodVisible(mBinding.tvOneTime, 0);
        }
        if (mSettingProtocol.todayCustomer.switchStatus == 1) {
            setOpenTextTheme(mBinding.tvSetTodayCustomer);
            setTimePeriodVisible(mBinding.tvTodayCustomerTime, 1);
        } else {
            setCloseTextTheme(mBinding.tvSetTodayCustomer);
            setTimePeriodVisible(mBinding.tvTodayCustomerTime, 0);
        }
        if (mSettingProtocol.intentionMoney.switchStatus == 1) {
            setOpenTextTheme(mBinding.tvSetIntentionMoney);
            setTimePeriodVisible(mBinding.tvIntentionMoneyTime, 1);
        } else {
            setCloseTextTheme(mBinding.tvSetIntentionMoney);
            setTimePeriodVisible(mBinding.tvIntentionMoneyTime, 0);
        }
        // Three show events, one per permission, sent on every refresh.
        TrackingUtil.trackingShow("901577072755", PageType.PERMISSION_SETTING, this.getClass().getSimpleName(), notifyParam);
        TrackingUtil.trackingShow("901577072756", PageType.PERMISSION_SETTING, this.getClass().getSimpleName(), cameraParam);
        TrackingUtil.trackingShow("901577072757", PageType.PERMISSION_SETTING, this.getClass().getSimpleName(), microParam);
    }

    private void setTimePeriodVisible(TextView textView, int openStatus) {
        // 1 shows the view; any other value hides it with GONE.
        textView.setVisibility(openStatus == 1 ? View.VISIBLE : View.GONE);
    }

    private void setListener() {
        // 通知
        mBinding.tvOpenNotify.setOnClickListener(v -> PermissionUtil.requestNotificationPermission(this));
        // Microphone and camera both open the app's settings page with argument 0 rather than
        // showing a runtime prompt.
        mBinding.tvOpenMicro.setOnClickListener(v -> PermissionUtil.openAppSetting(this, 0));
        mBinding.tvOpenCamera.setOnClickListener(v -> PermissionUtil.openAppSetting(this, 0));
        // 提醒设置
        mBinding.tvSetOneToTone.setOnClickListener(v -> {
            // Taps before the settings load do nothing; each row passes its own model and key to
            // the dialog.
            if (mSettingProtocol != null) settingWindow(mSettingProtocol.oneToOne, "one_to_one");
        });
        mBinding.tvSetTodayCustomer.setOnClickListener(v -> {
            if (mSettingProtocol != null) settingWindow(mSettingProtocol.todayCustomer, "today_customer");
        });
        mBinding.tvSetIntentionMoney.setOnClickListener(v -> {
            if (mSettingProtocol != null) settingWindow(mSettingProtocol.intentionMoney, "intention_pay");
        });
    }

    private void settingWindow(SettingModel data, String name) {
        SettingDialog settingDialog = SettingDialog.newInstance(data, name);
        settingDialog.show(getSupportFragmentManager(), "settingDialog");
        // The listener is set after show; a confirm calls back onClick, which fetches the settings
        // again.
        settingDialog.setConfirmPostListener(this);
    }

    private void setOpenTextTheme(TextView textView) {
        // Open state reads "已开启 >" in gray, while the closed state uses "去开启 >" in green.
        textView.setText("已开启 >");
        textView.setTextColor(ContextCompat.getColor(this, R.color.gray));
    }

    private void setCloseTextTheme(TextView textView) {
        textView.setText("去开启 >");
        textView.setTextColor(ContextCompat.getColor(this, R.color.green));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a state changed in system settings is read again on return.
        requestSetting();
    }

    @Override
    public void onClick() {
        requestSetting();
    }

}
