/*
 * Download callbacks for start, 0 to 100 progress, finish, cancel and failure, plus the total size
 * that progress is computed from.
 */
package com.torsavex.crm.tech.download;

public interface DownloadStateListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String localUri);

    void onCancel();

    void onFailure(int errorCode, Object obj);

    void setTotalSize(long size);

    long getTotalSize();
}
