package com.torsavex.crm.tech.utils.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用包信息及安装工具类
 */
public final class PackageUtil {

    private static final String TAG = "PackageUtil";

    private PackageUtil() {
    }

    /**
     * Whether the running app is a debuggable build (its manifest's android:debuggable); false when
     * the app can't be found.
     */
    public static boolean isDebug() {
        Application application = currentApplication();
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Starts the system installer for the APK at {@code apkPath}. False when the file is missing or the
     * installer can't be started.
     */
    public static boolean installNormal(Context context, String authorities, String apkPath) {
        Intent intent = getInstallIntent(context, authorities, apkPath);
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "installNormal() " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * The installer intent for an APK file, through the FileProvider of {@code authorities} from
     * Android N on; null when the file is missing.
     */
    public static Intent getInstallIntent(Context context, String authorities, String apkPath) {
        if (context == null || apkPath == null) {
            return null;
        }
        File file = new File(apkPath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authorities, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The running Application, read from the framework's ActivityThread (this class has no context). */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
