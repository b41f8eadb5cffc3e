/*
 * Starts one HTTP download on a background DownloadThread after validating the URL and preparing
 * the target file, and lets the caller cancel it later. The caller's listener is wrapped so that
 * events raised on the download thread are posted to the main thread. Validation failures are
 * reported directly on the calling thread. mThread refers only to the most recently started
 * download, which is the one cancelDownload signals.
 */
package com.torsavex.crm.tech.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torsavex.crm.tech.utils.android.SDCardUtil;

import java.io.File;

/**
 * 下载控制器, 控制下载管理的创建执行取消等操作. 只有一个下载线程,若控制多个线程不能使用此类
 */
public final class DownloadController {
    /**
     * Set by download and read by cancelDownload; a later download replaces it.
     */
    private DownloadThread       mThread = null;

    /**
     * 下载
     * 
     * @param context
     * @param url 下载地址
     * @param localUri 下载后文件保存的本地路径名
     * @param listener
     */
    public void download(Context context, String url, String localUri, DownloadStateListener listener) {
        // Validation gets the raw listener, so its failures reach the caller synchronously, before
        // any thread starts.
        if (!checkFileLocalUri(url, localUri, listener))
            return;

        HttpDownloadTask task = new HttpDownloadTask(context, url, localUri, getUIDownloadStateListener(listener));// 用户接口中转,事件发生处为非ui线程
        mThread = new DownloadThread(task, "download_version_thread");
        mThread.start();
    }

    /**
     * 检查下载文件路径
     * @param url 
     */
    protected boolean checkFileLocalUri(String url, String localUri, DownloadStateListener listener) {
        // Checks run in this order: URL, storage, local path, old file removal, file creation. The
        // first one that fails reports its code and skips the rest. The empty-URL case sends a
        // fixed message instead of the path and is not logged.
        if (TextUtils.isEmpty(url)) { // URL为空
            if (listener != null) {
                listener.onFailure(DownloadState.LOCAL_FILE_EMPTY, "\u4e0b\u8f7durl\u6216\u76ee\u5f55\u6216\u540d\u79f0\u4e3a\u7a7a");
            }

            return false;
        }

        if (!SDCardUtil.isSdcardAvailable()) {// sd卡不可写
            if (listener != null) {
                listener.onFailure(DownloadState.LOCAL_SD_ERROR, SDCardUtil.getStorageState());
            }

            Log.e("download", "["+ DownloadState.LOCAL_SD_ERROR+ "] " + localUri);
            return false;
        }

        if (TextUtils.isEmpty(localUri)) { // 本地路径为空
            if (listener != null) {
                listener.onFailure(DownloadState.LOCAL_FILE_EMPTY, localUri);
            }

            Log.e("download", "["+ DownloadState.LOCAL_FILE_EMPTY + "] " + localUri);
            return false;
        }

        File file = new File(localUri);
        // A file already at the path must be deletable; if deletion fails, the download is refused
        // with LOCAL_FILE_DELETE_ERROR.
        if (file.exists()) {
            if (!file.delete()) {
                if (listener != null) {
                    listener.onFailure(DownloadState.LOCAL_FILE_DELETE_ERROR, localUri);
                }

                Log.e("download", "["+ DownloadState.LOCAL_FILE_DELETE_ERROR+ "]" + localUri);
                return false;
            }
        }

        // Success needs SDCardUtil to return a file that now exists; a null result or a missing
        // file both end in LOCAL_FILE_CREATE_DIR_ERROR.
        file = SDCardUtil.createFileOnSDCard(file.getAbsolutePath());
        if (file != null && file.exists()) {
            return true;
        }

        if (listener != null) {
            listener.onFailure(DownloadState.LOCAL_FILE_CREATE_DIR_ERROR, localUri);
        }

        Log.e("download", "["+ DownloadState.LOCAL_FILE_CREATE_DIR_ERROR+ "]" + localUri);
        return false;
    }

    /**
     * 取消下载
     * 
     * @param listener
     */
    public void cancelDownload(DownloadStateListener listener) {
        // Only sets the running task's cancel flag; the task notices it after its next chunk.
        // Exceptions while signalling are printed and ignored.
        try {
            if (mThread != null && mThread.isAlive()) {
                mThread.getRunnable().cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The given listener gets onCancel directly on this thread, even when no download was
        // running. The task's read loop may also report onCancel through the wrapped listener.
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 使外部状态响应能在UI线程中进行处理 (event occur in non-ui thread)
     *
     * @return DownloadStateListener
     */
    private DownloadStateListener getUIDownloadStateListener(final DownloadStateListener listener) {
        // A null listener stays null, and the task then skips every callback.
        if (listener == null)
            return null;

        // Bound to the main looper, so each posted callback runs on the UI thread in the order it
        // was posted.
        final Handler mHandler = new Handler(Looper.getMainLooper());

        DownloadStateListener uiDownloadStateListener = new DownloadStateListener() {

            @Override
            public void onStart() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
            }

            @Override
            public void onFinish(final String localUri) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(localUri);
                    }
                });
            }

            @Override
            public void onCancel() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                });
            }

            @Override
            public void onFailure(final int errorCode, final Object obj) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(errorCode, obj);
                    }
                });
            }

            // Size calls are forwarded synchronously on the calling thread, because the read loop
            // needs getTotalSize's value immediately to compute progress.
            @Override
            public void setTotalSize(long size) {
                listener.setTotalSize(size);
            }

            @Override
            public long getTotalSize() {
                return listener.getTotalSize();
            }

        };

        return uiDownloadStateListener;
    }
}
