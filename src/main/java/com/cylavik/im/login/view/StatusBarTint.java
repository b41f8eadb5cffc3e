/*
 * Adds one full-width view, as tall as the status bar, to the top of the window's decor view,
 * starting hidden; setTintEnabled shows or hides it and setTintColor paints its background, in
 * either order.
 */
package com.cylavik.im.login.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A coloured view laid under the status bar of a window drawn behind it (the login screens). Hidden until
 * setTintEnabled(true).
 */
public class StatusBarTint {

    private final View tintView;

    public StatusBarTint(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        // Height comes from the platform's "status_bar_height" dimen; when that resource is not
        // found the id is 0 and the view gets height 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        // Hidden views take no space, so a colour set while disabled shows once enabled.
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
