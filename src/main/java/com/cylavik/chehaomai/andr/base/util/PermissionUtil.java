/*
 * Checks and requests camera, microphone, notification, overlay, picture-in-picture and app-op
 * permissions. On some devices camera and microphone access are probed by opening the hardware
 * itself. Overlay, picture-in-picture and ROM-specific ops are read from AppOpsManager through
 * reflection in checkOps. The request methods open system settings screens and fall back to
 * openAppSetting's app-details screen when needed, so results return to the Activity under the
 * request code passed in. Every member is static and no state is kept between calls.
 */
package com.cylavik.chehaomai.andr.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.lzf.easyfloat.permission.rom.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class PermissionUtil {
    /**
     * These are app-op codes for checkOps. The first two serve the picture-in-picture check and
     * the pre-M overlay check; the last two are read only after the RomUtils ROM test passes.
     */
    public static final int OP_PICTURE_IN_PICTURE = 67;
    public static final int OP_SYSTEM_ALERT_WINDOW = 24;
    public static final int OP_BACKGROUND_START_MIUI = 10021;
    public static final int OP_SHOW_LOCK_MIUI = 10020;
    private static final String TAG = "PermissionUtil";
    // 音频获取源
    private final static int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    // 采样率，现在能够保证在所有设备上使用的采样率是44100Hz, 但是其他的采样率（22050, 16000, 11025）在一些设备上也可以使用。
    private final static int SAMPLE_RATE_IN_HZ = 44100;
    // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    private final static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;

    // 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    private final static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * On pre-M devices, and on builds whose BRAND passes isFlyme, it opens the default camera and
     * writes its parameters back; any exception there gives false. Other devices only read the
     * runtime CAMERA grant, which never touches the hardware.
     */
    public static boolean checkCameraPermission(Context context) {
        boolean canUse = true;
        Camera mCamera = null;
        if (isFlyme() || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            try {
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
            } catch (Exception e) {
                canUse = false;
            }

            // The camera is released even when setParameters failed, because an opened camera
            // stays held until release is called.
            if (mCamera != null) {
                mCamera.release();
            }

        } else {
            canUse = (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED);
        }


        return canUse;
    }

    private static boolean isFlyme() {
        return android.os.Build.BRAND.contains("Meizu");
    }


    public static boolean hasAudioPermission() {
        AudioRecord audioRecord = null;
        try {
            // The buffer is sized to the minimum for 44100 Hz stereo 16-bit PCM. If that
            // configuration is unsupported, the returned size is an error code, the AudioRecord
            // constructor then throws, and the catch turns this into false.
            int recordBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
            audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, recordBufSize);
            audioRecord.startRecording();
            //检测是否可以进入初始化状态
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                    && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                android.util.Log.e(TAG, "audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING : " + audioRecord.getRecordingState());
                return false;
            }
            // A stopped state right after start is taken as granted, and no data is read.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return true;
            }
            byte[] byteBuffer = new byte[1024];
            // Reading up to 1024 bytes confirms that audio actually arrives; a read of zero or a
            // negative error code gives false.
            int readSize = audioRecord.read(byteBuffer, 0, byteBuffer.length);
            if (readSize <= 0) {
                android.util.Log.e(TAG, "readSize illegal : " + readSize);
                return false;
            }
            audioRecord.stop();
            audioRecord.release();
            return true;
        } catch (Exception e) {
            android.util.Log.e(TAG, Log.getStackTraceString(e));
            return false;
        } finally {
            // The finally block runs on every exit path, including the early returns and the
            // catch.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    /**
     * 打开应用内部的系统设置页面
     */
    public static void openAppSetting(Activity activity, int requestCode) {
        // Targets the InstalledAppDetails component in the settings package explicitly, with this
        // app's package as data, and starts it for a result under requestCode. Because the
        // component is fixed, a device without it makes startActivityForResult throw
        // ActivityNotFoundException.
        String MIUI_SETTINGS = "com.android.settings";
        String MIUI_APP_SETTINGS = "com.android.settings" + ".applications.InstalledAppDetails";
        ComponentName comp = new ComponentName(MIUI_SETTINGS, MIUI_APP_SETTINGS);

        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package:", activity.getPackageName(), null);
        localIntent.setData(uri);
        localIntent.setComponent(comp);
        activity.startActivityForResult(localIntent, requestCode);
    }

    /**
     * 跳转到通知权限页面
     *
     * @param activity Activity实例
     */
    public static void requestNotificationPermission(Activity activity) {
        Intent intent = new Intent();
        // Above API 25 the platform EXTRA_APP_PACKAGE extra is used. From API 21 to 25 the package
        // and uid are sent under the app_package and app_uid keys. Below API 21 the intent gets no
        // action at all.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > Build.VERSION_CODES.N_MR1) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        // The intent is launched only when some activity resolves it; otherwise the app-details
        // page opens with request code 0.
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfos.size() > 0) {
            activity.startActivity(intent);
        } else {
            openAppSetting(activity, 0);
        }
    }

    /**
     * 跳转到悬浮窗权限设置页面
     *
     * @param activity Activity实例
     */
    public static void requestFloatPermission(Activity activity, int requestCode) {
        // From API 23 this opens the overlay settings page for this package. Earlier versions show
        // a toast and open the app-details page instead; both paths return under requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } else {
            ToastUtil.show("请前往设置中开启权限");
            openAppSetting(activity, requestCode);
        }
    }

    /**
     * 跳转到画中画权限开启页面
     *
     * @param activity Activity实例
     */
    public static void requestPipPermission(Activity activity, int requestCode) {
        // Below API 26 nothing is started, so a caller waiting on requestCode gets no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 判断悬浮窗权限开启状态
     *
     * @param context 上下文
     * @return 状态
     */
    public static boolean checkFloatPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23; before that, the overlay op is read through
        // checkOps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return checkOps(context, OP_SYSTEM_ALERT_WINDOW);
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * 判断画中画权限开启状态
     *
     * @param context 上下文
     * @return 状态
     */
    public static boolean checkPipPermission(Context context) {
        // There is no version check here, so the answer comes entirely from checkOps, which
        // reports true whenever its reflection path fails.
        return checkOps(context, OP_PICTURE_IN_PICTURE);
    }

    /**
     * 判断MIUI锁屏显示权限状态
     *
     * @param context 上下文
     * @return 状态
     */
    public static boolean checkShowLockPermission(Context context) {
        // From API 26 this reports true without checking anything. Below that, it is true only
        // when RomUtils matches the ROM and the op is allowed, so every other ROM gets false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }
        return RomUtils.INSTANCE.checkIsMiuiRom() && checkOps(context, OP_SHOW_LOCK_MIUI);
    }

    /**
     * 判断后台弹出页面的权限
     *
     * @param context 上下文
     * @return 状态
     */
    public static boolean checkBackgroundStartPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }
        // Follows the same rule as checkShowLockPermission, but reads the background-start op
        // instead.
        return RomUtils.INSTANCE.checkIsMiuiRom() && checkOps(context, OP_BACKGROUND_START_MIUI);
    }

    /**
     * Reads the APP_OPS_SERVICE name by reflection, fetches AppOpsManager through
     * getSystemService, and compares checkOp's result for this app against MODE_ALLOWED. A
     * non-String field value returns true. Any exception is swallowed and leaves state at true, so
     * a failed check reads as granted.
     */
    private static boolean checkOps(Context context, int op) {
        boolean state = true;
        try {
            Class clazz = Class.forName("android.content.Context");
            Field declaredField = clazz.getDeclaredField("APP_OPS_SERVICE");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(clazz);
            if (!(obj instanceof String)) {
                return true;
            }
            String str2 = (String) obj;
            obj = clazz.getMethod("getSystemService", String.class).invoke(context, str2);
            clazz = Class.forName("android.app.AppOpsManager");
            Field declaredField2 = clazz.getDeclaredField("MODE_ALLOWED");
            declaredField2.setAccessible(true);
            Method checkOp = clazz.getMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid, so the op is checked for this app's uid and package.
            int result = (Integer) checkOp.invoke(obj, op, Binder.getCallingUid(), context.getPackageName());
            state = result == declaredField2.getInt(clazz);
        } catch (Exception e) {
        }
        return state;
    }
}
