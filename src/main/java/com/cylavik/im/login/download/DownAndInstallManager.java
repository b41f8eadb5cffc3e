/*
 * Starts an APK download through the system DownloadManager, installs the finished file through a
 * package-installer intent, and reports how far a download has got. startDownLoad writes to one
 * fixed file in the app's external downloads folder and registers a DownloadReceiver. On
 * completion that receiver calls installNormal with the same path. getProgress is polled
 * separately with the id that startDownLoad returned.
 */
package com.cylavik.im.login.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownAndInstallManager {

    public  static final String  TAG  = "DownAndInstallManager";
    public static final String DOWNLOAD_PATH = "/sdcard/";

    /**
     * 开始下载
     * @param mContext:
     * @param url：
     * @return 下载任务id，失败时为-1
     */
    public static long startDownLoad(Context mContext, String url) {

        // Stays -1 if anything up to enqueue throws. Every exception is caught and only printed,
        // so callers must check for -1.
        long id = -1 ;
        try {
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            request.setTitle("VG服务下载");
            request.setDescription("您将获得VG相关的额服务");
            request.setMimeType("application/vnd.android.package-archive");
            // Completion-visible notifications are requested only from API 12 upward.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }

            //保存到应用外部存储的下载目录
            File saveFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "test.apk");
            // 如果该文件已存在，则删除掉
            saveFile.delete();

            // The earlier delete removes a previous download at this fixed path before the new one
            // is queued to the same place.
            request.setDestinationUri(Uri.fromFile(saveFile));
            id = downloadManager.enqueue(request);

            // A new receiver is registered on each call. It unregisters itself on the first
            // completion broadcast it gets and then looks for the same fixed file.
            mContext.registerReceiver(new DownloadReceiver(),new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * 安装apk文件
     * 此处判断设备的版本,如果版本大于等于24,则使用FileProvider生成Uri
     */
    public static void installNormal(Context context, String apkLoc) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(apkLoc);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(context, "com.cylavik.im.main", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予读取权限
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkLoc)), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }
    /**
     * 获取apk的下载进度
     * @param longId:
     * @param mContext:
     * @return int
     */
    public static int getProgress(long longId ,Context mContext) {

        int progressPercent = 0;
        DownloadManager downloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(longId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // Example: 512 of 2048 bytes gives (512 / 2048) * 100 = 25. When both values are
                // 0, the float division is NaN and the cast gives 0. An id with no matching row
                // also returns 0.
                float progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                float max = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int percent = (int) ((progress * 1f / max) * 100);
                progressPercent = percent;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progressPercent;
    }

}
