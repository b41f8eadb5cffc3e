/*
 * Runnable base carrying a cancel flag, volatile so a cancel from another thread reaches the
 * worker.
 */
package com.torsavex.crm.tech.download;

/**
 * 下载任务执行
 */
abstract class DownloadRunnable implements Runnable {
    private volatile boolean isCanceled;

    /**
     * 取消下载
     */
    public void cancel() {
        isCanceled = true;
    }

    public boolean isCanceled() {
        return isCanceled;
    }
}
