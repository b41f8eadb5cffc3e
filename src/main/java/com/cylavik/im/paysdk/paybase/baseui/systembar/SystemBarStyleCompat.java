/*
 * Applies a status bar color and icon shade to an Activity window through one strategy object,
 * IMPL. IMPL is picked at class load from the SDK level and, on Lollipop, from the device
 * manufacturer. Each strategy's setStatusBarColor first runs its parent's, down to the base class.
 * The base skips repeated identical requests unless forced, and refuses when light-status-bar
 * support is not flagged; a false return stops the subclass. The support flags are static fields
 * on the base class, shared by every strategy and set by subclass static initializers.
 */
package com.cylavik.im.paysdk.paybase.baseui.systembar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cylavik.im.ui.base.systembar.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏样式适配: 沉浸式状态栏及状态栏字体颜色
 *
 */


public class SystemBarStyleCompat {
    /**
     * Passing COLOR_DEFAULT keeps the bar transparent, and the KitKat path then adds no colored
     * view.
     */
    public static final int COLOR_DEFAULT = Color.TRANSPARENT;
    public static final int COLOR_INVALID = -1;

    /**
     * Strategy contract: setStatusBarColor reports whether it applied the change.
     */
    interface SystemBarCompatImpl {
        boolean isSupportCustomStatusBar();

        boolean isSupportLightStatusBar();

        boolean setStatusBarColor(Activity activity, int color, boolean mIsLightStatusBar, boolean force);
    }

    static class SystemBarCompatImplBase implements SystemBarCompatImpl {
        /**
         * Last applied color and shade, updated only after the support check passes. Used to skip
         * identical unforced calls.
         */
        int mColorLast = COLOR_INVALID;
        boolean mIsLightStatusBarLast;

        /**
         * Static and shared by all subclasses. The KitKat and Lollipop static blocks set it when
         * those classes initialize.
         */
        static boolean sStatusBarCustom;
        /**
         * Also shared. The M block and the vendor blocks set it when their reflective lookups
         * succeed, and a throwing vendor call clears it.
         */
        static boolean sIsSupportLightStatusBar;

        @Override
        public boolean isSupportCustomStatusBar() {
            return sStatusBarCustom;
        }

