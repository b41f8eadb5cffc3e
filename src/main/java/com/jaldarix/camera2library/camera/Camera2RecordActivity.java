/*
 * Camera callbacks run on a HandlerThread made in onResume and quit in onPause, while the UI,
 * toasts and the one-second timer run on the main looper through mMainHandler. Opening is a chain:
 * the texture becomes available, openCamera checks permissions and picks a camera and size,
 * mStateCallback.onOpened starts the preview session, and every later session (preview or
 * recording) replaces the last one through closeSession. Recording begins only once its session is
 * configured and onRecordingSession has started the MediaRecorder; mRecording then gates the
 * timer, the mute button and stopRecording. onPause closes the camera every time, so each onResume
 * opens it again.
 */
package com.jaldarix.camera2library.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaldarix.camera2library.Camera2Config;
import com.jaldarix.camera2library.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Records a video with the back camera (camera2 + MediaRecorder, MPEG-4 with H.264 and, unless muted, AAC) into
 * the app's movie folder, for at most Camera2Config.RECORD_MAX_TIME seconds. The record button starts and stops
 * it; the recording then opens Camera2RecordPreviewActivity, which hands its result (path and mute flag) straight
 * to whoever started this screen (FLAG_ACTIVITY_FORWARD_RESULT), and this screen closes. Closing it, or leaving it
 * while recording, gives RESULT_CANCELED and deletes the unfinished file.
 */
public class Camera2RecordActivity extends AppCompatActivity {
    private static final String TAG = "Camera2RecordActivity";
    /**
     * Request code for the camera and microphone prompt; onRequestPermissionsResult ignores any
     * other code.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * Upper bound for the recorded width, used by videoSize.
     */
    private static final int MAX_VIDEO_WIDTH = 1280;

    private TextureView mTextureView;
    private ImageView mRecordButton;
    private ImageView mMuteButton;
    private TextView mTimeView;

    /**
     * Both are made in onResume and nulled in onPause; openCamera checks the handler so it never
     * opens while paused.
     */
    private HandlerThread mCameraThread;
    private Handler mCameraHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CameraDevice mCameraDevice;
    /**
     * Set in SessionCallback.onConfigured and cleared by closeSession, so at most one session is
     * kept at a time.
     */
    private CameraCaptureSession mSession;
    private Size mVideoSize;
    /**
     * Degrees from the camera's characteristics, written to the file as its orientation hint.
     */
    private int mSensorOrientation;
    private MediaRecorder mMediaRecorder;
    private File mVideoFile;
    /**
     * True from the recorder's start until stopRecording or abandonRecording.
     */
    private boolean mRecording;
    private boolean mMute;
    /**
     * Whole seconds recorded so far, counted by mTick and shown by showTime.
     */
    private int mRecordedSeconds;

    /** Starts the recorder for a result of the fragment (RESULT_OK with the path and mute flag, once saved). */
    public static void start(Fragment fragment, int requestCode) {
        // requireContext throws if the fragment is not attached to a context.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), Camera2RecordActivity.class),
                requestCode);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after recording has ended does nothing and does not repost itself.
            if (!mRecording) {
                return;
            }
            mRecordedSeconds++;
            showTime();
            // With RECORD_MAX_TIME 10 the tenth tick, about ten seconds after the recorder
            // started, stops the recording; before that each tick reposts itself one second ahead.
            if (mRecordedSeconds >= Camera2Config.RECORD_MAX_TIME) {
                stopRecording();
            } else {
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    private final TextureView.SurfaceTextureListener mSurfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            // Returning true lets the TextureView release the surface texture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        }
    };

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // Runs on the camera thread; the preview session is requested straight from here.
            mCameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            mCameraDevice = null;
            // A toast needs the main thread, so the message is posted there from the camera
            // thread.
            mMainHandler.post(() -> toast("相机打开失败"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera2_record);
        mTextureView = findViewById(R.id.tv_record_texture);
        mRecordButton = findViewById(R.id.iv_record_start);
        mMuteButton = findViewById(R.id.iv_record_mute);
        mTimeView = findViewById(R.id.tv_record_time);
        findViewById(R.id.iv_record_close).setOnClickListener(v -> finish());
        mRecordButton.setOnClickListener(v -> {
            if (mRecording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
        // Mute changes only between recordings, because setUpMediaRecorder fixes the audio source
        // when the recorder is built.
        mMuteButton.setOnClickListener(v -> {
            if (!mRecording) {
                mMute = !mMute;
                mMuteButton.setSelected(mMute);
            }
        });
        // Shows 00:00 against the limit before anything has been recorded.
        showTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraThread = new HandlerThread("camera2-record");
        mCameraThread.start();
        mCameraHandler = new Handler(mCameraThread.getLooper());
        // If the texture already exists, no availability callback will follow, so the camera opens
        // at once; otherwise the listener opens it later.
        if (mTextureView.isAvailable()) {
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceListener);
        }
    }

    @Override
    protected void onPause() {
        // This must come before closeCamera, which releases the recorder that abandonRecording
        // still has to stop before deleting the file.
        if (mRecording) {
            abandonRecording();
        }
        closeCamera();
        if (mCameraThread != null) {
            // quitSafely lets messages already due run before the looper stops.
            mCameraThread.quitSafely();
            mCameraThread = null;
            mCameraHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // Any refused permission closes the screen, because recording needs both the camera and
        // the microphone.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                toast("请授予相机和录音权限");
                finish();
                return;
            }
        }
        // If the texture is not ready yet, the surface listener calls openCamera once it is.
        if (mTextureView.isAvailable()) {
            openCamera();
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Asks only for the missing permissions and stops here; onRequestPermissionsResult resumes
        // opening once all are granted.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
            return;
        }
        // Skips when a device is already open, or while paused, when there is no camera thread to
        // take the callbacks.
        if (mCameraDevice != null || mCameraHandler == null) {
            return;
        }
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = backCamera(manager);
            if (cameraId == null) {
                toast("没有可用的相机");
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // A missing orientation is taken as 90 degrees.
            mSensorOrientation = orientation == null ? 90 : orientation;
            mVideoSize = videoSize(map == null ? null : map.getOutputSizes(MediaRecorder.class));
            manager.openCamera(cameraId, mStateCallback, mCameraHandler);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "open camera", e);
            toast("相机打开失败");
        }
    }

