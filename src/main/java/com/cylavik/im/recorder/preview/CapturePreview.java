/*
 * Binds an open camera to a SurfaceHolder. The constructor registers for surface callbacks and
 * starts the preview at once if the surface is already valid; otherwise surfaceCreated starts it.
 * mPreviewRunning makes starting and stopping idempotent, so the constructor and surfaceCreated
 * cannot start the preview twice. The camera itself is never released here.
 */
package com.cylavik.im.recorder.preview;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera's live picture on the capture screen's surface: started when the surface is there, stopped when
 * it goes.
 */
public class CapturePreview implements SurfaceHolder.Callback {
    private final Camera mCamera;
    private boolean mPreviewRunning;

    public CapturePreview(Camera camera, SurfaceHolder holder) {
        mCamera = camera;
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview(holder);
        }
    }

    /** Whether the device has a camera facing the user. */
    public static boolean isFrontCameraAvailable() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    private void startPreview(SurfaceHolder holder) {
        if (mPreviewRunning) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mPreviewRunning = true;
        } catch (IOException | RuntimeException e) {
            // When setPreviewDisplay or startPreview fails, no error reaches the caller and the
            // flag stays false, so a later surfaceCreated can try again.
            mPreviewRunning = false;
        }
    }

    public void releasePreviewResources() {
        if (mPreviewRunning) {
            // Stops only a preview that this object started.
            mCamera.stopPreview();
            mPreviewRunning = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePreviewResources();
    }
}
