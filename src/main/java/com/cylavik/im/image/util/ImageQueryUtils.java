/*
 * Looks up the newest image in MediaStore and returns it only when it was modified within the last
 * INTERVAL seconds, so a freshly saved screenshot or photo can be picked up. It also works out the
 * default screenshot directory path. The permission check, cursor read and freshness test run in
 * that order, and any failure along the way ends in a null result.
 */
package com.cylavik.im.image.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.cylavik.im.image.bean.ImageBean;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.Date;

/**
 * <p>
 * 描述：图片查询工具类
 * <p>
 */
public class ImageQueryUtils {

    private static final String TAG = "ImageQueryUtils";

    /**
     * 30s的时间间隔
     */
    public static final long INTERVAL = 30;

    /**
     * 实时查询最新图片
     */
    public static ImageBean getLastestPhoto(Context context) {
        try {
            // Without read permission for external storage, nothing is queried and null is
            // returned.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ImageBean image = null;
                long add_time = 0;
                // Sorting by DATE_MODIFIED descending makes the first row the newest image; a null
                // projection returns every column.
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // An empty result leaves image null, so the method returns null; a null cursor
                // throws here, and the catch turns that into a null return.
                if (cursor.moveToFirst()) {
                    image = new ImageBean();
                    // 名称
                    image.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    // 图片路径
                    image.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // 大小
                    image.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    // 宽
                    image.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    // 高
                    image.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    // MIME TYPE
                    image.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    // 添加时间
                    image.addTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    // 修改时间 秒
                    add_time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                }
                // The cursor is closed before the time check, whether or not a row was read.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                if (null != image && add_time > 0) {
                    // 在30秒时间内的截图 算是正常的截图
                    if (new Date().getTime() / 1000 - add_time <= INTERVAL) {
                        return image;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        return null;
    }

    /**
     * Lower-casing first means paths that differ only in case share an id; the hash can be
     * negative, so the string may start with "-".
     */
    private static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    /**
     * 获取系统默认截屏的目录
     */
    public static String getScreenshotsPath() {
        // Tries DCIM/Screenshots first and falls back to Pictures/Screenshots without checking
        // whether that folder exists.
        String screenshotsDir1 = Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots";
        File f = new File(screenshotsDir1);
        if (!f.exists()) {
            screenshotsDir1 = Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots";
        }
        return screenshotsDir1;
    }

}
