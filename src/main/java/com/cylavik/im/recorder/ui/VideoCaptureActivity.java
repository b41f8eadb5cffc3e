package com.cylavik.im.recorder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylavik.im.ijkplayer.R;
import com.cylavik.im.recorder.entity.VideoFile;
import com.cylavik.im.recorder.listener.RecordingButtonInterface;
import com.cylavik.im.recorder.listener.VideoRecorderInterface;
import com.cylavik.im.recorder.recorder.VideoRecorder;
import com.cylavik.im.recorder.widget.VideoCaptureView;

import java.io.File;

/**
 * The short-video screen: hold the button to record (up to 15 s), then send the video or remake it. Its
 * results: RESULT_OK with the video's path (extra "com.jmolsmobile.extraoutputfilename"); 1001 to be opened
 * again (remake, or a recording too short); 578465 to be opened again with the other camera (extra
 * "com.jmolsmobile.extracamerafacing", true for the front one); RESULT_CANCELED when closed.
 */
public class VideoCaptureActivity extends AppCompatActivity implements RecordingButtonInterface,
        VideoRecorderInterface {
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
    public static final String EXTRA_CAMERA_FACING = "com.jmolsmobile.extracamerafacing";
    public static final int RESULT_REMAKE = 1001;
    public static final int RESULT_SWITCH_CAMERA = 578465;
    private static final int MAX_DURATION_MS = 15000;

    private VideoCaptureView mVideoCaptureView;
    private VideoRecorder mVideoRecorder;
    private VideoFile mVideoFile;
    private boolean mFrontCamera;
    /** Whether the camera was let go when the screen was left (it opens again on return). */
    private boolean mCameraReleased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocapture);
        mFrontCamera = getIntent().getBooleanExtra(EXTRA_CAMERA_FACING, false);
        mVideoFile = new VideoFile(this);

        mVideoCaptureView = findViewById(R.id.videocapture);
        mVideoCaptureView.setRecordingButtonInterface(this);
        mVideoCaptureView.setCameraSwitchingEnabled(true);
        mVideoCaptureView.setCameraFacing(mFrontCamera);
        mVideoCaptureView.showTimer(true);
        mVideoCaptureView.setMaxDuration(MAX_DURATION_MS);
        mVideoCaptureView.setVideoFile(mVideoFile);
        mVideoRecorder = new VideoRecorder(this, mVideoFile, mFrontCamera, MAX_DURATION_MS,
                mVideoCaptureView.getPreviewSurfaceHolder());
        mVideoCaptureView.setVideoRecorder(mVideoRecorder);
        mVideoCaptureView.updateUINotRecording();
    }

    @Override
    public void onRecordButtonClicked() {
        mVideoRecorder.toggleRecording();
    }

    @Override
    public void onRecordingStarted() {
        mVideoCaptureView.updateUIRecordingOngoing();
    }

    @Override
    public void onRecordingSuccess() {
        mVideoCaptureView.updateUIRecordingFinished();
    }

    @Override
    public void onRecordingFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finishWith(RESULT_CANCELED, null, true);
    }

    @Override
    public void onAcceptButtonClicked() {
        Intent result = new Intent();
        result.putExtra(EXTRA_OUTPUT_FILENAME, mVideoFile.getFullPath());
        finishWith(RESULT_OK, result, false);
    }

    @Override
    public void onDeclineButtonClicked() {
        mVideoCaptureView.updateUIRecordingDecline();
        finishWith(RESULT_REMAKE, null, true);
    }

    @Override
    public void onSwitchCamera(boolean isFrontCamera) {
        Intent result = new Intent();
        result.putExtra(EXTRA_CAMERA_FACING, isFrontCamera);
        finishWith(RESULT_SWITCH_CAMERA, result, true);
    }

    @Override
    public void onCloseRecordPage() {
        finishWith(RESULT_CANCELED, null, true);
    }

    /** Lets the camera go, drops the recorded file unless it is kept, and ends with the result. */
    private void finishWith(int resultCode, Intent data, boolean dropVideo) {
        mVideoRecorder.releaseAllResources();
        mVideoCaptureView.onStop();
        if (dropVideo) {
            new File(mVideoFile.getFullPath()).delete();
        }
        setResult(resultCode, data);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording cut off by leaving the screen is dropped.
        if (mVideoRecorder.isRecording()) {
            mVideoCaptureView.updateUIRecordingDecline();
            finishWith(RESULT_CANCELED, null, true);
        } else {
            // Other apps may use the camera while the screen is away.
            mVideoRecorder.releaseAllResources();
            mCameraReleased = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraReleased) {
            mCameraReleased = false;
            mVideoRecorder = new VideoRecorder(this, mVideoFile, mFrontCamera, MAX_DURATION_MS,
                    mVideoCaptureView.getPreviewSurfaceHolder());
            mVideoCaptureView.setVideoRecorder(mVideoRecorder);
        }
    }

    @Override
    protected void onDestroy() {
        mVideoRecorder.releaseAllResources();
        super.onDestroy();
    }
}
