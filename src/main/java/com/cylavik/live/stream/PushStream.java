/*
 * Runs the anchor's side of a live broadcast on top of BaseStream. startLive checks the room and
 * scene ids and asks the live SDK to start the live. It then stores the URL from getPullStreamUrl
 * and starts pushing camera video at quality 3. SDK events arriving in onPlayEvent become toasts,
 * logs or EventBus error events, and the push-started event sends a notice to viewers.
 * restartPush, startScreenCapture and switchPublishQuality reuse the stored URL and quality, so
 * startLive must succeed first, and every push call does nothing until createLiveRoom has run.
 */
package com.cylavik.live.stream;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.im.imsdk.callback.live.GZLiveApiCallBack;
import com.cylavik.im.imsdk.live.LiveSdkManager;
import com.cylavik.im.model.comm.ConfigInfo;
import com.cylavik.im.model.remote.bean.StartLive;
import com.cylavik.live.event.LivePublishErrorEvent;
import com.cylavik.live.event.LivePublishNetErrorEvent;

import org.greenrobot.eventbus.EventBus;

public class PushStream extends BaseStream implements LifecycleObserver {

    private static final String TAG = "PushStream";
    private String mPushUrl;
    private int mCurrentQuality;

    public PushStream(Context context, FrameLayout frameLayout, long sceneId, long liveRoomId) {
        super(context, frameLayout, sceneId, liveRoomId);
    }

    public void startLive() {
        // A zero id is treated as unset: it shows a toast and returns before any SDK call.
        if (mLiveRoomId == 0) {
            ToastUtil.show("直播间id异常");
            return;
        }

        if (mSceneId == 0) {
            ToastUtil.show("场次id异常");
            return;
        }

        LiveSdkManager.getInstance().startLiveWithGroupId(String.valueOf(mLiveRoomId), String.valueOf(mSceneId), ConfigInfo.uid + "", new GZLiveApiCallBack<StartLive>() {
            @Override
            public void onSuccess(StartLive live) {
                // A null result ends here silently, leaving mPushUrl unset and nothing pushing.
                if (live == null) return;
                mPushUrl = live.getPullStreamUrl();
                startPush();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                String message = "开始直播异常:" + errorMsg;
                // Start failures reach the UI only through EventBus subscribers of
                // LivePublishErrorEvent.
                EventBus.getDefault().post(new LivePublishErrorEvent(errorCode, message));
            }
        });
    }

    public void startPush() {
        if (mLiveRoom != null) {
            // default push quality level
            mCurrentQuality = 3;
            // Each startPush resets quality to 3 and drops any earlier switchPublishQuality
            // choice; restartPush reuses mCurrentQuality instead.
            mLiveRoom.startPush(mPushUrl, mCurrentQuality,
                    false, mVideoView);
        }
    }

    public void restartPush() {
        if (mLiveRoom != null) {
            // Stops, then pushes again with the stored URL and quality, so the same stream resumes
            // without the quality being reset.
            mLiveRoom.stopPush();
            mLiveRoom.startPush(mPushUrl, mCurrentQuality,
                    false, mVideoView);
        }
    }

    public void switchCamera() {
        if (mLiveRoom != null) {
            mLiveRoom.switchCamera();
        }
    }

    public void stopPush() {
        if (mLiveRoom != null) {
            mLiveRoom.stopPush();
        }
    }

    public void pause() {
        if (mLiveRoom != null) {
            mLiveRoom.pausePush();
        }
    }

    public void resume() {
        if (mLiveRoom != null) {
            mLiveRoom.resumePush();
        }
    }

    public void startScreenCapture() {
        if (mLiveRoom != null) {
            // Stops the push, starts screen capture, then pushes again with the same URL and
            // quality but no preview view. stopScreenCapture does not restart the camera push;
            // restartPush or startPush does that.
            mLiveRoom.stopPush();
            mLiveRoom.startScreenCapture();
            mLiveRoom.startPush(mPushUrl, mCurrentQuality, false, null);
        }
    }

    public void stopScreenCapture() {
        if (mLiveRoom != null) {
            mLiveRoom.stopScreenCapture();
        }
    }

    public void switchPublishQuality(int quality) {
        if (mLiveRoom != null) {
            // Quality is stored only when a room exists, so getCurrentQuality returns 0 until
            // startPush or this method runs with a room.
            mCurrentQuality = quality;
            mLiveRoom.switchVideoQuality(mCurrentQuality, false, false);
        }
    }

    public int getCurrentQuality() {
        return mCurrentQuality;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        Log.i(TAG, "event == " + event);
        // Microphone, camera and server-disconnect failures go to EventBus subscribers, poor
        // network only shows a toast, push-connected only logs, and any other code is dropped.
        switch (event) {
            case 1000: // microphone open failed
                EventBus.getDefault().post(new LivePublishErrorEvent(event, "打开麦克风失败"));
                break;
            case 1001: // camera open failed
                EventBus.getDefault().post(new LivePublishErrorEvent(event, "打开摄像头失败"));
                break;
            case 1002: // poor network
                ToastUtil.show("网络状态不佳");
                break;
            case 1003: // disconnected from server
                EventBus.getDefault().post(new LivePublishNetErrorEvent(event));
                break;
            case 1004: // push connected
                Log.i(TAG, "GZIMLIVEEVENT_PUSH_CONNECT_SUCC 推流，连接成功");
                break;
            case 1005: // push started
                // The viewer notice is sent on every 1005 event, not once per live.
                startLiveNotice(String.valueOf(mLiveRoomId));
                break;
            default:
                break;
        }
    }

    /**
     * Tells the SDK the anchor has started, for this group, scene and current uid. Both outcomes
     * are only logged; nothing retries and the UI is not told.
     */
    private void startLiveNotice(String groupId) {
        LiveSdkManager.getInstance().startLiveNoticeWithGroupId(groupId, String.valueOf(mSceneId), ConfigInfo.uid + "", new GZLiveApiCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "startLiveNotice onSuccess 主播开播通知，通知观众拉流");
            }

            @Override
            public void onFailure(int i, String s) {
                Log.i(TAG, "startLiveNotice onFailure 主播开播通知失败 errorMsg=" + s);
            }
        });
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Each call is a no-op without a room. This method runs only if a caller adds this object
        // as an observer of a Lifecycle.
        stopPush();
        stopScreenCapture();
        exit();
    }
}
