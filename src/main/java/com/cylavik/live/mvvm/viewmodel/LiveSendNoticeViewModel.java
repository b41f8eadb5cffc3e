/*
 * Sends a live-notice control message for one scene and limits how often one may be sent. Callers
 * check isCanSendNotice first. sendNotice then records the send time and builds a JSON body: a
 * base message from LiveProtocolUtils with scene "live_notice" and an extras object that holds the
 * action and the notice text. It sends that body through the live SDK, keyed by the scene id, and
 * shows a toast for success or failure.
 */
package com.cylavik.live.mvvm.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.alibaba.fastjson.JSONObject;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.imsdk.live.LiveSdkManager;
import com.cylavik.live.util.LiveProtocolUtils;

public class LiveSendNoticeViewModel extends BaseLiveViewModel {

    public ObservableField<String> mCurrentNotice = new ObservableField<>();

    public long mSceneId;
    public long mLiveRoomId;

    private long mLastSendNoticeTime;

    public LiveSendNoticeViewModel(Application application) {
        super(application);
    }

    public boolean isCanSendNotice() {
        // True only when more than 10 000 ms have passed since the last send; before any send the
        // stored time is 0, so the first check passes.
        return System.currentTimeMillis() - mLastSendNoticeTime > 10 * 1000;
    }

    public void sendNotice(String notice) {
        // The time is recorded before the SDK call, so a send that fails still blocks another one
        // for ten seconds.
        mLastSendNoticeTime = System.currentTimeMillis();
        JSONObject jsonContent = LiveProtocolUtils.generateBaseLiveMsg(getApplication(),
                mSceneId, mLiveRoomId);

        jsonContent.put("scene", "live_notice");
        JSONObject extrasJson = new JSONObject();
        extrasJson.put("action", "show");
        extrasJson.put("content", notice);
        jsonContent.put("extras", extrasJson);

        // 1002: control message type for a live notice
        LiveSdkManager.getInstance().sendCtrlType(String.valueOf(mSceneId), jsonContent.toJSONString(), String.valueOf(1002), new RemoteApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.show("发送成功");
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.show("发送失败");
            }
        });
    }

}
