/*
 * Receives events from the RTC call engine for one room on behalf of a LiveRtcActivity, mostly
 * only logging them. It holds the activity through a weak reference, so errors and connection loss
 * act on the screen only while it still exists. Each statistics callback serves as a tick to send
 * a keep-alive message for its room.
 */
package com.cylavik.chehaomai.andr;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.ui.LiveRtcActivity;
import com.cylavik.im.imsdk.live.RtcChatMsgHelper;
import com.cylavik.im.livevideo.rtc.listener.RtcCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;

public class RtcCloudListenerImpl extends RtcCloudListener {
    private static final String TAG = RtcCloudListenerImpl.class.getSimpleName();


    /**
     * A weak reference does not keep the activity reachable; get() returns null once it has been
     * collected.
     */
    private WeakReference<LiveRtcActivity> mContext;
    /**
     * Room whose keep-alive messages onStatistics sends.
     */
    private int      mRoomId;

    public RtcCloudListenerImpl(LiveRtcActivity context, int roomId) {
        mRoomId = roomId;
        mContext = new WeakReference<>(context);
    }

    /**
     * 进入房间
     * @param result 进入房间的结果值
     */
    @Override
    public void onEnterRoom(long result) {
        Log.d(TAG, "onEnterRoom elapsed=" + result);
    }

    /**
     * 离开房间
     * @param reason 离开房间原因
     */
    @Override
    public void onExitRoom(int reason) {
        Log.i(TAG, "onExitRoom reason=" + reason);
    }

    /**
     * 错误回调，弹出错误信息提示
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     * @param extInfo 扩展信息字段
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extInfo) {
        Log.i(TAG, "onError errCode=" + errCode + "；errMsg=" + errMsg);
        // Returns early if the activity is gone, since the toast needs it as context.
        LiveRtcActivity activity = mContext.get();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 警告回调
     *
     * @param warningCode 警告码
     * @param warningMsg  警告信息
     * @param extInfo     扩展信息字段
     */
    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extInfo) {
        Log.i(TAG, "onWarning warningCode==" + warningCode + ";msg==" + warningMsg);
    }

    /**
     * 用户进入房间
     *
     * @param userId 用户 Id
     */
    @Override
    public void onUserEnter(String userId) {
        Log.i(TAG, "onUserEnter mUserId==" + userId);
    }

    /**
     * 用户离开房间
     *
     * @param userId 用户标识
     * @param reason 离开原因
     */
    @Override
    public void onUserExit(String userId, int reason) {
        Log.i(TAG, "onUserExit mUserId==" + userId + ";reason==" + reason);
    }


    /**
     * 首帧画面渲染回调
     *
     * @param userId        用户 ID
     * @param width         画面宽度
     * @param height        画面高度
     */
    @Override
    public void onFirstVideoFrame(String userId, int width, int height) {
        Log.i(TAG, "onFirstVideoFrame mUserId==" + userId + "；width=" + width + "；height==" + height);
    }

    /**
     * 首帧声音播放回调
     *
     * @param userId 用户 ID
     */
    @Override
    public void onFirstAudioFrame(String userId) {
        Log.i(TAG, "onFirstAudioFrame mUserId==" + userId);
    }


    @Override
    public void onStatistics(TRTCStatistics statistics) {
        // The base handler runs first; a keep-alive is then sent on every statistics callback, so
        // its rate follows how often the engine reports statistics.
        super.onStatistics(statistics);
        //开始通话后，定时发送保活消息
        RtcChatMsgHelper.getInstance().sendKeepAliveMsg(mRoomId);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        // The toast goes through ToastUtil, which needs no activity, and is shown before the call
        // screen is closed, if that screen still exists.
        ToastUtil.show("网络不稳定");
        LiveRtcActivity activity = mContext.get();
        if (activity != null) {
            activity.finish();
        }
    }
}
