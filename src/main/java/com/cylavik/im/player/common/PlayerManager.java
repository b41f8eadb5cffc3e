/*
 * Wraps an IjkVideoView to play a URL. It tracks a status value from the view's completion, error
 * and info callbacks and forwards each change to a PlayerStateListener. The constructor loads the
 * native ijkplayer libraries. If that throws, playerSupport stays false and readyPlay and play
 * only store the URL. onPause and onResume save and restore the position across the activity
 * lifecycle, and onDestroy stops playback.
 */
package com.cylavik.im.player.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;

import com.cylavik.im.player.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerManager {
    //放大/全屏 状态
    private boolean fullScreenOnly;
    private final Activity activity;
    //屏幕宽度
    private int screenWidthPixels;
    private PlayerStateListener playerStateListener;
    private final IjkVideoView videoView;
    private String url;

    /**
     * Status codes, compared only within this class in statusChange and onPause.
     */
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int status = STATUS_IDLE;

    private boolean isLive = false ;

    /**
     * Saved position in milliseconds, restored by onResume. A value of 0 or less means no seek.
     */
    private int currentPosition ;

    private final AudioManager audioManager;
    private final int            mMaxVolume;
    /**
     * No-op default so the error callback can call it without a null check. It is replaced through
     * onError(OnErrorListener).
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int errorCode, int errorEvent) {

        }
    };
    /**
     * Stays false unless the native library load below completes.
     */
    private boolean playerSupport;


    public PlayerManager(Activity activity, IjkVideoView videoView) {
        try {
            // Catching Throwable also covers UnsatisfiedLinkError when the native library cannot
            // be loaded.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {

        }
        this.activity = activity;
        this.screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        this.videoView = videoView;

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                statusChange(STATUS_COMPLETED);
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Status moves to error first, and then the custom listener receives the raw
                // what/extra codes.
                statusChange(STATUS_ERROR);
                onErrorListener.onError(i, i1);
                return true;
            }
        });


        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Buffering start maps to loading. Buffering end and the first rendered frame map
                // to playing. Other codes are ignored, and returning false leaves them unhandled.
                switch (i) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        statusChange(STATUS_LOADING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        statusChange(STATUS_PLAYING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        statusChange(STATUS_PLAYING);
                        break;
                }
                return false;
            }
        });

        //控制比例类型
        videoView.setAspectRatio(0);



        // 获取系统最大音量
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Maximum volume index of the music stream, read once here.
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);


        //仅全屏时固定为竖屏
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }


    /**
     * The view's underlying player, which CountDownTimerHelper polls for duration and position.
     */
    public IMediaPlayer getIMedia() {
        return videoView.getmMediaPlayer();
    }

    private static final String TAG = "PlayerManager";

    /**
     * Each callback is guarded against a missing listener.
     */
    private void statusChange(int status) {
        this.status = status;
        // When isLive is true, completion matches no branch, so no callback fires.
        if (!isLive && status == STATUS_COMPLETED) {
            if (playerStateListener != null)
                playerStateListener.onComplete();
        } else if (status == STATUS_ERROR) {
            if (playerStateListener != null)
                playerStateListener.onError();
        } else if (status == STATUS_LOADING) {
            if (playerStateListener != null)
                playerStateListener.onLoading();
        } else if (status == STATUS_PLAYING) {
            if (playerStateListener != null)
                playerStateListener.onPlay();
        }
    }

    public void onPause() {
        // Only acts while playing. For example, pausing during loading leaves playback and
        // currentPosition untouched.
        if (status == STATUS_PLAYING) {
            videoView.pause();
            // 直播没有进度
            if (!isLive) {
                currentPosition = videoView.getCurrentPosition();
            }

        }
    }

    public void seeTo(int position) {
        // Seeks and then starts, so playback resumes from the new position.
        videoView.seekTo(position);
        videoView.start();
    }

    public void seeToPause(int position) {
        videoView.seekTo(position);
        // Records the position so the next onResume seeks there before starting.
        setCurrentPosition(position);

    }

    public void onResume() {
        // For example, a pause at 12000 ms makes onResume seek to 12000 and then start. With 0, it
        // starts from the view's current point.
        if (currentPosition > 0) {
            videoView.seekTo(currentPosition);
        }
        videoView.start();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public interface PlayerStateListener {
        void onComplete();

        void onPlay();

        void onLoading();

        void onError();
    }

    public interface OnErrorListener {
        void onError(int errorCode, int errorEvent);
    }

    public void readyPlay(String url) {
        this.url = url;
        if (playerSupport) {
            videoView.setVideoPath(url);
        }
    }

    public void play(String url) {
        this.url = url;
        if (playerSupport) {
            // The render type is set before the path, then the view is rewound, given the URL and
            // started.
            videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
            videoView.seekTo(0);
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    public void setScaleType(int scaleType) {
        videoView.setAspectRatio(scaleType);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition ;
    }
    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Fluent setter that returns this so it can be chained after construction.
     */
    public PlayerManager onError(OnErrorListener onErrorListener){
        this.onErrorListener = onErrorListener;
        return this ;
    }


}
