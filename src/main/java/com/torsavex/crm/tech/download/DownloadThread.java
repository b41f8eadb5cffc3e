/*
 * Thread that keeps its DownloadRunnable so the controller can later set that task's cancel flag.
 */
package com.torsavex.crm.tech.download;

/**
 * 创建下载线程
 */
public class DownloadThread extends Thread {
    private DownloadRunnable mRunnable;

    public DownloadThread(DownloadRunnable runnable, String name) {
        super(runnable, name);
        mRunnable = runnable;
    }

    public DownloadRunnable getRunnable() {
        return mRunnable;
    }
}
