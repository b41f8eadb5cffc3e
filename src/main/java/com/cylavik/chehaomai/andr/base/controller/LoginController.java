/*
 * Keeps the signed-in user in a static cache backed by shared preferences. getUserInfo rebuilds
 * the cache from the stored keys on first read, saveUser replaces the cache and writes every field
 * back, and clearUser drops the cache and blanks the stored strings. All three lock on the class,
 * so a read never sees the cache half built or half cleared. The stored token decides whether a
 * user exists at all.
 */
package com.cylavik.chehaomai.andr.base.controller;

import android.text.TextUtils;

import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.base.util.SharePreferenceUtil;

import tech.cylavik.component.network.JGZMonitorRequest;

public class LoginController {

    private static UserInfo userInfo;

    public static synchronized UserInfo getUserInfo() {

        // This is a lazy load. When the token is empty nothing is cached and null is returned, so
        // each later call checks the preferences again until a token appears.
        if (userInfo == null) {
            String token = SharePreferenceUtil.getInstance().getString("user_token");
            if (!TextUtils.isEmpty(token)) {
                userInfo = new UserInfo();
                userInfo.setToken(token);
                userInfo.setUserId(SharePreferenceUtil.getInstance().getString("user_id"));
                userInfo.setFullName(SharePreferenceUtil.getInstance().getString("user_name"));
                userInfo.setEmail(SharePreferenceUtil.getInstance().getString("user_email"));
                // Driver type is the one field stored as an int; every other field is a string.
                userInfo.setDriverType(SharePreferenceUtil.getInstance().getInt("user_driver_type"));
                userInfo.setPushUserId(SharePreferenceUtil.getInstance().getString("user_push_id"));
                userInfo.setDealerId(SharePreferenceUtil.getInstance().getString("user_dealer_id"));
                userInfo.setPhone(SharePreferenceUtil.getInstance().getString("user_phone"));
                userInfo.setJwtToken(SharePreferenceUtil.getInstance().getString("user_jwt_token"));
            }

        }

        return userInfo;
    }

    /**
     * user must be non-null, since its getters are called directly. Writing user_token from it is
     * what lets a later cold read in getUserInfo rebuild the same user.
     */
    public static synchronized void saveUser(UserInfo user) {

        userInfo = user;
        // Passes id, full name, dealer id and phone to the monitoring request singleton; the last
        // argument is always 0 here.
        JGZMonitorRequest.getInstance().setUser(userInfo.getUserId(), userInfo.getFullName(), userInfo.getDealerId(), userInfo.getPhone(), 0);

        SharePreferenceUtil.getInstance().putString("user_id", userInfo.getUserId());
        SharePreferenceUtil.getInstance().putString("user_name", userInfo.getFullName());
        SharePreferenceUtil.getInstance().putString("user_email", userInfo.getEmail());
        SharePreferenceUtil.getInstance().putString("user_token", userInfo.getToken());
        SharePreferenceUtil.getInstance().putInt("user_driver_type", userInfo.getDriverType());
        SharePreferenceUtil.getInstance().putString("user_push_id", userInfo.getPushUserId());
        SharePreferenceUtil.getInstance().putString("user_dealer_id", userInfo.getDealerId());
        SharePreferenceUtil.getInstance().putString("user_phone", userInfo.getPhone());
        SharePreferenceUtil.getInstance().putString("user_jwt_token", userInfo.getJwtToken());
    }

    public static synchronized void clearUser() {

        // Blanking user_token is what makes getUserInfo return null afterwards, since an empty
        // token is treated as signed out. Both are synchronized: the login expiry clears the user
        // on a network thread while other threads read it, and a read between the two steps
        // would rebuild the user from the token not yet blanked.
        userInfo = null;
        // user_driver_type is not reset here. getUserInfo reads it only when a token is present,
        // and saveUser writes it together with the token, so the old value is never read back.
        SharePreferenceUtil.getInstance().putString("user_id", "");
        SharePreferenceUtil.getInstance().putString("user_name", "");
        SharePreferenceUtil.getInstance().putString("user_email", "");
        SharePreferenceUtil.getInstance().putString("user_token", "");
        SharePreferenceUtil.getInstance().putString("user_push_id", "");
        SharePreferenceUtil.getInstance().putString("user_dealer_id", "");
        SharePreferenceUtil.getInstance().putString("user_phone", "");
        SharePreferenceUtil.getInstance().putString("user_jwt_token", "");
    }
}
