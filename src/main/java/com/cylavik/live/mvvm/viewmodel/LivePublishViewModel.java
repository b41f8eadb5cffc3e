/*
 * Holds the state of a live room screen and wraps the live SDK calls for entering, leaving and
 * stopping a room and for IM login. Room and scene ids are stored as longs and passed as strings
 * together with ConfigInfo.uid. SDK results come back on callbacks and reach the view through
 * observable fields and LiveData. startAuth is the only call that checks for a logged-in user.
 */
package com.cylavik.live.mvvm.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.im.imsdk.callback.live.GZLiveApiCallBack;
import com.cylavik.im.imsdk.live.LiveSdkManager;
import com.cylavik.im.model.comm.ConfigInfo;
import com.cylavik.im.model.remote.bean.EnterLiveRoom;
import com.cylavik.im.model.remote.bean.StopLive;
import com.cylavik.live.R;
import com.cylavik.live.util.LiveConfig;

import java.math.BigDecimal;
import java.util.Locale;

public class LivePublishViewModel extends BaseLiveViewModel {
    private static final String TAG = "LivePublishViewModel";
    public long mLiveRoomId, mSceneId;
    public String title, avatar;

    public ObservableField<String> mAvatarUrl = new ObservableField<>();
    public ObservableField<String> mRoomName = new ObservableField<>();
    public ObservableField<String> mUserCount = new ObservableField<>();

    public ObservableBoolean isStart = new ObservableBoolean(true);

    /**
     * 车源展示相关字段
     */
    public ObservableBoolean showCarCard = new ObservableBoolean(false);
    public ObservableField<String> mCardName = new ObservableField<>();
    public ObservableField<String> mCardDesc = new ObservableField<>();
    public ObservableField<String> mCardImg = new ObservableField<>();
    public ObservableField<String> mCardUrl = new ObservableField<>();


    //tag 是否为主播
    public ObservableBoolean mIsAnchor = new ObservableBoolean(false);
    public ObservableBoolean mIsQualityHd = new ObservableBoolean(true);
    public ObservableBoolean mIsScreenRecording = new ObservableBoolean(false);

    public ObservableInt mDefaultImg = new ObservableInt(R.drawable.common_ic_cylavik_zhanwei_1);

    //tag 最新消息提示
    public ObservableField<String> mNewMsgHint = new ObservableField<>();

    /**
     * Posted from the stop callback: the SDK's StopLive result on success, the error text
     * otherwise.
     */
    public MutableLiveData<StopLive> mStopLive = new MutableLiveData<>();
    public MutableLiveData<String> mStopErrorMsg = new MutableLiveData<>();

    /**
     * Posted with an empty string when there is no user or registration fails, and with the SDK's
     * message when authentication fails.
     */
    public MutableLiveData<String> mAuthErrorMsg = new MutableLiveData<>();

    public LivePublishViewModel(Application application) {
        super(application);
    }

    /**
     * 停止直播间
     */
    public void stopLiveRoomWithGroupId() {
        // Stops the room for this scene as the current uid; each result is posted, so observers of
        // mStopLive and mStopErrorMsg handle both outcomes.
        LiveSdkManager.getInstance().stopLiveRoomWithGroupId(String.valueOf(mLiveRoomId), String.valueOf(mSceneId), String.valueOf(ConfigInfo.uid), new GZLiveApiCallBack<StopLive>() {
            @Override
            public void onSuccess(StopLive stopLive) {
                mStopLive.postValue(stopLive);
            }

            @Override
            public void onFailure(int errId, String errMsg) {
                mStopErrorMsg.postValue(errMsg);
            }
        });
    }

    /**
     * 离开直播间
     */
    public void leaveRoom() {
        // Leaving sends a notice built from the user name; both results are ignored.
        LiveSdkManager.getInstance().leaveLiveRoomWithId(String.valueOf(mLiveRoomId), String.valueOf(mSceneId), String.valueOf(ConfigInfo.uid), ConfigInfo.userName + "离开直播间", new GZLiveApiCallBack<Object>() {
            @Override
            public void onFailure(int errId, String errMsg) {
            }

            @Override
            public void onSuccess(Object object) {
            }
        });
    }

    public void startAuth() {
        UserInfo userInfo = LoginController.getUserInfo();
        if (userInfo == null) {
            mAuthErrorMsg.postValue("");
            return;
        }

        // Registers with the user's id, full name, two empty strings and the JWT token; register
        // and auth success only log, while failures post to mAuthErrorMsg.
        LiveConfig.register(userInfo.getUserId(), userInfo.getFullName(), "", "", userInfo.getJwtToken(), new LiveConfig.IMRegisterCallback() {
            @Override
            public void onRegisterSuccess() {
                Log.i(TAG, "register success");
            }

            @Override
            public void onRegisterFail() {
                mAuthErrorMsg.postValue("");
            }

            @Override
            public void onAuthSuccess() {
                Log.i(TAG, "auth success");
            }

            @Override
            public void onAuthFail(String msg) {
                mAuthErrorMsg.postValue(msg);
            }
        });
    }

    /**
     * 进入直播间
     */
    public void enterLiveRoom() {
        LiveSdkManager.getInstance().enterLiveRoomWithId(String.valueOf(mLiveRoomId), String.valueOf(mSceneId), String.valueOf(ConfigInfo.uid), ConfigInfo.userName + "加入直播间", new GZLiveApiCallBack<EnterLiveRoom>() {
            @Override
            public void onSuccess(EnterLiveRoom enterLiveRoom) {
                // A null room result leaves the count unchanged; a failure only logs.
                if (enterLiveRoom != null) {
                    setUserCount(enterLiveRoom.getUserCount());
                }
            }

            @Override
            public void onFailure(int errId, String errMsg) {
                Log.i(TAG, "Join live room fail Msg == " + errMsg);
            }
        });
    }

    public void setUserCount(int count) {
        mUserCount.set(formatUserCount(count));
    }

    private String formatUserCount(int count) {
        // Above 9999 the count is shown in units of ten thousand, rounded half up to two places:
        // 12345 gives 1.2345, shown as "1.23 万人在看"; 9999 stays "9999 人在看".
        if (count > 9999) {
            // The quotient is a float widened to double before rounding, so the value rounded is
            // the float's nearest binary value, not the exact decimal.
            float c = BigDecimal.valueOf(count / 10000.0F).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            return String.format(Locale.CHINA, "%.2f 万人在看", c);
        } else {
            return String.format(Locale.CHINA, "%d 人在看", count);
        }
    }

}
