/*
 * Stand-in for Tencent LiteAV's TXLivePusher (com.tencent.rtmp), a native engine that can't run on a JVM. Only the
 * members the project's live room (com.cylavik.im.livevideo.liveroom.LiveRoom) calls. It captures, encodes and
 * sends nothing; it reports the camera's opening for a preview (PUSH_EVT_OPEN_CAMERA_SUCC) on the main thread. The
 * engine pushes only under a verified licence (TXLiveBase); none is ever verified here, so startPusher always
 * refuses as the engine does for an invalid licence: it answers -5, pushes nothing and reports no push event.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        event(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "open camera success");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** The engine's answer to a push under an invalid licence. */
    private static final int ERR_INVALID_LICENSE = -5;

    /** No licence is ever verified here (TXLiveBase): every push is refused. */
    public int startPusher(String url) {
        return ERR_INVALID_LICENSE;
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void switchCamera() {
    }

    public void startScreenCapture() {
    }

    public void stopScreenCapture() {
    }

    public boolean setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        return true;
    }

    private void event(final int event, String description) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, description);
        mainHandler.post(() -> {
            ITXLivePushListener l = listener;
            if (l != null) {
                l.onPushEvent(event, param);
            }
        });
    }
}
