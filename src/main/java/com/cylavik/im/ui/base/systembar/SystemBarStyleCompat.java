/*
 * Sets the status bar color and icon brightness of an Activity's window through one
 * implementation, picked once in the static block from the SDK level and, on Lollipop-level
 * devices, from the manufacturer. Every public compat overload delegates to that single IMPL. Each
 * implementation's setStatusBarColor first calls its parent's, so the Base checks run first, and a
 * false from any parent stops the subclass before it touches the window. The support flags are
 * static fields of the Base class, shared by all implementations and switched on by the subclass
 * static blocks when those classes are initialized.
 */
package com.cylavik.im.ui.base.systembar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemBarStyleCompat {
    //默认的颜色
    public static final int COLOR_DEFAULT = 0;

    //无效的颜色
    public static final int COLOR_INVALID = -1;

    interface SystemBarCompatImpl {
        boolean isSupportCustomStatusBar();//是否支持状态栏颜色变更
        boolean isSupportLightStatusBar(); //是否支持状态栏图标亮暗
        boolean setStatusBarColor(Activity activity, int color, boolean lightStatusBar, boolean force);//设置状态栏颜色
    }

    /**
     * Every branch of the static block below assigns it, so the public methods call it without a
     * null check.
     */
    static SystemBarCompatImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0
            IMPL = new SystemBarCompatImplM();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0
            // Calling isMe() initializes SystemBarCompatImplMeizu, so its static reflection probe
            // and the Lollipop class's static block run here even on devices where isMe() returns
            // false; the same holds for the Xiaomi check below when it is reached.
            if (SystemBarCompatImplMeizu.isMe()) {
                IMPL = new SystemBarCompatImplMeizu();
            } else if (SystemBarCompatImplXiaomi.isMe()) {
                IMPL = new SystemBarCompatImplXiaomi();
            } else {
                IMPL = new SystemBarCompatImplLollipop();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//Android 4.4
            IMPL = new SystemBarCompatImplKitkat();
        } else {
            IMPL = new SystemBarCompatImplBase();
        }
    }

    public static boolean isSupportCustomStatusBar() {
        return IMPL.isSupportCustomStatusBar();    //是否支持状态栏色彩变更
    }

    public static boolean isSupportLightStatusBar() {
        return IMPL.isSupportLightStatusBar();    //是否支持状态栏图标亮暗
    }

    /**
     * Uses COLOR_DEFAULT (0) with force true; compat(activity, 0, true) then computes
     * colorIsLight(0), and grey 0 is below 127, so the light flag passed on is true.
     */
    public static void compat(Activity activity) {
        compat(activity, COLOR_DEFAULT, true);
    }

    /**
     * The light flag is derived from the color's grey level rather than passed in; for example,
     * black gives grey 0 and therefore true.
     */
    public static void compat(Activity activity, int color, boolean force){
        boolean isLightStatusBar = ColorUtils.colorIsLight(color);

        IMPL.setStatusBarColor(activity, color, isLightStatusBar, force);
    }

    /**
     * Leaves the color at COLOR_DEFAULT and only chooses the icon mode.
     */
    public static void compat(Activity activity, boolean lightStatusBar, boolean force) {
        compat(activity, COLOR_DEFAULT, lightStatusBar, force);
    }

    public static void compat(Activity activity, int color, boolean lightStatusBar, boolean force) {
        IMPL.setStatusBarColor(activity, color, lightStatusBar, force);
    }

    /**
     * 获取状态栏高度
     * @param context 上下文环境
     */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 when neither lookup finds the height, so callers must handle a negative value.
        int result = -1;
        // getIdentifier returns 0 when the framework has no such dimen resource, which sends
        // control to the reflection fallback.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        } else {
            try {
                // Reads the resource id from the internal framework R class, then resolves it to
                // pixels as the first branch does; any failure along the way resets the result to
                // -1.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                Field f = clazz.getField("status_bar_height");
                result = Integer.parseInt(f.get(object).toString());
                result = context.getResources().getDimensionPixelSize(result);
            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
            }
        }
        return result;
    }

    static class SystemBarCompatImplBase implements SystemBarCompatImpl {
        /**
         * Both flags are static, so every implementation class reads and writes the same two
         * values.
         */
        static boolean sStatusBarCustom = false;
        static boolean sIsSupportLightStatusBar = false;

        /**
         * Per-instance memory of the last applied request, used to skip repeats; it is updated
         * only after both checks below pass, so a rejected request is not treated as applied.
         */
        int mColorLast = COLOR_INVALID;
        boolean mIsLightStatusBarLast;

        @Override
        public boolean isSupportCustomStatusBar() {
            return sStatusBarCustom;
        }

        @Override
        public boolean isSupportLightStatusBar() {
            return sIsSupportLightStatusBar;
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean isLightStatusBar, boolean force) {
            // 如果上次设置与本次设置完全一致, 就不进行系统调用了
            if (mColorLast == color && mIsLightStatusBarLast == isLightStatusBar && !force) {
                return false;
            }
            // A false here also stops every subclass, because each override returns early when
            // this method returns false; the Xiaomi failure path turns this flag off so that later
            // attempts stop here.
            if (!isSupportLightStatusBar()) {
                return false;
            }
            mColorLast = color;
            mIsLightStatusBarLast = isLightStatusBar;

            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //取消全屏，显示状态栏
            return true;
        }

    }

    static class SystemBarCompatImplKitkat extends SystemBarCompatImplBase {
        /**
         * Tag used to find the overlay view added to the decor view, so repeated calls recolor one
         * view instead of stacking new ones.
         */
        private static final String STATUS_BAR_VIEW_TAG = "StatusBarViewKK";

        static {
            sStatusBarCustom = true;
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean isLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, isLightStatusBar, force)) {
                return false;
            }

            // SDK >= KITKAT
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //可以沉浸到状态栏
            // COLOR_DEFAULT (0) stops here, leaving a translucent bar that content can draw under,
            // with no colored overlay view.
            if (COLOR_DEFAULT == color) {
                return true;
            }

            ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
            // ORs the layout flags into the existing visibility so that system UI flags already
            // set are kept.
            int visibility = decorView.getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(visibility);

            View systemBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
            if (null == systemBarView) {
                systemBarView = new View(window.getContext());
                systemBarView.setTag(STATUS_BAR_VIEW_TAG);
                // The overlay's height comes from SystemBarUtils, and Gravity.TOP pins it over the
                // area the translucent status bar covers.
                int height = SystemBarUtils.getStatusBarHeight(window.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.gravity = Gravity.TOP;
                systemBarView.setLayoutParams(params);
                decorView.addView(systemBarView);
            }

            systemBarView.setBackgroundColor(color);
            return true;
        }
    }

    static class SystemBarCompatImplLollipop extends SystemBarCompatImplBase {
        static {
            sStatusBarCustom = true;
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean isLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, isLightStatusBar, force)) {
                return false;
            }

            // SDK >= LOLLIPOP
            Window window = activity.getWindow();
            // Window.setStatusBarColor takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // set and FLAG_TRANSLUCENT_STATUS is not, hence this flag swap before the color call;
            // COLOR_DEFAULT (0) gives a fully transparent bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

            int visibility = 0;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//内容延伸到状态栏下面
            // The layout flags are ORed with the current visibility rather than replacing it, so
            // the bits set earlier, or later by the M subclass, survive.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | visibility);

            return true;
        }
    }

    static class SystemBarCompatImplM extends SystemBarCompatImplLollipop {
        static {
            sIsSupportLightStatusBar = true;
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean isLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, isLightStatusBar, force)) {
                return false;
            }
            // SDK >= M
            Window window = activity.getWindow();
            // Runs after the Lollipop step, so it starts from the visibility that step left.
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks the system to draw dark icons for a light bar,
            // and clearing it gives light icons.
            int visibility = window.getDecorView().getSystemUiVisibility();
            if (isLightStatusBar) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;    //8192
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;    //-8193
            }
            window.getDecorView().setSystemUiVisibility(visibility);
            // Also removes any foreground drawable from the content view on each applied call.
            View mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
            if (mContentView != null) {
                mContentView.setForeground(null);
            }
            return true;
        }
    }

    static class SystemBarCompatImplMeizu extends SystemBarCompatImplLollipop {
        /**
         * Looked up once by reflection on the platform LayoutParams; either may be null when the
         * device lacks these fields.
         */
        static final Field sDarkFlag;
        static final Field sMeizuFlags;

        static {
            sDarkFlag = ReflectionUtils.findFieldNoThrow(WindowManager.LayoutParams.class, "MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            sMeizuFlags = ReflectionUtils.findFieldNoThrow(WindowManager.LayoutParams.class, "meizuFlags");

            // Light icon support is claimed only when both fields exist.
            if (null != sDarkFlag && null != sMeizuFlags) {
                sDarkFlag.setAccessible(true);
                sMeizuFlags.setAccessible(true);
                sIsSupportLightStatusBar = true;
            }
        }

        static boolean isMe() {
            return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean isLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, isLightStatusBar, force)) {
                return false;
            }

            // SDK >= LOLLIPOP
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            // The do-while(false) runs the block once. Any reflection failure, including a null
            // field left by the static probe, is swallowed, and the method still returns true.
            do {
                try {
                    // The dark flag is read as a static constant, hence getInt(null); meizuFlags
                    // is read from this window's LayoutParams and gets that bit set for light mode
                    // or cleared otherwise.
                    int darkValue = sDarkFlag.getInt(null);
                    int meizuFlags = sMeizuFlags.getInt(lp);
                    if (isLightStatusBar) {
                        meizuFlags |= darkValue;
                    } else {
                        meizuFlags &= ~darkValue;
                    }
                    ReflectionUtils.setValueNoThrow(sMeizuFlags, lp, meizuFlags);
                    // setAttributes hands the modified LayoutParams back to the window so that the
                    // flag change is applied.
                    window.setAttributes(lp);
                } catch (Exception e) {
                }
            } while(false);

            return true;
        }
    }

    static class SystemBarCompatImplXiaomi extends SystemBarCompatImplLollipop {
        static Class<?> sLayoutParams;
        static Field sDarkFlag;
        static Method sExtraFlagMethod;

        static {
            // loadClassNoThrow and findFieldNoThrow return null on failure, so a missing class
            // yields a null field and leaves the support flag untouched.
            sLayoutParams = ReflectionUtils.loadClassNoThrow("android.view.MiuiWindowManager$LayoutParams");
            sDarkFlag = ReflectionUtils.findFieldNoThrow(sLayoutParams, "EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            if (null != sLayoutParams && null != sDarkFlag) {
                sDarkFlag.setAccessible(true);
                sIsSupportLightStatusBar = true;
            }
        }

        static boolean isMe() {
            return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        }

        @Override
        public boolean setStatusBarColor(Activity activity, int color, boolean isLightStatusBar, boolean force) {
            if (!super.setStatusBarColor(activity, color, isLightStatusBar, force)) {
                return false;
            }
            // SDK >= LOLLIPOP
            try {
                Window window = activity.getWindow();
                // getValueNoThrow returns null on any read failure, and unboxing that null throws,
                // which the catch below handles.
                int darkFlag = (Integer)ReflectionUtils.getValueNoThrow(sDarkFlag, sLayoutParams);
                // The setExtraFlags lookup is done on the first call against that window's class
                // and cached in a static field for later calls.
                if (null == sExtraFlagMethod) {
                    sExtraFlagMethod = ReflectionUtils.findMethodNoThrow(window.getClass(), "setExtraFlags", int.class, int.class);
                }

                int darkValue = isLightStatusBar ? darkFlag : 0;
                sExtraFlagMethod.invoke(window, darkValue, darkFlag);
            } catch (Exception e) {
                // Any failure, such as a missing method that leaves sExtraFlagMethod null, turns
                // light icon support off, so the Base check rejects later calls; this call itself
                // still returns true.
                sIsSupportLightStatusBar = false;
            }
            return true;
        }
    }
}
