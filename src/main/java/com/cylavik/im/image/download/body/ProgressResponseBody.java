/*
 * Wraps an OkHttp response body so that each read through its source is counted and reported to a
 * shared list of listeners on the handler's thread. source() builds one buffered source over a
 * counting ForwardingSource. Each read adds its bytes to a running total and, when the refresh
 * time has passed or the stream has ended, posts a report; that report fills the one ProgressInfo
 * and passes it to every listener. A failed read calls each listener's onError with -1 before the
 * exception is rethrown.
 */
package com.cylavik.im.image.download.body;

import android.os.Handler;
import android.os.SystemClock;

import com.cylavik.im.image.download.ProgressListener;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A response body that reports to its listeners, on the handler's thread, how much of it has been read: at most
 * once per refresh time, and once more when it ends.
 */
public class ProgressResponseBody extends ResponseBody {
    private final Handler mHandler;
    private final ResponseBody mDelegate;
    private final List<ProgressListener> mListeners;
    private final int mRefreshTime;
    /**
     * One ProgressInfo is reused for every report and written only inside posted runnables, so it
     * holds whatever the latest runnable run on the handler's thread set.
     */
    private final ProgressInfo mProgressInfo = new ProgressInfo();
    private BufferedSource mBufferedSource;

    public ProgressResponseBody(Handler handler, ResponseBody delegate, List<ProgressListener> listeners,
                                int refreshTime) {
        mHandler = handler;
        mDelegate = delegate;
        mListeners = listeners;
        mRefreshTime = refreshTime;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        return mDelegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once and cached, so every caller reads through the same counting source and adds
        // to the same total.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(counting(mDelegate.source()));
        }
        return mBufferedSource;
    }

    private Source counting(Source source) {
        return new ForwardingSource(source) {
            private long read;
            // Starts at 0, so the first read reports as soon as elapsedRealtime is at least
            // mRefreshTime.
            private long lastReport;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n;
                try {
                    n = super.read(sink, byteCount);
                } catch (IOException e) {
                    for (ProgressListener listener : mListeners) {
                        listener.onError(-1, e);
                    }
                    throw e;
                }
                if (n != -1) {
                    read += n;
                }
                long now = SystemClock.elapsedRealtime();
                // End of stream (-1) reports with finish true even inside the interval. With
                // mRefreshTime 200, a read 100 ms after the last report is silent, and one at 250
                // ms reports.
                if (n == -1 || now - lastReport >= mRefreshTime) {
                    lastReport = now;
                    report(read, contentLength(), n == -1);
                }
                return n;
            }
        };
    }

    private void report(final long current, final long length, final boolean finish) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressInfo.update(current, length, finish);
                for (ProgressListener listener : mListeners) {
                    listener.onProgress(mProgressInfo);
                }
            }
        });
    }
}
