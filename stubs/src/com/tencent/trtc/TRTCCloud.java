/*
 * Stand-in for Tencent TRTC's TRTCCloud (com.tencent.trtc), a native engine that can't run on a JVM. Only the
 * members the project's video room (com.cylavik.im.livevideo.rtc.rtcroom.RtcVideoRoom) calls. It captures, sends
 * and renders nothing; it reports what the SDK reports, on the main thread: entering a room (onEnterRoom with the
 * time it took, or a negative code for a room without user, signature or room id, as the SDK does), the first
 * local video frame once a preview runs in the room, statistics every two seconds while in the room, and leaving it
 * (onExitRoom(0)).
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    /** How often the SDK reports statistics in a room. */
    static final long STATISTICS_INTERVAL_MS = 2000;

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams room;
    private TXCloudVideoView preview;
    private long sentBytes;

    private final Runnable statistics = new Runnable() {
        @Override
        public void run() {
            if (room == null) {
                return;
            }
            TRTCStatistics s = new TRTCStatistics();
            sentBytes += preview != null ? 64 * 1024 : 4 * 1024;
            s.sendBytes = sentBytes;
            TRTCCloudListener l = listener;
            if (l != null) {
                l.onStatistics(s);
            }
            mainHandler.postDelayed(this, STATISTICS_INTERVAL_MS);
        }
    };

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.leave();
            instance.listener = null;
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || params.userId == null || params.userId.isEmpty() || params.userSig == null
                || params.userSig.isEmpty() || params.roomId <= 0) {
            post(l -> l.onEnterRoom(-3316));
            return;
        }
        room = params;
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
        if (preview != null) {
            firstFrame();
        }
        mainHandler.removeCallbacks(statistics);
        mainHandler.postDelayed(statistics, STATISTICS_INTERVAL_MS);
    }

    public void exitRoom() {
        if (room != null) {
            leave();
            post(l -> l.onExitRoom(0));
        }
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        preview = view;
        if (room != null) {
            firstFrame();
        }
    }

    public void stopLocalPreview() {
        preview = null;
    }

    public void startLocalAudio() {
    }

    public void switchCamera() {
    }

    public void setAudioRoute(int route) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
        return 0;
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        return 0;
    }

    private void leave() {
        room = null;
        mainHandler.removeCallbacks(statistics);
    }

    private void firstFrame() {
        post(l -> l.onFirstVideoFrame(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, 640, 360));
    }

    private interface Event {
        void to(TRTCCloudListener listener);
    }

    private void post(final Event event) {
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                event.to(l);
            }
        });
    }
}
