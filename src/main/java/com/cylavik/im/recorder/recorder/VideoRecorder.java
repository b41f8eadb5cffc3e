/*
 * Holds one camera for its whole life. The constructor opens the camera with display orientation
 * 90 and starts its preview through CapturePreview. startRecording unlocks the camera and lends it
 * to a new MediaRecorder, and releaseRecorder locks it back after each attempt. mRecording tells
 * whether a recorder is running, and it keeps the button and the max-duration callback from
 * stopping the same recording twice. After releaseAllResources the camera is gone, so recording
 * again needs a new instance.
 */
package com.cylavik.im.recorder.recorder;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.cylavik.im.recorder.entity.VideoFile;
import com.cylavik.im.recorder.listener.VideoRecorderInterface;
import com.cylavik.im.recorder.preview.CapturePreview;

import java.io.IOException;

/**
 * Records a short video from the camera (front or back) and the microphone into the video file with
 * MediaRecorder (MPEG-4, H.264 and AAC), showing the camera's picture meanwhile. toggleRecording starts and
 * stops it; at the maximum duration it stops by itself. The screen hears the outcome through its interface.
 */
public class VideoRecorder implements MediaRecorder.OnInfoListener {
    private final VideoRecorderInterface mListener;
    private final VideoFile mVideoFile;
    private final int mMaxDurationMs;
    private final SurfaceHolder mHolder;
    private Camera mCamera;
    private CapturePreview mPreview;
    private MediaRecorder mRecorder;
    private boolean mRecording;

    public VideoRecorder(VideoRecorderInterface listener, VideoFile videoFile, boolean frontCamera, int maxDurationMs,
                         SurfaceHolder holder) {
        mListener = listener;
        mVideoFile = videoFile;
        mMaxDurationMs = maxDurationMs;
        mHolder = holder;
        try {
            // Camera.open throws a RuntimeException when opening fails; mCamera is then null, and
            // startRecording reports the failure.
            mCamera = Camera.open(cameraId(frontCamera));
            mCamera.setDisplayOrientation(90);
            mPreview = new CapturePreview(mCamera, holder);
        } catch (RuntimeException e) {
            // The screen hears it when recording starts: it has not stored this recorder yet.
            mCamera = null;
        }
    }

    /**
     * Index of the first camera facing the wanted way, or 0 when none matches. Example: asking for
     * the front camera on a device with only a back camera gives 0.
     */
    private static int cameraId(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void toggleRecording() {
        if (mRecording) {
            stopRecording(true);
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        if (mCamera == null) {
            mListener.onRecordingFailed("Unable to open camera");
            return;
        }
        try {
            // The camera must be unlocked before setCamera. The setters then follow
            // MediaRecorder's required order: sources, output format, encoders and sizes, output
            // file, then prepare and start.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 640x480 at 1.5 Mbit/s. The orientation hint of 90 matches the 90 used for the
            // preview display.
            mRecorder.setVideoSize(640, 480);
            mRecorder.setVideoEncodingBitRate(1500000);
            mRecorder.setOrientationHint(90);
            // At this limit the recorder raises MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, which
            // onInfo handles; the capture screen passes 15000 ms.
            mRecorder.setMaxDuration(mMaxDurationMs);
            mRecorder.setOutputFile(mVideoFile.getFullPath());
            mRecorder.setPreviewDisplay(mHolder.getSurface());
            mRecorder.setOnInfoListener(this);
            mRecorder.prepare();
            mRecorder.start();
            mRecording = true;
            mListener.onRecordingStarted();
        } catch (IOException | RuntimeException e) {
            // Any failure during setup releases the half-built recorder and locks the camera again
            // before the failure is reported; mRecording stays false.
            releaseRecorder();
            mListener.onRecordingFailed("Unable to record video: " + e.getMessage());
        }
    }

    private void stopRecording(boolean success) {
        if (!mRecording) {
            return;
        }
        // Cleared before stop, so a second call from onInfo or the button returns early.
        mRecording = false;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example when stop comes right after start; that turns the outcome into a failure.
            mRecorder.stop();
        } catch (RuntimeException e) {
            success = false;
        }
        releaseRecorder();
        if (success) {
            mListener.onRecordingSuccess();
        } else {
            mListener.onRecordingFailed("Recording stopped before any video was captured");
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Other info codes are ignored. Reaching the limit counts as a success, just like a manual
        // stop.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopRecording(true);
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            // reset comes before release. The camera is locked again afterwards so that the
            // preview and later recordings can use it.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (RuntimeException e) {
                // the camera is ours already
            }
        }
    }

    /** Stops a recording in progress (dropping it), the preview and the camera. */
    public void releaseAllResources() {
        // Unlike stopRecording, this calls no listener, so stopping in the middle of a recording
        // is silent.
        if (mRecording) {
            mRecording = false;
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // nothing recorded
            }
        }
        releaseRecorder();
        // The preview stops before the camera is released.
        if (mPreview != null) {
            mPreview.releasePreviewResources();
            mPreview = null;
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}
