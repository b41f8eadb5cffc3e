/*
 * Keeps the activity it colours and sets that window's status bar to a colour resource, resolved
 * by ContextCompat against the activity's theme.
 */
package com.cylavik.im.gallery.view;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar of a picker screen.
 */
public class SystemBarTintManager {
    private final Activity mActivity;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintResource(int colorRes) {
        mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, colorRes));
    }
}
