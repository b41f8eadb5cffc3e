/*
 * Builds a video player screen from an inflated layout and keeps its controls, overlay and seek
 * bar in step with playback. The overlay layout's tag under OVERLAY_STATE holds the current state
 * string (ready, playing, pause or complete). Only updateOverlay writes it, and the click handlers
 * read it to choose between starting, resuming and pausing. PlayerManager reports back through the
 * PlayerStateListener callbacks, while CountDownTimerHelper ticks move the seek bar and the
 * elapsed-time label. The constructor must inflate the layout and run initRootView before
 * initPlayer, because initPlayer uses the video view and timer that initRootView creates.
 */
package com.cylavik.im.player.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylavik.im.ijkplayer.R;
import com.cylavik.im.player.common.CountDownTimerHelper;
import com.cylavik.im.player.common.PlayerManager;
import com.cylavik.im.player.media.IjkVideoView;
import com.cylavik.im.player.media.Utils;
import com.cylavik.im.utils.GlideLoader;

/**
 * Callers attach the view from getVideoView, then set url, size and thumbnail, and start playback
 * with onStart or a tap on the overlay.
 */
public class VideoHelper implements PlayerManager.PlayerStateListener {
    public static final String STATE_READY = "ready";
    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSE = "pause";
    public static final String STATE_COMPLETE = "complete";
    // Tag key under which the overlay layout stores the current playback state
    public static final int OVERLAY_STATE = R.string.overlay_id;
    private PlayerManager player;
    private CountDownTimerHelper countDownTimerHelper;
    private RelativeLayout overLayLayout;
    private ProgressBar progress_bar;
    private IjkVideoView ijkVideoView;
    private TextView btnstart;
    private RelativeLayout titleLayout;
    private RelativeLayout seekLayout;
    private ImageView videoPreview;
    private TextView btnend;
    private SeekBar seekBar;
    private ImageView pauseView;
    private ImageView pause_view;
    private ImageView tvStart;
    private ImageView closeBtn;
    private String thumbUrl;
    private long size;
    private String url;
    private Context mContext;
    /**
     * Highest tick position accepted so far, so the seek bar only moves forward during playback;
     * stop, completion and the end of a user seek reset it to 0.
     */
    private int oldProgress = 0;
    private View rootView;
    private VideoLongClickListener videoLongClickListener;
    private VideoClickListener videoClickListener;
    private VideoStartListener videoStartListener;

    public void setVideoLongClickListener(VideoLongClickListener videoLongClickListener) {
        this.videoLongClickListener = videoLongClickListener;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setVideoStartListener(VideoStartListener videoStartListener) {
        this.videoStartListener = videoStartListener;
    }

    public View getVideoView() {
        return rootView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        // Loads the thumbnail into the preview image right away, so this relies on the constructor
        // having found videoPreview.
        GlideLoader.displayThumb(mContext, thumbUrl, videoPreview);
    }

    public VideoHelper(Context context) {
        mContext = context;
        // Inflated with no parent; the caller adds the returned root view to its own hierarchy.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_media, null);
        initRootView();
        initPlayer();
    }

    public boolean isPlaying() {
        return ijkVideoView.isPlaying();
    }

    /**
     * Restarts ticking before updateOverlay changes the tag to playing.
     */
    public void onResume() {
        tvStart.setSelected(true);
        player.onResume();
        countDownTimerHelper.startSeek();
        updateOverlay(STATE_PLAYING);
    }

    public void onpause() {
        tvStart.setSelected(false);
        player.onPause();
        countDownTimerHelper.pauseSeek();
        updateOverlay(STATE_PAUSE);
    }

    /**
     * Resets to the ready state, so the preview image and pause icon show again and the next tap
     * calls onStart.
     */
    public void onStop() {
        progress_bar.setVisibility(View.GONE);
        countDownTimerHelper.pauseSeek();
        tvStart.setSelected(false);
        ijkVideoView.stopPlayback();
        oldProgress = 0;
        updateOverlay(STATE_READY);
    }

    /**
     * The progress bar stays visible until PlayerManager calls onPlay.
     */
    public void onStart() {
        tvStart.setSelected(true);
        updateOverlay(STATE_PLAYING);
        progress_bar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            player.play(url);
        }
    }

