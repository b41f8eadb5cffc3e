/*
 * Stand-in for ijkplayer 0.8's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java; its decoder is native code
 * that cannot run on a JVM). A plain player that lets the project's code run: it decodes and draws nothing, but
 * keeps a player's states and clock. Preparing checks that the source is there (a local file, or any http(s)
 * URL) and answers onPrepared, or onError for a missing file; start plays on the wall clock from the position
 * (reporting MEDIA_INFO_VIDEO_RENDERING_START once) and completes at the duration, which is the file's own
 * (MediaMetadataRetriever) or 0 when unknown (then it plays until stopped).
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

/**
 * This stub never reports MEDIA_INFO_BUFFERING_START or MEDIA_INFO_BUFFERING_END, not even for an
 * http(s) source, unlike ijkplayer, which sends them while a stream buffers.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRendered;
    private long mDuration;
    private long mPosition;
    private long mStartedAt;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        // nothing to load: no native engine
    }

    public static void native_profileBegin(String libName) {
        // no native profiler
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null) {
            throw new IOException("no data source");
        }
        mPath = path;
    }

    @Override
    public void setSurface(Surface surface) {
        // nothing is drawn
    }

    @Override
    public void prepareAsync() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean remote = mPath != null && (mPath.startsWith("http://") || mPath.startsWith("https://"));
                if (!remote && (mPath == null || !new File(mPath).isFile())) {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                mDuration = remote ? 0 : durationOf(mPath);
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // released anyway
            }
        }
    }

    @Override
    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis() - mPosition;
        if (mDuration > 0) {
            mHandler.postDelayed(mComplete, Math.max(0, mDuration - mPosition));
        }
        if (!mRendered) {
            mRendered = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mComplete);
        }
    }

    @Override
    public void stop() {
        pause();
        mPrepared = false;
    }

    @Override
    public void seekTo(long msec) {
        boolean playing = mPlaying;
        pause();
        mPosition = Math.max(0, mDuration > 0 ? Math.min(msec, mDuration) : msec);
        if (playing) {
            start();
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        long position = SystemClock.uptimeMillis() - mStartedAt;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    @Override
    public void reset() {
        stop();
        mPath = null;
        mPosition = 0;
        mRendered = false;
    }

    @Override
    public void release() {
        reset();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