        @Override
        public boolean isSupportLightStatusBar() {
            return sIsSupportLightStatusBar;
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean mIsLightStatusBar, boolean force) {
            // Skips when unforced and both color and shade equal the last applied pair. For
            // example, a second identical compat(activity, color, false) call returns false.
            if (!force && mColorLast == color && mIsLightStatusBarLast == mIsLightStatusBar) {
                return false;
            }
            // Every subclass stops on a false return here, so without the support flag nothing is
            // applied, not even the color.
            if (!isSupportLightStatusBar()) {
                return false;
            }
            mColorLast = color;
            mIsLightStatusBarLast = mIsLightStatusBar;
            // Leaving fullscreen makes the status bar visible before any subclass styles it.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    static class SystemBarCompatImplKitkat extends SystemBarCompatImplBase {
        static {
            sStatusBarCustom = true;
        }

        /**
         * Tag used to find the colored bar view again, so repeated calls reuse one view instead of
         * stacking new ones.
         */
        private static final String STATUS_BAR_VIEW_TAG = "StatusBarViewKK";

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public boolean setStatusBarColor(Activity activity, int color, boolean mIsLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, mIsLightStatusBar, force)) {
                return false;
            }
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Translucent status lets the window draw under the bar. A transparent request stops
            // right after this, adding no colored view.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (color == COLOR_DEFAULT) {
                return true;
            }
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // Content is laid out full-screen and stable, so it extends under the top area where
            // the colored view sits.
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            View view = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);

            if (view == null) {
                view = new View(window.getContext());
                view.setTag(STATUS_BAR_VIEW_TAG);
                // Sized to the status bar height from SystemBarUtils and pinned to the top of the
                // decor view.
                int statusBarHeight = SystemBarUtils.getStatusBarHeight(window
                        .getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                layoutParams.gravity = Gravity.TOP;
                view.setLayoutParams(layoutParams);
                decorView.addView(view);
            }

            // Runs for both new and reused views, so a later call with another color just recolors
            // the same view.
            view.setBackgroundColor(color);
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static class SystemBarCompatImplLollipop extends SystemBarCompatImplBase {
        static {
            // Also runs before the static blocks of the M and vendor subclasses, because
            // superclass initialization comes first.
            sStatusBarCustom = true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean mIsLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, mIsLightStatusBar, force)) {
                return false;
            }

            Window window = activity.getWindow();

            // Translucent status must be off, and system bar backgrounds must be drawn by the
            // window, for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

            // These flags make content extend under the colored bar. The SDK check always passes
            // here, because this strategy and its subclasses are only chosen at Lollipop or later.
            int vis = window.getDecorView().getSystemUiVisibility();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            window.getDecorView().setSystemUiVisibility(vis);

            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static class SystemBarCompatImplMeizu extends SystemBarCompatImplLollipop {
        static final Field sDarkFlag;
        static final Field sMeizuFlags;

        static {
            sDarkFlag = ReflectionUtils.findFieldNoThrow(WindowManager.LayoutParams.class, "MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            sMeizuFlags = ReflectionUtils.findFieldNoThrow(WindowManager.LayoutParams.class, "meizuFlags");
        }

        static {
            // Support is flagged only when both reflective lookups returned non-null. This block
            // runs whenever the class initializes, including through the isMe() call made during
            // IMPL selection.
            if (sDarkFlag != null && sMeizuFlags != null) {
                sDarkFlag.setAccessible(true);
                sMeizuFlags.setAccessible(true);
                sIsSupportLightStatusBar = true;
            }
        }

        static boolean isMe() {
            return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public boolean setStatusBarColor(Activity activity, int color, boolean mIsLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, mIsLightStatusBar, force)) {
                return false;
            }
            Window window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();

            try {
                // The flag constant is static, so it is read with a null receiver. The flag word
                // itself is read from this window's attributes.
                int bit = sDarkFlag.getInt(null);
                int value = sMeizuFlags.getInt(winParams);
                // Sets the bit for a light bar and clears it otherwise. For example, value 0b0100
                // with bit 0b0001 becomes 0b0101 for light and stays 0b0100 for dark.
                value = mIsLightStatusBar ? value | bit : value & (~bit);
                ReflectionUtils.setValueNoThrow(sMeizuFlags, winParams, value);
                // Reassigning the attributes is what makes the window apply the changed flag word.
                window.setAttributes(winParams);
            } catch (Exception e) {
            }
            // Returns true even if the reflective update threw, since the parent has already set
            // the color.
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static class SystemBarCompatImplXiaomi extends SystemBarCompatImplLollipop {
        static Class<?> sLayoutParams;
        static Field sDarkFlag;

        static {
            // Loads a LayoutParams class by name and reads its dark-mode flag field. The next
            // block checks both for null before flagging support.
            sLayoutParams = ReflectionUtils.loadClassNoThrow("android.view.MiuiWindowManager$LayoutParams");
            sDarkFlag = ReflectionUtils.findFieldNoThrow(sLayoutParams, "EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        }

        static {
            if (sLayoutParams != null && sDarkFlag != null) {
                sDarkFlag.setAccessible(true);
                sIsSupportLightStatusBar = true;
            }
        }

        /**
         * Looked up on the first call and cached for all later ones.
         */
        static Method sExtraFlagField;

        static boolean isMe() {
            return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean mIsLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, mIsLightStatusBar, force)) {
                return false;
            }
            try {
                Window window = activity.getWindow();
                int bit = (int) ReflectionUtils.getValueNoThrow(sDarkFlag, sLayoutParams);
                if (sExtraFlagField == null) {
                    sExtraFlagField = ReflectionUtils.findMethodNoThrow(window.getClass(), "setExtraFlags", int.class, int.class);
                }
                // Passes bit or 0 as the first argument, depending on the requested shade, and
                // always bit as the second.
                sExtraFlagField.invoke(window, mIsLightStatusBar ? bit : 0, bit);
            } catch (Exception ex) {
                // Any failure clears the shared support flag, so the base check makes every later
                // call return false without touching the window. This call still returns true.
                sIsSupportLightStatusBar = false;
            }
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    static class SystemBarCompatImplM extends SystemBarCompatImplLollipop {
        static {
            // The platform has a light status bar flag from M on, so support is flagged
            // unconditionally.
            sIsSupportLightStatusBar = true;
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean mIsLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, mIsLightStatusBar, force)) {
                return false;
            }
            Window window = activity.getWindow();
            int vis = window.getDecorView().getSystemUiVisibility();
            // Sets the light-status-bar flag, which gives dark icons, for a light bar and clears
            // it otherwise. Other visibility bits keep their values.
            vis = mIsLightStatusBar ? (vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.getDecorView().setSystemUiVisibility(vis);

            // Clears any foreground drawable on the content view; a missing content view is
            // tolerated.
            View view = window.findViewById(Window.ID_ANDROID_CONTENT);
            if (view != null) {
                view.setForeground(null);
            }
            return true;
        }
    }
    /**
     * Set once by the static block below, and used by every public method.
     */
    static SystemBarCompatImpl IMPL;

    static {
        // M wins whatever the maker. Vendor checks apply only to Lollipop and Lollipop MR1, and
        // pre-KitKat devices get the base strategy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IMPL = new SystemBarCompatImplM();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Calling isMe() initializes that nested class and runs its static blocks, so the
            // shared flags may change even when it returns false.
            if (SystemBarCompatImplMeizu.isMe()) {
                IMPL = new SystemBarCompatImplMeizu();
            } else if (SystemBarCompatImplXiaomi.isMe()) {
                IMPL = new SystemBarCompatImplXiaomi();
            } else {
                IMPL = new SystemBarCompatImplLollipop();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMPL = new SystemBarCompatImplKitkat();
        } else {
            IMPL = new SystemBarCompatImplBase();
        }
    }

    /**
     * Reports the shared static flags as they stand now, which a failing vendor call can clear.
     */
    public static boolean isSupportCustomStatusBar() {
        return IMPL.isSupportCustomStatusBar();
    }

    public static boolean isSupportLightStatusBar() {
        return IMPL.isSupportLightStatusBar();
    }

    /**
     * 透明色,并根据color参数自动设置字体颜色
     */
    public static void compat(Activity activity) {
        // The transparent color is 0, whose grey value is below 127, so isLight is true. force
        // bypasses the repeat check.
        compat(activity, COLOR_DEFAULT, true);
    }

    /**
     * 沉浸式状态栏
     *
     * @param activity
     * @param color
     */
    public static void compat(Activity activity, int color, boolean force) {
        // The shade is derived from the color: opaque white (grey 255) gives false, and black
        // (grey 0) gives true.
        boolean isLight = ColorUtils.colorIsLight(color);
        IMPL.setStatusBarColor(activity, color, isLight, force);
    }

    /**
     * 透明色,并根据isLight参数设置字体颜色
     *
     * @param activity
     * @param isLight
     */
    public static void compat(Activity activity, boolean isLight, boolean isForce) {
        // Keeps the bar transparent and uses the caller's shade instead of deriving it.
        compat(activity, COLOR_DEFAULT, isLight, isForce);
    }

    /**
     * 沉浸式状态栏
     *
     * @param activity
     * @param color
     * @param isLight  标识status bar view 的颜色是否是浅颜色,若为true,则status bar view 的字体颜色为深色
     */
    public static void compat(Activity activity, int color, boolean isLight, boolean isForce) {
        // Passes the caller's shade straight through, with nothing derived from the color.
        IMPL.setStatusBarColor(activity, color, isLight, isForce);
    }

    public static int getStatusBarHeight(Context context) {
        // Stays -1 when both lookups fail.
        int result = -1;
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, which leads to the reflective fallback.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            //获取R类对象
            try {
                // Reads the id from the internal dimen class by reflection. Any failure is printed
                // and leaves -1.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The id is turned into its string form and parsed back to an int.
                int dimenId = Integer.parseInt(field.get(obj).toString());
                result = context.getResources().getDimensionPixelSize(dimenId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }
}