    void initRootView() {
        countDownTimerHelper = new CountDownTimerHelper();
        seekLayout = rootView.findViewById(R.id.seekbar_lay);
        ijkVideoView = rootView.findViewById(R.id.video_view);
        overLayLayout = rootView.findViewById(R.id.float_layout);
        videoPreview = rootView.findViewById(R.id.video_preview);
        seekBar = rootView.findViewById(R.id.progress);
        pauseView = rootView.findViewById(R.id.pause_view);
        tvStart = rootView.findViewById(R.id.tv_start);
        btnstart = rootView.findViewById(R.id.btn_start);
        btnend = rootView.findViewById(R.id.btn_end);
        titleLayout = rootView.findViewById(R.id.title_bar);
        closeBtn = rootView.findViewById(R.id.close);
        pause_view = rootView.findViewById(R.id.pause_view);
        // size is still its default 0 here, because setSize can only run after the constructor;
        // onPlay later overwrites this label with the player's duration.
        btnend.setText(Utils.formatTime(size));
        progress_bar = rootView.findViewById(R.id.progress_bar);
        setListener();
    }

    private void initPlayer() {
        // mContext must be an Activity, otherwise this cast throws ClassCastException.
        player = new PlayerManager((Activity) mContext, ijkVideoView);
        player.setPlayerStateListener(this);
        countDownTimerHelper.setPlayer(player);
    }

    private void setListener() {
        ijkVideoView.setViewDetachListener(new IjkVideoView.viewDetachListener() {
            @Override
            public void viewDetachListener() {
                // Detaching the video view stops playback and returns the overlay to the ready
                // state.
                onStop();
            }
        });
        overLayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows or hides the seek bar and title bar together.
                if (seekLayout.getVisibility() == View.GONE) {
                    seekLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    seekLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });

