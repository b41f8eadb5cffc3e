/*
 * Listens for a broadcast that names a package in its pkg extra, and clears the locally cached
 * account only when that package's signature equals one fixed fingerprint.
 */
package com.cylavik.im.login.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylavik.im.login.util.ScreenUtil2;

/**
 * - 校验广播中 pkg 对应应用的签名，符合则清理本地缓存的账号
 */
public class AccountChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String sign = ScreenUtil2.getPackageSignature(context, intent.getStringExtra("pkg"));
        // The constant is compared first, so a null signature is simply treated as no match.
        if ("03:11:2C:F1:CF:57:72:DF:88:39:75:A9:98:F7:AE:E4:6D:6B:E7:77".equals(sign)) {
            AccountCleaner.clearAccount(context);
        }
    }
}
