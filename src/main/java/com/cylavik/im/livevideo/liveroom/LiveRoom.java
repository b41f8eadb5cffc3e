package com.cylavik.im.livevideo.liveroom;

import android.content.Context;
import android.os.Bundle;

import com.cylavik.im.livevideo.listener.LivePlayListener;
import com.tencent.mars.xlog.Log;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The anchor's side of a live scene of an app (appId): the LiteAV pusher that previews the camera in a view and
 * pushes to the stream URL, at a quality (TXLiveConstants.VIDEO_QUALITY_*: 2 high definition, 3 super definition),
 * from the camera or the screen. Its events reach the listener by the room's codes (LivePlayListener): the
 * engine's open-camera and open-microphone failures, poor network, lost server, connected and begun; a URL the
 * engine refuses counts as a lost server.
 */
public class LiveRoom {
    private static final String TAG = "LiveRoom";

    public static final int EVENT_OPEN_MIC_FAIL = 1000;
    public static final int EVENT_OPEN_CAMERA_FAIL = 1001;
    public static final int EVENT_NET_BUSY = 1002;
    public static final int EVENT_DISCONNECT = 1003;
    public static final int EVENT_CONNECT_SUCC = 1004;
    public static final int EVENT_PUSH_BEGIN = 1005;

    private final int appId;
    private final String sceneId;
    private final TXLivePusher pusher;
    private LivePlayListener listener;
    private boolean screenCapture;

    public LiveRoom(Context context, int appId, String sceneId, LivePlayListener listener) {
        this.appId = appId;
        this.sceneId = sceneId;
        this.listener = listener;
        pusher = new TXLivePusher(context.getApplicationContext());
        pusher.setConfig(new TXLivePushConfig());
        pusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                int code = toRoomEvent(event);
                if (code != 0) {
                    report(code, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
                LivePlayListener l = LiveRoom.this.listener;
                if (l != null) {
                    l.onNetStatus(status);
                }
            }
        });
    }

    /**
     * Pushes to the URL at the quality; the camera is previewed in the view (no preview without one, or while the
     * screen is captured).
     */
    public void startPush(String url, int quality, boolean adjustBitrate, TXCloudVideoView view) {
        pusher.setVideoQuality(quality, adjustBitrate, false);
        if (view != null && !screenCapture) {
            pusher.startCameraPreview(view);
        }
        int result = pusher.startPusher(url);
        Log.i(TAG, "scene " + sceneId + " of app " + appId + " pushes to " + url + ": " + result);
        if (result != 0) {
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_DESCRIPTION, "push refused: " + result);
            report(EVENT_DISCONNECT, param);
        }
    }

    public void stopPush() {
        pusher.stopCameraPreview(true);
        pusher.stopPusher();
    }

    public void pausePush() {
        pusher.pausePusher();
    }

    public void resumePush() {
        pusher.resumePusher();
    }

    public void switchCamera() {
        pusher.switchCamera();
    }

    public void startScreenCapture() {
        screenCapture = true;
        pusher.startScreenCapture();
    }

    public void stopScreenCapture() {
        screenCapture = false;
        pusher.stopScreenCapture();
    }

    public void switchVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        pusher.setVideoQuality(quality, adjustBitrate, adjustResolution);
    }

    /** Stops pushing; the listener hears nothing more. */
    public void exitLiveRoom() {
        stopPush();
        listener = null;
    }

    private void report(int code, Bundle param) {
        LivePlayListener l = listener;
        if (l != null) {
            l.onPlayEvent(code, param);
        }
    }

    private static int toRoomEvent(int event) {
        switch (event) {
            case TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL:
                return EVENT_OPEN_MIC_FAIL;
            case TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL:
                return EVENT_OPEN_CAMERA_FAIL;
            case TXLiveConstants.PUSH_WARNING_NET_BUSY:
                return EVENT_NET_BUSY;
            case TXLiveConstants.PUSH_ERR_NET_DISCONNECT:
                return EVENT_DISCONNECT;
            case TXLiveConstants.PUSH_EVT_CONNECT_SUCC:
                return EVENT_CONNECT_SUCC;
            case TXLiveConstants.PUSH_EVT_PUSH_BEGIN:
                return EVENT_PUSH_BEGIN;
            default:
                return 0;
        }
    }
}
