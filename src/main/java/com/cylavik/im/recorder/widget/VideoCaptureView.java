/*
 * Drives the capture screen for a short video: a camera preview surface while recording, then
 * playback of the recorded file with remake, send and close controls. Touches on the record button
 * and taps on the other controls are handed to the RecordingButtonInterface, and the owner answers
 * by calling the updateUI* methods that switch layouts. updateUIRecordingOngoing must run before
 * updateUIRecordingFinished, because the elapsed time starts there, and updateUIRecordingFinished
 * creates the player that onStart, onResume and onPause use. setRecordingButtonInterface,
 * setVideoRecorder and setVideoFile must be called before the user can touch the controls.
 */
package com.cylavik.im.recorder.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavik.im.ijkplayer.R;
import com.cylavik.im.player.common.PlayerManager;
import com.cylavik.im.player.media.IjkVideoView;
import com.cylavik.im.recorder.entity.VideoFile;
import com.cylavik.im.recorder.listener.RecordingButtonInterface;
import com.cylavik.im.recorder.preview.CapturePreview;
import com.cylavik.im.recorder.recorder.VideoRecorder;
import com.cylavik.im.ui.base.widget.CustomAlertDialog;

import java.io.File;

public class VideoCaptureView extends FrameLayout implements View.OnClickListener,
        PlayerManager.PlayerStateListener {

    private static final String TAG = VideoCaptureView.class.getSimpleName();

    private View mBottomRecordLayout;
    private RecordProgressLayout mRecordProgressLayout;
    private View mRecordView;
    private View mRecordInnerView;

    private IjkVideoView mVideoView;
    private View mRemakeSendLayout;
    private View mCloseChangeCameraView;
    private TextView mSendTv;
    private TextView mRemakeTv;
    private ImageView mChangeCameraImg;
    private ImageView mCloseImg;

    private RecordingButtonInterface mRecordingInterface;

    private PlayerManager mPlayer;

    /**
     * Gates setCameraFacing and the visibility of the switch icon; stays false until
     * setCameraSwitchingEnabled(true) is called.
     */
    private boolean isCameraSwitchingEnabled;
    /**
     * Toggled on each switch tap, and the new value is passed to onSwitchCamera.
     */
    private boolean isFrontCameraEnabled;

    private VideoFile mVideoFile;
    private VideoRecorder mVideoRecorder;

    private SurfaceView mSurfaceView;

    /**
     * Created on the thread that builds the view, so the timer runnable posts back to that thread.
     */
    private Handler customHandler = new Handler();

    /**
     * Uptime in ms when recording started; getHasRecordedTime subtracts it from the current
     * uptime.
     */
    private long startTime = 0L;

    private Context mContext;

    /**
     * Limit in ms; also the progress bar maximum and the release cutoff in the touch listener.
     */
    private int mMaxDuration;

    private boolean mShowTimer;

    // 录制提示 Dialog
    private CustomAlertDialog mNoticeDialog;

    /**
     * Refreshes the progress layout about every 10 ms by re-posting itself, until
     * updateUIRecordingFinished or updateUIRecordingDecline removes it.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            Log.i(TAG, "updateTimerThread run");
            // Whole seconds wrapped to 0..59, so 75,400 ms elapsed gives 75 and then 15.
            int sec = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
            sec = sec % 60;
            int hasRecordedTimeMs = (int) getHasRecordedTime();
            mRecordProgressLayout.updateRecordingPercent(sec, hasRecordedTimeMs);
            customHandler.postDelayed(this, 10);
        }
    };

    /**
     * Press-and-hold recording: press starts and release stops, each through
     * onRecordButtonClicked. It returns true so the later UP and CANCEL events of the same gesture
     * still arrive.
     */
    private View.OnTouchListener mOnVideoControllerTouchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // With no recorder set, the gesture is not consumed and nothing happens.
            if (mVideoRecorder == null) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A second press while recording is swallowed, so it cannot toggle recording
                    // off.
                    if (mVideoRecorder.isRecording()) {
                        return true;
                    }
                    updateRecordUI(false);
                    // Shrinks the inner circle to half size, then asks the owner to start
                    // recording.
                    mRecordingInterface.onRecordButtonClicked();
                }
                break;
                case MotionEvent.ACTION_UP:
                    if (mVideoRecorder.isRecording()) {
                        long hasRecordedTime = getHasRecordedTime();
                        // A release at or under one second discards the clip: at 800 ms a toast
                        // shows and onDeclineButtonClicked fires instead of a stop.
                        if (hasRecordedTime <= 1000) {
                            Toast.makeText(mContext, R.string.video_too_short, Toast.LENGTH_SHORT).show();
                            mRecordingInterface.onDeclineButtonClicked();
                            return true;
                        } else if (hasRecordedTime >= mMaxDuration) {
                            return true;
                        }
                    }
                    // Normal release, for example at 5,000 ms with a 10,000 ms limit: the circle
                    // grows back and the owner is asked to stop.
                    updateRecordUI(true);
                    mRecordingInterface.onRecordButtonClicked();
                    break;
                // A cancelled gesture, such as a parent taking the touch, discards the recording.
                case MotionEvent.ACTION_CANCEL:
                    mRecordingInterface.onDeclineButtonClicked();
                    break;
            }
            return true;
        }
    };

    public VideoCaptureView(Context context) {
        super(context);
        initialize(context);
    }

    public VideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public VideoCaptureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Inflates the layout into this view and caches its children; the record button gets only the
     * touch listener, while the four icons use onClick.
     */
    private void initialize(Context context) {

        View v = View.inflate(context, R.layout.view_videocapture, this);

        mBottomRecordLayout = v.findViewById(R.id.bottom_record_layout);

        mRecordView = v.findViewById(R.id.record_layout);
        mRecordInnerView = mRecordView.findViewById(R.id.inner_cicle_view);

        mRecordProgressLayout = (RecordProgressLayout) v.findViewById(R.id.record_progress_layout);
        mRemakeSendLayout = v.findViewById(R.id.remake_send_layout);
        mSendTv = (TextView) v.findViewById(R.id.send_tv);
        mRemakeTv = (TextView) v.findViewById(R.id.remake_tv);
        mCloseChangeCameraView = v.findViewById(R.id.close_change_camera_layout);
        mCloseImg = (ImageView) v.findViewById(R.id.close_img);
        mChangeCameraImg = (ImageView) v.findViewById(R.id.change_camera_img);
        mVideoView = (IjkVideoView) v.findViewById(R.id.video_view);

        mRecordView.setOnTouchListener(mOnVideoControllerTouchListener);

        mSendTv.setOnClickListener(this);
        mRemakeTv.setOnClickListener(this);
        mChangeCameraImg.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);

        mSurfaceView = (SurfaceView) v.findViewById(R.id.videocapture_preview_sv);
        mContext = context;
    }

    public void setRecordingButtonInterface(RecordingButtonInterface listener) {
        mRecordingInterface = listener;
    }

    public void setVideoRecorder(VideoRecorder videoRecorder) {
        this.mVideoRecorder = videoRecorder;
    }

    public void setVideoFile(VideoFile videoFile) {
        this.mVideoFile = videoFile;
    }

    public void setCameraSwitchingEnabled(boolean enabled) {
        isCameraSwitchingEnabled = enabled;
        mChangeCameraImg.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Has no effect unless switching was enabled first through setCameraSwitchingEnabled.
     */
    public void setCameraFacing(boolean isFrontCam) {
        if (!isCameraSwitchingEnabled) {
            return;
        }
        isFrontCameraEnabled = isFrontCam;
        mChangeCameraImg.setImageResource(R.drawable.ic_change_camera);
    }

    private void initPlayer() {
        // The cast requires the view's context to be an Activity.
        mPlayer = new PlayerManager((Activity) mContext, mVideoView);
        mPlayer.setScaleType(0);
        mPlayer.setPlayerStateListener(this);
        // Prepares the file at mVideoFile's path; onStart later plays it.
        mPlayer.readyPlay(mVideoFile.getFullPath());
    }

    public SurfaceHolder getPreviewSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    /**
     * UI updates for video not being recorded (recording did not started yet
     * or was canceled gracefully)
     */
    public void updateUINotRecording() {
        // The switch icon shows only if a front camera exists and switching is enabled.
        mChangeCameraImg.setVisibility(allowCameraSwitching()
                ? View.VISIBLE : View.INVISIBLE);

        mBottomRecordLayout.setVisibility(View.VISIBLE);
        mRemakeSendLayout.setVisibility(View.GONE);

        mSurfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * UI updates on start of video recording
     */
    public void updateUIRecordingOngoing() {
        mBottomRecordLayout.setVisibility(View.VISIBLE);
        mCloseChangeCameraView.setVisibility(View.INVISIBLE);
        mChangeCameraImg.setVisibility(View.INVISIBLE);

        mRemakeSendLayout.setVisibility(View.GONE);

        mSurfaceView.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);

        // The start time is set only when the timer is shown; otherwise startTime keeps its last
        // value and getHasRecordedTime measures from that.
        if (mShowTimer) {
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 10);
        }

        // The progress bar maximum is the same ms limit that the touch listener compares against.
        mRecordProgressLayout.setMax(mMaxDuration);
    }

    /**
     * UI updates on stop of video recording (any reason)
     */
    public void updateUIRecordingFinished() {
        mBottomRecordLayout.setVisibility(View.INVISIBLE);
        mRemakeSendLayout.setVisibility(View.VISIBLE);
        mCloseChangeCameraView.setVisibility(View.VISIBLE);
        mChangeCameraImg.setVisibility(View.INVISIBLE);

        mSurfaceView.setVisibility(View.GONE);
        mRecordProgressLayout.setVisibility(View.GONE);

        // The player must exist before playVideo, because onStart calls mPlayer.play.
        initPlayer();
        customHandler.removeCallbacks(updateTimerThread);

        playVideo();

    }

    /**
     * UI updates on cancel of video recording
     */
    public void updateUIRecordingDecline() {
        mBottomRecordLayout.setVisibility(View.GONE);
        mRemakeSendLayout.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        // Stops the progress updates; the camera preview surface is left as it is.
        customHandler.removeCallbacks(updateTimerThread);
    }

    /**
     * Record button UI update on recording start/stop
     */
    private void updateRecordUI(boolean isRecording) {
        // Inner circle at scale 0.5 while recording and 1 when idle, animated over 250 ms.
        mRecordInnerView.animate()
                .scaleX(isRecording ? 1 : 0.5f)
                .scaleY(isRecording ? 1 : 0.5f)
                .setDuration(250).start();
    }

    /**
     * Milliseconds since startTime; the touch listener uses it for its 1,000 ms and maximum
     * checks.
     */
    public long getHasRecordedTime() {
        return SystemClock.uptimeMillis() - startTime;
    }

    /**
     * Buttons click listener
     */
    @Override
    public void onClick(View v) {
        if (mRecordingInterface == null) {
            return;
        }
        if (v.getId() == mRecordView.getId()) {
            mRecordingInterface.onRecordButtonClicked();
        } else if (v.getId() == mSendTv.getId()) {
            mRecordingInterface.onAcceptButtonClicked();
        } else if (v.getId() == mRemakeTv.getId()) {
            showNoticeDialog(true, R.string.short_video_remake_notice);
        } else if (v.getId() == mChangeCameraImg.getId()) {
            // Flips the stored facing and reports the new value, so each tap alternates front and
            // rear.
            isFrontCameraEnabled = !isFrontCameraEnabled;
            mChangeCameraImg.setImageResource(R.drawable.ic_change_camera);
            mRecordingInterface.onSwitchCamera(isFrontCameraEnabled);
        } else if (v.getId() == mCloseImg.getId()) {
            // When the recorded file is empty or missing, closing needs no confirmation; otherwise
            // a dialog asks first.
            if (hasRecorded()) {
                mRecordingInterface.onCloseRecordPage();
            } else {
                showNoticeDialog(false, R.string.short_video_close_notice);
            }
        }
    }

    public void showTimer(boolean show) {
        mShowTimer = show;
    }

    /**
     * Expects milliseconds, matching getHasRecordedTime.
     */
    public void setMaxDuration(int duration_ms) {
        this.mMaxDuration = duration_ms;
    }

    /**
     * Can we switch between rear and front cameras?
     *
     * @return true if allow
     */
    private boolean allowCameraSwitching() {
        return CapturePreview.isFrontCameraAvailable() && isCameraSwitchingEnabled;
    }

    /**
     * 显示录制提示框
     */
    private void showNoticeDialog(final boolean isRemake, int resId) {
        // One dialog is created lazily and reused. Its positive listener is replaced on every
        // call, so the action matches the latest isRemake.
        if (mNoticeDialog == null) {
            mNoticeDialog = new CustomAlertDialog(mContext, CustomAlertDialog.Style.TWO_BUTTON);
        }
        mNoticeDialog.setPositiveListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRemake) {
                    mRecordingInterface.onDeclineButtonClicked();
                } else {
                    mRecordingInterface.onCloseRecordPage();
                }
            }
        });
        mNoticeDialog.setMessage(mContext.getString(resId));
        mNoticeDialog.show();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onComplete() {
        // Loops playback by rewinding and restarting each time the clip ends.
        mVideoView.seekTo(0);
        mVideoView.start();
    }

    @Override
    public void onError() {
        // On a playback error the player view is hidden and the remake and send controls remain.
        mVideoView.setVisibility(View.GONE);
    }

    /**
     * Starts playback through mPlayer, then shows the video view.
     */
    private void playVideo() {
        onStart();
        mVideoView.setVisibility(View.VISIBLE);

    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * Requires mPlayer, which exists only after updateUIRecordingFinished has run.
     */
    public void onResume() {
        mPlayer.onResume();
    }

    public void onPause() {
        mPlayer.onPause();
    }

    public void onStop() {
        // Any exception from stopping playback is swallowed, so onStop can be called in any state.
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {

        }
    }

    public void onStart() {
        mPlayer.play(mVideoFile.getFullPath());
    }


    /**
     * 录制文件为空（尚未录制内容）时返回 true
     */
    public boolean hasRecorded() {
        // The file length is 0 when the file is missing or empty, and then this returns true.
        long fileLength = getFileLength(mVideoFile.getFullPath());
        return fileLength == 0;
    }

    /**
     * Returns 0 for a missing file instead of failing.
     */
    public long getFileLength(String filePath) {
        File file = new File(filePath);
        long length = 0;
        if (file.exists()) {
            length = file.length();
        }
        return length;
    }
}
