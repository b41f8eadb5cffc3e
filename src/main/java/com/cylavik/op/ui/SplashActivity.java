/*
 * Gates entry to LoginActivity on three overlay-related permissions checked through
 * PermissionUtil. When all three hold, a short countdown starts at once. Otherwise a dialog offers
 * the permission request, and declining it leads to a second dialog whose own decline also starts
 * the countdown. Any result from the permission request starts the countdown through
 * onActivityResult. The back key does nothing, so this screen finishes only at the end of the
 * countdown.
 */
package com.cylavik.op.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.net.RXLifeCycleUtil;
import com.cylavik.drivingservice.base.util.PermissionUtil;
import com.cylavik.live.widget.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Request code for the permission request; onActivityResult does not compare it and reacts to
     * any result.
     */
    private static final int CODE_FOR_FLOAT = 12768;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkFloat();
    }

    /**
     * All three checks must pass to skip the dialogs; failing any one of them shows the same
     * prompt.
     */
    private void checkFloat() {
        if (PermissionUtil.checkFloatPermission(this)
                && PermissionUtil.checkBackgroundStartPermission(this)
                && PermissionUtil.checkShowLockPermission(this)) {
            counterDownMainActivity();
        } else {
            ConfirmDialog.build(this).setTitle("提示")
                    .setMessage("为保证视频通话相关功能的正常使用，请开启在其他应用上显示(锁屏显示、后台弹出页面、显示悬浮窗)权限")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtil.requestFloatPermission(SplashActivity.this, CODE_FOR_FLOAT);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showTipsDialog();
                }
            }).show();
        }
    }

    /**
     * Second prompt after a decline: enabling repeats the permission request, and declining
     * proceeds to login without the permissions.
     */
    private void showTipsDialog() {
        ConfirmDialog.build(SplashActivity.this).setTitle("提示")
                .setMessage("不开启其他应用上显示(锁屏显示、后台弹出页面、显示悬浮窗)权限可能无法接收视频通话")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtil.requestFloatPermission(SplashActivity.this, CODE_FOR_FLOAT);
                    }
                })
                .setNegativeButton("不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        counterDownMainActivity();
                    }
                }).show();
    }

    //倒计时进入登录页
    @SuppressLint("CheckResult")
    private void counterDownMainActivity() {
        // interval(0, 1s) emits at 0, 1 and 2 seconds, and take(3) completes after the third item,
        // so LoginActivity starts about two seconds after the call. doOnTerminate also runs on
        // error, so navigation happens either way.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3)
                .compose(RXLifeCycleUtil.bindUntilTransformer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }).subscribe();
    }

    /**
     * The request code, result code and data are not inspected, so returning from the settings
     * screen continues to login whether or not access was granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        counterDownMainActivity();
    }

    /**
     * Left empty so the back key cannot close the splash before it moves on.
     */
    @Override
    public void onBackPressed() {

    }
}
