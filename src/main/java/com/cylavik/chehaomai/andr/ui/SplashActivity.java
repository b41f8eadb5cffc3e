/*
 * Gates app start on the overlay-related permissions, then opens the login screen after a short
 * delay. onCreate calls checkFloat, which goes straight to counterDownMainActivity when all checks
 * pass. Otherwise a confirm dialog offers the permission request, and declining it shows a second
 * dialog whose own decline also proceeds. Any return from the permission screen triggers the same
 * delayed launch, so the user reaches login whether or not the permission was granted.
 */
package com.cylavik.chehaomai.andr.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cylavik.chehaomai.andr.base.activity.BaseActivity;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil;
import com.cylavik.chehaomai.andr.base.util.PermissionUtil;
import com.cylavik.live.widget.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    /**
     * Request code passed to the permission screen; onActivityResult does not check it, so any
     * result continues the flow.
     */
    private static final int CODE_FOR_FLOAT = 12768;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkFloat();
    }


    private void checkFloat() {
        // The && chain short-circuits, so a later check runs only if the earlier ones passed; all
        // three must hold to skip the dialogs.
        boolean isOpen = PermissionUtil.checkFloatPermission(this)
                && PermissionUtil.checkBackgroundStartPermission(this)
                && PermissionUtil.checkShowLockPermission(this);
        if (isOpen) {
            counterDownMainActivity();
            return;
        }
        ConfirmDialog.build(this)
                .setTitle("提示")
                .setMessage("为保证视频通话相关功能的正常使用，请开启在其他应用上显示(锁屏显示、后台弹出页面、显示悬浮窗)权限")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int which) {
                        PermissionUtil.requestFloatPermission(SplashActivity.this, CODE_FOR_FLOAT);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int which) {
                        showTipsDialog();
                    }
                }).show();
    }

    /**
     * Second-chance dialog shown after the first refusal: accepting opens the same permission
     * request, refusing starts the login countdown.
     */
    private void showTipsDialog() {
        ConfirmDialog.build(this)
                .setTitle("提示")
                .setMessage("不开启其他应用上显示(锁屏显示、后台弹出页面、显示悬浮窗)权限可能无法接收视频通话")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int which) {
                        PermissionUtil.requestFloatPermission(SplashActivity.this, CODE_FOR_FLOAT);
                    }
                })
                .setNegativeButton("不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int which) {
                        counterDownMainActivity();
                    }
                }).show();
    }

    private void counterDownMainActivity() {
        // interval emits at 0, 1 and 2 seconds; take(3) completes after the third tick, about two
        // seconds in, and doOnTerminate then opens LoginActivity and finishes this screen so it
        // leaves the back stack.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3)
                .compose(RXLifeCycleUtil.bindUntilTransformer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                })
                .subscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result regardless of request code or resultCode, so returning from the
        // settings screen always leads on to login.
        counterDownMainActivity();
    }

    /**
     * Left empty so the back key cannot close the splash screen before the countdown opens the
     * next one.
     */
    @Override
    public void onBackPressed() {
        // disabled
    }
}
