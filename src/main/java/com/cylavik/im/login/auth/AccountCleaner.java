/*
 * Blanks the key_account entry in the private "account" preferences; apply() writes it to disk
 * asynchronously without blocking the caller.
 */
package com.cylavik.im.login.auth;

import android.content.Context;

public class AccountCleaner {
    /**
     * 清理本地缓存的账号
     * @param context
     */
    public static void clearAccount(Context context) {
        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("key_account", "").apply();
    }
}
