/*
 * Stand-in for Tencent LiteAV's TXLivePusher (com.tencent.rtmp), a native engine that can't run on a JVM. Only the
 * members the project's live room (com.cylavik.im.livevideo.liveroom.LiveRoom) calls. It captures, encodes and
 * sends nothing; it reports the events the SDK reports, on the main thread: opening the camera for a preview
 * (PUSH_EVT_OPEN_CAMERA_SUCC), and for a push to an RTMP URL the connection (PUSH_EVT_CONNECT_SUCC) and the start
 * of the push (PUSH_EVT_PUSH_BEGIN). startPusher answers as the SDK: 0, or -1 for a URL that is no rtmp:// one.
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

    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        event(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected to " + url);
        event(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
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
