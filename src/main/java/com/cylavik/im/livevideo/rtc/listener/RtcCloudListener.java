package com.cylavik.im.livevideo.rtc.listener;

import android.os.Bundle;

import com.tencent.trtc.TRTCStatistics;

/**
 * What a one-to-one video room (RtcVideoRoom) reports, on the main thread: entering it (the time it took in ms, or
 * a negative error code), leaving it, errors and warnings, the other party entering and leaving, the first video
 * frame and sound, the call's statistics (every two seconds while in the room), and a lost connection. Each does
 * nothing unless overridden.
 */
public class RtcCloudListener {

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extInfo) {
    }

    public void onUserEnter(String userId) {
    }

    public void onUserExit(String userId, int reason) {
    }

    public void onFirstVideoFrame(String userId, int width, int height) {
    }

    public void onFirstAudioFrame(String userId) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onConnectionLost() {
    }
}
