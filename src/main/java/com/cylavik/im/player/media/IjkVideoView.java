/*
 * Wraps one ijkplayer at a time in a FrameLayout and keeps its state around it. mPath is the
 * source. mPrepared tells whether the player can take start, seek and query calls.
 * mStartWhenPrepared and mSeekWhenPrepared hold requests made during preparation, and the prepared
 * callback replays them. openVideo releases any previous player before it creates a new one, so
 * setVideoPath can be called again and again. The TextureView's surface and the player can arrive
 * in either order; whichever comes second attaches the surface. stopPlayback drops the player but
 * keeps the path, so a later start opens it again.
 */
package com.cylavik.im.player.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video view over ijkplayer: setVideoPath opens a player on the file or URL, start plays it once it is
 * prepared (asked before that, it starts when ready), and the picture goes to a TextureView child
 * (RENDER_TEXTURE_VIEW). The listeners set here are handed to every player it opens. Taken off the window it
 * tells its detach listener, which stops the playback.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * Render modes for setRender; only RENDER_TEXTURE_VIEW makes it build a child view, and the
     * other values leave the view as it is.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    private IMediaPlayer mMediaPlayer;
    private String mPath;
    /**
     * Set in onPrepared and cleared by release. isPlaying, pause, seekTo, getDuration and
     * getCurrentPosition check it before they touch mMediaPlayer.
     */
    private boolean mPrepared;
    /**
     * Set by start; cleared by pause, stopPlayback, completion and error. onPrepared starts the
     * player only if it is still set, so a pause made during preparation wins over an earlier
     * start.
     */
    private boolean mStartWhenPrepared;
    /**
     * Seek position in ms kept while the player is not prepared. setVideoPath resets it to 0, and
     * onPrepared applies it only when it is above 0.
     */
    private int mSeekWhenPrepared;
    private int mAspectRatio;
    private TextureView mTextureView;
    /**
     * Null until the texture is available and again after it is destroyed. It is kept so that
     * openVideo can hand it to a player created later.
     */
    private Surface mSurface;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private viewDetachListener mViewDetachListener;

    public interface viewDetachListener {
        void viewDetachListener();
    }

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRender(int render) {
        // Returns at once for any other mode or when the TextureView already exists, so repeated
        // calls add only one child.
        if (render != RENDER_TEXTURE_VIEW || mTextureView != null) {
            return;
        }
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Here the player already exists, so the surface goes to it now; if it does not,
                // openVideo passes mSurface when it creates the player.
                mSurface = new Surface(texture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mMediaPlayer != null) {
                    // The player is detached from the surface before the Surface is released, so
                    // it never holds a released one.
                    mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = null;
                // Returning true lets TextureView release the SurfaceTexture, since nothing here
                // uses it after this point.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** 0 fits the picture in the view; the value is kept for the render view. */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setVideoPath(String path) {
        mPath = path;
        // A new source starts from the beginning, and a seek asked for the previous path is
        // dropped. mStartWhenPrepared is kept, so a start asked for earlier still applies to the
        // new path.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        release();
        if (mPath == null) {
            return;
        }
        IjkMediaPlayer player = new IjkMediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Replays requests in order: the saved seek, then start, so playback begins at the
                // saved position. Example: seekTo(5000) and then start() during preparation lead
                // here to mp.seekTo(5000) followed by mp.start().
                mPrepared = true;
                if (mSeekWhenPrepared > 0) {
                    mp.seekTo(mSeekWhenPrepared);
                }
                if (mStartWhenPrepared) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // The flag is cleared before the outer listener runs, so a clip that has finished
                // does not start again when it is prepared a second time.
                mStartWhenPrepared = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                mStartWhenPrepared = false;
                // Returns false, meaning not handled, when no outer listener is set.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            // Preparation is asynchronous, so mPrepared is still false when openVideo returns;
            // onPrepared sets it later.
            player.setDataSource(mPath);
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            player.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be opened is reported to the outer error listener with
            // MEDIA_ERROR_UNKNOWN and extra 0. mPrepared stays false, so later calls only record
            // their requests.
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        // Three cases. With no player but a path, the path is reopened and playback starts when
        // prepared. A prepared player starts at once. A player that is still preparing starts from
        // onPrepared.
        mStartWhenPrepared = true;
        if (mMediaPlayer == null && mPath != null) {
            openVideo();
        } else if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        // Before preparation only the flag is cleared, which keeps onPrepared from starting
        // playback.
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        // Before preparation the position is stored and the latest call wins; after it, the
        // position goes straight to the player.
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        // The flag is cleared first, so a later setVideoPath does not start playback by itself;
        // start opens the same path again.
        mStartWhenPrepared = false;
        release();
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Reset even when there was no player, so the queries then report 0 and not playing.
        mPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public int getDuration() {
        // The player's long millisecond values are narrowed to int; the result is 0 while
        // unprepared.
        return mPrepared ? (int) mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public IMediaPlayer getmMediaPlayer() {
        // Null before a path is set and after release; it can be an unprepared player while
        // preparation is still running.
        return mMediaPlayer;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setViewDetachListener(viewDetachListener listener) {
        mViewDetachListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is called on every detach, after the framework's own detach. The view does
        // not release the player here itself.
        if (mViewDetachListener != null) {
            mViewDetachListener.viewDetachListener();
        }
    }
}
