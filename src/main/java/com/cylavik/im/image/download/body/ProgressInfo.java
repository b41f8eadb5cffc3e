package com.cylavik.im.image.download.body;

/**
 * How far a download has come: bytes read of the body's length, as a percent, and whether it is done.
 */
public class ProgressInfo {
    private long currentBytes;
    private long contentLength;
    private boolean finish;

    void update(long currentBytes, long contentLength, boolean finish) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    /** 0..100; 0 while the length is unknown. */
    public int getPercent() {
        if (contentLength <= 0) {
            return finish ? 100 : 0;
        }
        return (int) (currentBytes * 100 / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }
}