    /**
     * Returns the first back-facing camera; failing that the first id listed; null when the device
     * lists no cameras.
     */
    private static String backCamera(CameraManager manager) throws CameraAccessException {
        String any = null;
        for (String id : manager.getCameraIdList()) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
            if (any == null) {
                any = id;
            }
        }
        return any;
    }

    /** The largest recorder size up to 1280 wide, 16:9 if there is one; 1280x720 when the camera names none. */
    private static Size videoSize(Size[] sizes) {
        Size best = null;
        Size any = null;
        if (sizes != null) {
            for (Size size : sizes) {
                // any keeps the widest size within the width limit, whatever its shape, as the
                // fallback.
                if (size.getWidth() <= MAX_VIDEO_WIDTH && (any == null || size.getWidth() > any.getWidth())) {
                    any = size;
                }
                // The 16:9 test avoids division: 1280x720 passes because 1280*9 and 720*16 are
                // both 11520, while 1280x960 fails because 11520 is not 15360.
                if (size.getWidth() > MAX_VIDEO_WIDTH || size.getWidth() * 9 != size.getHeight() * 16) {
                    continue;
                }
                if (best == null || size.getWidth() > best.getWidth()) {
                    best = size;
                }
            }
        }
        // E.g. 1920x1080, 1280x720 and 640x480 give 1280x720; sizes that are all wider than 1280
        // leave both null and give the 1280x720 default.
        return best != null ? best : any != null ? any : new Size(1280, 720);
    }

    private void startPreview() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        if (mCameraDevice == null || texture == null) {
            return;
        }
        // Only one session is kept; the old one is closed and its reference cleared before the new
        // one is requested.
        closeSession();
        try {
            // The preview buffer takes the video size, so preview and recording share one size.
            texture.setDefaultBufferSize(mVideoSize.getWidth(), mVideoSize.getHeight());
            Surface previewSurface = new Surface(texture);
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface), new SessionCallback(builder, false),
                    mCameraHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "preview", e);
        }
    }

    private void startRecording() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        if (mCameraDevice == null || texture == null) {
            toast("相机未就绪");
            return;
        }
        closeSession();
        try {
            // The recorder must be prepared before its input surface can be taken and given to the
            // session.
            setUpMediaRecorder();
            texture.setDefaultBufferSize(mVideoSize.getWidth(), mVideoSize.getHeight());
            Surface previewSurface = new Surface(texture);
            Surface recorderSurface = mMediaRecorder.getSurface();
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            builder.addTarget(previewSurface);
            builder.addTarget(recorderSurface);
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, recorderSurface),
                    new SessionCallback(builder, true), mCameraHandler);
        } catch (CameraAccessException | IOException e) {
            Log.e(TAG, "record", e);
            releaseRecorder();
            toast("录制失败");
            startPreview();
        }
    }

    private void setUpMediaRecorder() throws IOException {
        // App-specific movies folder, falling back to internal files when external storage is
        // unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        // Each recording gets a new file named from the current time in milliseconds.
        mVideoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        mMediaRecorder = new MediaRecorder();
        // The calls keep MediaRecorder's required order: sources, then output format, then file
        // and encoder settings, then prepare. Muting leaves out both the audio source and the
        // audio encoder, giving a file with no sound track.
        if (!mMute) {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(mVideoFile.getAbsolutePath());
        // 3 Mbit/s at 30 frames per second.
        mMediaRecorder.setVideoEncodingBitRate(3_000_000);
        mMediaRecorder.setVideoFrameRate(30);
        mMediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (!mMute) {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        mMediaRecorder.setOrientationHint(mSensorOrientation);
        mMediaRecorder.prepare();
    }

    /** Runs on the main thread once the recording session is configured. */
    private void onRecordingSession() {
        // The recorder may already be released, e.g. by onPause, between the session's
        // configuration and this posted call.
        if (mMediaRecorder == null) {
            return;
        }
        try {
            // If start throws, the session, recorder and file are undone and the preview restored.
            mMediaRecorder.start();
        } catch (IllegalStateException e) {
            Log.e(TAG, "start", e);
            closeSession();
            releaseRecorder();
            deleteVideo();
            toast("录制失败");
            startPreview();
            return;
        }
        mRecording = true;
        mRecordedSeconds = 0;
        mRecordButton.setSelected(true);
        showTime();
        // The first tick comes one second after the recorder starts.
        mMainHandler.postDelayed(mTick, 1000);
    }

    /** Ends the recording and opens its preview, which answers whoever started this screen. */
    private void stopRecording() {
        // Guards against a second stop, e.g. from the button and the timer together.
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mMainHandler.removeCallbacks(mTick);
        mRecordButton.setSelected(false);
        // The session is closed first, so no more frames reach the recorder surface while it
        // stops.
        closeSession();
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // no frame was recorded: the file holds nothing to keep
            Log.e(TAG, "stop", e);
            releaseRecorder();
            deleteVideo();
            toast("录制时间过短");
            startPreview();
            return;
        }
        releaseRecorder();
        // FLAG_ACTIVITY_FORWARD_RESULT moves this screen's result target to the preview screen, so
        // the preview's setResult reaches the caller; finish then removes this screen without a
        // result of its own.
        startActivity(new Intent(this, Camera2RecordPreviewActivity.class)
                .putExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO, mVideoFile.getAbsolutePath())
                .putExtra(Camera2Config.INTENT_IS_MUTE, mMute)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    /**
     * Used when leaving mid-recording: any stop error is ignored and the file is always deleted.
     */
    private void abandonRecording() {
        mRecording = false;
        mMainHandler.removeCallbacks(mTick);
        closeSession();
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException ignored) {
            // nothing recorded
        }
        releaseRecorder();
        deleteVideo();
    }

    private void deleteVideo() {
        // A missing file is skipped; a file that cannot be removed is only logged.
        if (mVideoFile != null && mVideoFile.exists() && !mVideoFile.delete()) {
            Log.i(TAG, "could not delete " + mVideoFile);
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // reset before release returns the recorder to idle first; the null tells later checks
            // it is gone.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void closeSession() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
    }

    /**
     * Session first, then the device, then any recorder left over.
     */
    private void closeCamera() {
        closeSession();
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        releaseRecorder();
    }

    private void showTime() {
        // E.g. 7 seconds of a 10 second limit shows 00:07 / 00:10.
        mTimeView.setText(String.format(Locale.CHINA, "%02d:%02d / %02d:%02d", mRecordedSeconds / 60,
                mRecordedSeconds % 60, Camera2Config.RECORD_MAX_TIME / 60, Camera2Config.RECORD_MAX_TIME % 60));
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** A session that repeats its request; a recording one starts the recorder once configured. */
    private class SessionCallback extends CameraCaptureSession.StateCallback {
        private final CaptureRequest.Builder builder;
        private final boolean record;

        SessionCallback(CaptureRequest.Builder builder, boolean record) {
            this.builder = builder;
            this.record = record;
        }

        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            // The camera may have closed while this session was being configured; then the session
            // is not kept.
            if (mCameraDevice == null) {
                return;
            }
            mSession = session;
            try {
                // Lets the camera run its own automatic exposure, focus and white balance for the
                // repeating request.
                builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                session.setRepeatingRequest(builder.build(), null, mCameraHandler);
            } catch (CameraAccessException | IllegalStateException e) {
                Log.e(TAG, "session", e);
                return;
            }
            if (record) {
                // The recorder starts only once frames can flow; the post moves that start to the
                // main thread, where mRecording and the views are used.
                mMainHandler.post(Camera2RecordActivity.this::onRecordingSession);
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            // A failed recording session loses its prepared recorder and file and falls back to
            // the preview; a failed preview session only shows the message.
            mMainHandler.post(() -> {
                if (record) {
                    releaseRecorder();
                    deleteVideo();
                    startPreview();
                }
                toast("相机配置失败");
            });
        }
    }
}
