/*
 * Popup that shows one line of text anchored just above a target view and near the right screen
 * edge. The constructor inflates the layout and fixes the size, and setContentText changes the
 * text. locationNotice toggles the popup: it closes it if open, and otherwise computes an absolute
 * screen position and shows it there.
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
import android.widget.TextView;

import com.cylavik.im.image.R;
import com.cylavik.im.image.util.PhotoUtils;

/**
 * <p>Title: LocationWindow</p>
 * <p>Description: 浮层窗口</p>
 */
public class LocationWindow extends PopupWindow {
    private View rootView;
    private TextView mContentTv;
    /**
     * Sizes and margins are in dp and go through PhotoUtils.dip2px before use.
     */
    public static final int VIEW_WIDTH = 160;
    public static final int VIEW_HEIGHT = 40;
    public static final int VIEW_MARGIN_RIGHT = 5;
    public static final int VIEW_MARGIN_BOTTOM = 16;

    public LocationWindow(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.location_pop, null, false);
        mContentTv = (TextView) rootView.findViewById(R.id.title);
        setContentView(rootView);
        setWidth(PhotoUtils.dip2px(context, VIEW_WIDTH));
        setHeight(PhotoUtils.dip2px(context, VIEW_HEIGHT));
        setFocusable(false);
        // An empty background drawable together with setOutsideTouchable lets a touch outside the
        // popup close it while the popup stays non-focusable.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    public void setContentText(String text){
        if (mContentTv != null){
            mContentTv.setText(text);
        }
    }

    /**消息条*/
    private void show(View view, int popUpGravity, int x, int y) {
        showAtLocation(view, popUpGravity, x, y);
    }

    public void locationNotice(final Context context, View targetView) {
        // A second call while showing acts only as a close and does not reshow.
        if (isShowing()){
            dismiss();
            return;
        }
        if (context == null){
            return;
        }
        if (context instanceof Activity){
            // Showing a popup on a finishing activity is skipped.
            if (((Activity)context).isFinishing()){
                return;
            }
        }

        final int[] dis = new int[2];
        targetView.getLocationOnScreen(dis);
        // Puts the popup's right edge VIEW_MARGIN_RIGHT dp in from the screen edge; for example, a
        // 1080 px screen with dip2px values 320 and 10 gives x = 750.
        final int x = getScreenWidth(context) - PhotoUtils.dip2px(context, VIEW_WIDTH) - PhotoUtils.dip2px(context, VIEW_MARGIN_RIGHT);
        // Places the popup's bottom VIEW_MARGIN_BOTTOM dp above the target's top, because
        // Gravity.NO_GRAVITY makes x and y offsets from the screen's top-left corner.
        final int y = dis[1] - PhotoUtils.dip2px(context, VIEW_MARGIN_BOTTOM) - PhotoUtils.dip2px(context, VIEW_HEIGHT);
        setAnimationStyle(R.style.showPopupAnimation);
        show(targetView, Gravity.NO_GRAVITY, x, y);
    }

    //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
