/*
 * Holds the inputs a download task needs and copies an input stream into a local file in 2048-byte
 * chunks, reporting progress after each chunk and stopping once the task's cancel flag is set.
 * HttpDownloadTask supplies the stream and calls readByteFromStream from its run method.
 */
package com.torsavex.crm.tech.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

abstract class BaseDownloadTask extends DownloadRunnable {
    protected Context            mContext;
    protected String             mUri;
    protected String             mOutUri;
    protected DownloadStateListener mListener;

    public BaseDownloadTask(Context context, String uri, String outUri, DownloadStateListener listener) {
        mContext = context;
        mUri = uri;
        mOutUri = outUri;
        mListener = listener;
    }

    /**
     * Returns at once, without reading or closing the stream, when saveTo is empty.
     */
    protected void readByteFromStream(InputStream in, String saveTo) throws IOException {
        if (TextUtils.isEmpty(saveTo))
            return;
        FileOutputStream fos = null;
        byte[] buf = null;
        try {
            buf = new byte[2048];
            fos = new FileOutputStream(saveTo);
            long current = 0;
            int nread = 0;
            while ((nread = in.read(buf)) != -1) {
                fos.write(buf, 0, nread);
                current += nread;
                if (mListener != null) {
                    // The flag is checked only after a chunk has been written and only while a
                    // listener exists, so that chunk stays in the file.
                    if (isCanceled()) {
                        mListener.onCancel();
                        break;
                    }
                    // 总大小未知时进度按100计算
                    int progress = (mListener.getTotalSize() < 0) ? 100 : (int)(current / ((float) mListener.getTotalSize()) * 100);
                    // For 2048 of 4000 bytes the value is 51. A total of 0 makes the division
                    // infinite, which the int cast turns into Integer.MAX_VALUE, so this clamp
                    // reports 100.
                    if (progress < 0)
                        progress = 0;
                    else if (progress > 100)
                        progress = 100;
                    mListener.onProgress(progress);
                }
            }
        } catch (IOException e) {
            if (mListener != null) {
                mListener.onFailure(DownloadState.LOCAL_FILE_CREATE_FILE_ERROR, saveTo);

            }
            Log.e("download", "[" + DownloadState.LOCAL_FILE_CREATE_FILE_ERROR + "]" + saveTo);
        } finally {
            // Errors from flush or close here propagate to the caller, since the method declares
            // IOException.
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            in.close();
        }
    }
}
