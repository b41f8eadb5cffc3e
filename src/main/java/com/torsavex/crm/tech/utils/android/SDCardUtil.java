package com.torsavex.crm.tech.utils.android;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 外部存储(SD卡)工具类
 */
public final class SDCardUtil {

    private static final String TAG = "SDCardUtil";

    private SDCardUtil() {
    }

    /** Whether external storage is mounted for reading and writing. */
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getStorageState() {
        return Environment.getExternalStorageState();
    }

    public static String getStorageDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Creates the file (and its missing parent directories); answers it, or null when it can't be made.
     * An existing file is answered as it is.
     */
    public static File createFileOnSDCard(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Log.e(TAG, "can't create directory " + parent);
            return null;
        }
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "can't create file " + path + ": " + e.getMessage());
            return null;
        }
        return file;
    }
}
