/*
 * Receives real-time audio and video callbacks for one call screen. Most events are only logged;
 * errors appear as a toast on that screen, each statistics callback sends a keep-alive for the
 * room, and a lost connection closes the screen. The screen is held through a WeakReference, so a
 * late callback does not keep a finished activity in memory, and every use checks it for null
 * first.
 */
package com.cylavik.op;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.im.livechat.RtcChatMsgHelper;
import com.cylavik.im.livevideo.rtc.listener.RtcCloudListener;
import com.cylavik.op.ui.LiveRtcActivity;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;

/**
 * 说明:实时音视频回调监听
 */

public class RtcCloudListenerImpl extends RtcCloudListener {
    private static final String TAG = RtcCloudListenerImpl.class.getSimpleName();
    private WeakReference<LiveRtcActivity> mContext;
    /**
     * Room for which keep-alives are sent; it is fixed at construction.
     */
    private int mRoomId;

    public RtcCloudListenerImpl(LiveRtcActivity activity, int roomId) {
        mRoomId = roomId;
        mContext = new WeakReference<>(activity);
    }

    @Override
    public void onEnterRoom(long result) {
        Log.d(TAG, "onEnterRoom elapsed=" +  result);
    }
    @Override
    public void onExitRoom(int reason) {
        Log.i(TAG, "onExitRoom reason=" + reason);
    }

    /**
     * 错误回调
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        Log.i(TAG, "onError errCode=" + errCode +"；errMsg="+ errMsg);
        LiveRtcActivity rtcActivity = mContext.get();
        // The toast is skipped once the activity has been collected, because Toast needs a live
        // context.
        if (rtcActivity == null) return;
        Toast.makeText(rtcActivity, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 警告回调
     */
    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        Log.i(TAG, "onWarning warningCode==" + warningCode + ";msg==" + warningMsg);
    }
    /**
     * 有用户加入当前房间
     */
    @Override
    public void onUserEnter(String mUserId) {
        Log.i(TAG, "onUserEnter mUserId==" + mUserId);
    }
    /**
     * 有用户离开当前房间
     */
    @Override
    public void onUserExit(String mUserId, int reason) {
        Log.i(TAG, "onUserExit mUserId==" + mUserId + ";reason==" + reason);
    }

    /**
     *  SDK 已经渲染首帧远端图像的回调。
     */
    @Override
    public void onFirstVideoFrame(String mUserId, int width, int height) {
        Log.i(TAG, "onFirstVideoFrame mUserId==" + mUserId + "；width=" + width +"；height==" +height);

    }
    /**
     * 首帧音频回调
     */
    @Override
    public void onFirstAudioFrame(String mUserId) {
        Log.i(TAG, "onFirstAudioFrame mUserId==" + mUserId);

    }

    /**
     * Statistics callbacks arrive periodically during a call, so they also serve as the timer for
     * the room's keep-alive.
     */
    @Override
    public void onStatistics(TRTCStatistics statistics) {
        super.onStatistics(statistics);
        //上传心跳
        RtcChatMsgHelper.getInstance().sendKeepAliveMsg(mRoomId);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        // The app-wide toast helper shows the message even if the activity is already gone; the
        // screen is then finished.
        ToastUtil.show("网络不稳定");
        if (mContext.get() != null) {
            mContext.get().finish();
        }
    }

}