        pause_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekLayout.getVisibility() == View.GONE) {
                    seekLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    seekLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                }
                // A missing tag leaves state empty, which is handled like ready. For example, tag
                // "pause" leads to onResume, and "complete" to onStart. Tag "playing" matches no
                // branch, so the tap only toggles the bars.
                String state = "";
                if (overLayLayout.getTag(OVERLAY_STATE) != null) {
                    state = String.valueOf(overLayLayout.getTag(OVERLAY_STATE));
                }
                if (TextUtils.isEmpty(state)) {
                    onStart();
                    return;
                }
                if (state.equals(STATE_READY)) {
                    onStart();
                } else if (state.equals(STATE_PAUSE)) {
                    onResume();
                } else if (state.equals(STATE_COMPLETE)) {
                    onStart();
                }
            }
        });
        overLayLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Called without a null check, so a long-click listener must be set first;
                // returning false leaves the event unconsumed.
                videoLongClickListener.click();
                return false;
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    onpause();
                } else {
                    // With no tag yet, the tap does nothing. When paused, it resumes. Any other
                    // state that is not actually playing restarts through onStart.
                    if (overLayLayout != null && overLayLayout.getTag(OVERLAY_STATE) != null) {
                        if (String.valueOf(overLayLayout.getTag(OVERLAY_STATE)).equals(STATE_PAUSE)) {
                            onResume();
                        } else {
                            onStart();
                        }
                    }
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStop();
                // videoClickListener must be set before close is tapped, since it is called
                // directly.
                videoClickListener.close();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Clearing oldProgress lets the tick filter accept positions behind the old high
                // mark after a backward seek. For example, with oldProgress at 50000 and a seek to
                // 20000, a tick at 20000 is shown instead of ignored.
                oldProgress = 0;
                // Calling equals on the constant tolerates a missing tag; a paused player is moved
                // with seeToPause, any other state with seeTo.
                if (STATE_PAUSE.equals(overLayLayout.getTag(OVERLAY_STATE))) {
                    player.seeToPause(bar.getProgress());
                } else {
                    player.seeTo(bar.getProgress());
                }
                btnstart.setText(Utils.formatTime(player.getCurrentPosition()));
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls from ticks, so the elapsed label
                // follows both.
                btnstart.setText(Utils.formatTime(progress));
            }
        });
        countDownTimerHelper.setOnCountDownTimerListener(new CountDownTimerHelper.OnCountDownTimerListener() {
            @Override
            public void onTick(int position) {
                // Ticks are dropped once playback is complete. Otherwise a position is shown only
                // if it is not behind oldProgress: after 3000, a tick at 2900 is ignored and one
                // at 3100 is shown.
                if (!overLayLayout.getTag(OVERLAY_STATE).equals(STATE_COMPLETE)) {
                    if (position >= oldProgress) {
                        oldProgress = position;
                        seekBar.setProgress(position);
                        btnstart.setText(Utils.formatTime(position));
                    }
                }
            }

            @Override
            public void onFinish(int position) {

            }
        });
    }

    @Override
    public void onComplete() {
        // Stops ticking and fills the seek bar to the duration. oldProgress returns to 0 so a
        // replay starts the filter fresh.
        updateOverlay(STATE_COMPLETE);
        seekLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        tvStart.setSelected(false);
        countDownTimerHelper.pauseSeek();
        seekBar.setProgress((int) (player.getDuration()));
        oldProgress = 0;
    }

    @Override
    public void onLoading() {
        // Hidden again by onPlay, onStop or nothing else here, so a load that never reaches onPlay
        // leaves it showing.
        progress_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlay() {
        tvStart.setSelected(true);
        // Writes the playing state to the tag before the check below reads it.
        updateOverlay(STATE_PLAYING);
        progress_bar.setVisibility(View.GONE);
        if (!overLayLayout.getTag(OVERLAY_STATE).equals(STATE_PAUSE)) {
            videoStartListener.onVideoStart();
            // The seek bar range is the player's duration, so tick positions, seek targets and
            // getCurrentPosition all use the same scale.
            seekBar.setMax((int) player.getDuration());
            countDownTimerHelper.startSeek();
            btnend.setText(Utils.formatTime(player.getDuration()));
            btnstart.setText(Utils.formatTime(player.getCurrentPosition()));
        }
    }


    /**
     * The preview image shows only in the ready state; the pause icon shows in every state except
     * playing. The tag is written last, whatever the status.
     */
    private void updateOverlay(String status) {
        if (status.equals(STATE_READY)) {
            videoPreview.setVisibility(View.VISIBLE);
            pauseView.setVisibility(View.VISIBLE);
        } else if (status.equals(STATE_PAUSE)) {
            videoPreview.setVisibility(View.GONE);
            pauseView.setVisibility(View.VISIBLE);
        } else if (status.equals(STATE_PLAYING)) {
            videoPreview.setVisibility(View.GONE);
            pauseView.setVisibility(View.GONE);
        } else if (status.equals(STATE_COMPLETE)) {
            videoPreview.setVisibility(View.GONE);
            pauseView.setVisibility(View.VISIBLE);
        }
        overLayLayout.setTag(OVERLAY_STATE, status);
    }

    @Override
    public void onError() {

    }

    /**
     * Fired on a long press of the overlay.
     */
    public interface VideoLongClickListener {
        void click();
    }

    /**
     * Fired after the close button has stopped playback.
     */
    public interface VideoClickListener {
        void close();
    }

    /**
     * Fired from onPlay when the player reports that playback has begun.
     */
    public interface VideoStartListener {
        void onVideoStart();
    }
}
