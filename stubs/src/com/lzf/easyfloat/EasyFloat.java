/*
 * Stand-in for EasyFloat (com.lzf.easyfloat, not served by Maven Central): the app float window the
 * callers build, kept by tag, as a view added to the WindowManager over other apps.
 */
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {

    private static final Map<String, Window> WINDOWS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static boolean appFloatIsShow(String tag) {
        Window window = WINDOWS.get(tag);
        return window != null && window.view.getVisibility() == View.VISIBLE;
    }

    public static void showAppFloat(String tag) {
        Window window = WINDOWS.get(tag);
        if (window != null) {
            window.view.setVisibility(View.VISIBLE);
        }
    }

    public static void dismissAppFloat(String tag) {
        Window window = WINDOWS.remove(tag);
        if (window != null) {
            window.windowManager.removeView(window.view);
        }
    }

    private static final class Window {
        final WindowManager windowManager;
        final View view;

        Window(WindowManager windowManager, View view) {
            this.windowManager = windowManager;
            this.view = view;
        }
    }

    public static final class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private String tag = "default";
        private int gravity = Gravity.START | Gravity.TOP;
        private int offsetX;
        private int offsetY;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /**
         * The animator, show pattern and side pattern are ignored here, and the window has no drag
         * handling, whereas EasyFloat applies them and lets the user drag the float.
         */
        public Builder setAppFloatAnimator(OnAppFloatAnimator animator) {
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** A window with the same tag stays as it is (EasyFloat shows one window per tag). */
        public void show() {
            if (WINDOWS.containsKey(tag)) {
                return;
            }
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = gravity;
            lp.x = offsetX;
            lp.y = offsetY;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Added with no overlay-permission check or request, which EasyFloat makes before
            // showing; without the permission, addView throws.
            windowManager.addView(view, lp);
            WINDOWS.put(tag, new Window(windowManager, view));
        }
    }
}
