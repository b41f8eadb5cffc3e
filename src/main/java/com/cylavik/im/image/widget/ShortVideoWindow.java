/*
 * Popup with a fixed layout and no settable content, anchored above a target view near the right
 * screen edge. shortVideoNotice toggles it. An open popup is closed; otherwise its absolute
 * position is computed from the screen width and the target's on-screen top, and it is shown
 * there.
 */
package com.cylavik.im.image.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cylavik.im.image.R;
import com.cylavik.im.image.util.PhotoUtils;

public class ShortVideoWindow extends PopupWindow{
    private View rootView;
    /**
     * Sizes and margins are in dp. VIEW_WIDTH and VIEW_HEIGHT also set the popup size, so changing
     * them both resizes and moves it.
     */
    public static final int VIEW_WIDTH = 160;
    public static final int VIEW_HEIGHT = 60;
    public static final int VIEW_MARGIN_RIGHT = 5;
    public static final int VIEW_MARGIN_BOTTOM = 2;

    public ShortVideoWindow(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.short_video_pop, null, false);
        setContentView(rootView);
        setWidth(PhotoUtils.dip2px(context, VIEW_WIDTH));
        setHeight(PhotoUtils.dip2px(context, VIEW_HEIGHT));
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**消息条*/
    private void show(View view, int popUpGravity, int x, int y) {
        showAtLocation(view, popUpGravity, x, y);
    }

    public void shortVideoNotice(final Context context, View targetView) {
        // A call while showing only closes the popup.
        if (isShowing()){
            dismiss();
            return;
        }
        if (context == null){
            return;
        }
        // No popup is shown for a finishing activity.
        if (context instanceof Activity){
            if (((Activity)context).isFinishing()){
                return;
            }
        }

        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // With a 1080 px screen and dip2px values 320 and 10, x = 750, which leaves the right
        // margin free.
        final int x = getScreenWidth(context) - PhotoUtils.dip2px(context, VIEW_WIDTH) - PhotoUtils.dip2px(context, VIEW_MARGIN_RIGHT);
        // Target top minus both conversions, so the popup's bottom sits VIEW_MARGIN_BOTTOM dp
        // above the target. A target near the top of the screen can give a negative y.
        final int y = location[1] - PhotoUtils.dip2px(context, VIEW_MARGIN_BOTTOM) - PhotoUtils.dip2px(context, VIEW_HEIGHT);
        show(targetView, Gravity.NO_GRAVITY, x, y);
    }

    //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
