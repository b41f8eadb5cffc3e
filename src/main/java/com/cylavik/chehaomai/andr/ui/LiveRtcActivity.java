/*
 * Runs the screen for an incoming one-to-one video call. onCreate injects the intent extras, wakes
 * and unlocks the screen, binds the layout, requests permissions and checks the call status. The
 * status check alone creates the RtcVideoRoom, starts the ring and loads car and buyer details.
 * Answering sends a signal message and, once it is sent, enters the room. Every exit passes
 * through finish, which sends an end message chosen by the MyApplication call flags, resets them
 * and tears the room down. A float window or picture-in-picture can show the preview instead, and
 * it is moved back when the full screen returns.
 */
package com.cylavik.chehaomai.andr.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavex.crm.tech.utils.android.AndroidUtil;
import com.cylavik.chehaomai.andr.MyApplication;
import com.cylavik.chehaomai.andr.R;
import com.cylavik.chehaomai.andr.RtcCloudListenerImpl;
import com.cylavik.chehaomai.andr.base.activity.BaseActivity;
import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil;
import com.cylavik.chehaomai.andr.base.net.ServerException;
import com.cylavik.chehaomai.andr.base.util.PermissionUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.base.util.statistic.PageType;
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil;
import com.cylavik.chehaomai.andr.databinding.ActivityRtcReceiveCallBinding;
import com.cylavik.chehaomai.andr.event.CloseActivityEvent;
import com.cylavik.chehaomai.andr.model.AudioStatusModel;
import com.cylavik.chehaomai.andr.model.BuyerInfo;
import com.cylavik.chehaomai.andr.model.RtcCarInfo;
import com.cylavik.chehaomai.andr.model.RtcCarMsg;
import com.cylavik.chehaomai.andr.net.OpHttpRequest;
import com.cylavik.chehaomai.andr.util.BuildUtils;
import com.cylavik.chehaomai.andr.util.LiveFloatWindowHelper;
import com.cylavik.im.imsdk.callback.live.GZSendMsgCallBack;
import com.cylavik.im.imsdk.live.RtcChatMsgHelper;
import com.cylavik.im.livevideo.rtc.rtcroom.RtcVideoRoom;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.ChatMsgEntity;
import com.cylavik.live.util.LiveConfig;
import com.cylavik.live.widget.ConfirmDialog;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.trtc.TRTCCloudDef;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.network.fastjson.BaseResponse;

@Route(path = "/op_live/rtc")
public class LiveRtcActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also handed to LiveFloatWindowHelper as its tag.
     */
    private static final String TAG = "LiveRtcActivity.class";
    /**
     * The injector writes this and the next five fields directly from intent extras, which is why
     * they are not private.
     */
    public String userSig;
    /**
     * Stays 0 when the launch intent has no roomId. It is used both to enter the room and to
     * address the end messages.
     */
    public int mRoomId;
    public String mCalledId;
    public String guid;
    public String clueId;
    /**
     * Decides in checkFrontDesk whether the call status comes from the server or is taken as 0.
     */
    public boolean isFromPush = false;
    /**
     * Stays null until checkFrontDesk sees status 0. Every method that uses it checks for null
     * first, so before that point they do nothing.
     */
    private RtcVideoRoom mRtcVideoRoom;
    private UserInfo user;
    private LiveFloatWindowHelper mFloatWindowHelper;
    /**
     * Set true on create, new intent and restart, and false on stop.
     */
    public boolean isCanEnterPictureInPicture;
    /**
     * This and the next code are matched in onActivityResult.
     */
    protected static final int REQ_ALERT_WINDOW = 1113;
    protected static final int REQ_PERMISSION = 1114;
    /**
     * Mirrors the picture-in-picture state; onStop ends the call while it is true.
     */
    public boolean isInPipMode;
    /**
     * Flipped by switchCamera so that a restarted preview keeps the current camera.
     */
    private boolean isFrontCamera = true;
    /**
     * Created on the first ring, kept across stopRing, and released only in onDestroy.
     */
    private MediaPlayer mAudioPlayer;
    private ActivityRtcReceiveCallBinding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the clueId check, because clueId is only filled here.
        ARouter.getInstance().inject(this);
        JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc","","in_rtc_page");
        // A null or empty clueId ends the page before any window flag, binding or EventBus
        // registration is set up.
        if (TextUtils.isEmpty(clueId)) {
            ToastUtil.show("\u8f66\u6e90\u53f7\u4fe1\u606f\u6709\u8bef \uff0c\u8bf7\u91cd\u8bd5");
            finish();
            return;
        }
        initFloatWindow();
        // Lets the call show over the lock screen, wake the screen and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From API 27 the same behaviour is also requested through the activity methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        // From API 26 the activity also asks the system to dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        }
        isCanEnterPictureInPicture = true;
        // Window features have to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Marks the call as ringing; finishPage sends message 3 while this flag is set.
        MyApplication.setIsRtcCalling(true);
        setContentView(R.layout.activity_rtc_receive_call);
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rtc_receive_call);
        mBinding.setActivity(this);
        // Empty placeholder model until the car info request replaces it.
        mBinding.setRtcCarMsgModel(new RtcCarMsg());
        // The permission request and the status check start together; neither waits for the other.
        checkPermissions();
        checkFrontDesk();
        TrackingUtil.trackingLoad(PageType.LIVE_RTC_ACTIVITY,getClass().getSimpleName());
    }

    /**
     * 申请权限
     */
    private void checkPermissions() {
        //tracking 提前获取一次有没有赋权
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // The states taken here, before the request, let the callback tell whether the user
        // changed either permission in the dialog.
        int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            TrackingUtil.trackingShow("901577072759", PageType.LIVE_RTC_ACTIVITY,getClass().getSimpleName());
        }
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            TrackingUtil.trackingShow("901577072758", PageType.LIVE_RTC_ACTIVITY,getClass().getSimpleName());
        }
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single boolean that is true only if all four permissions were
        // granted.
        rxPermissions.request(perms).subscribe(granted -> {
            //tracking
            if (cameraPermission != ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                TrackingUtil.trackingClick("901577072761", PageType.LIVE_RTC_ACTIVITY,getClass().getSimpleName());
            }
            if (audioPermission != ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
                TrackingUtil.trackingClick("901577072760", PageType.LIVE_RTC_ACTIVITY,getClass().getSimpleName());
            }
            // On refusal, "yes" opens the app settings with REQ_PERMISSION, and onActivityResult
            // then asks again; "no" ends the call.
            if (!granted) {
                ToastUtil.show("\u8bf7\u68c0\u67e5\u76f8\u673a\u3001\u9ea6\u514b\u98ce\u3001\u5b58\u50a8\u6743\u9650\u662f\u5426\u5f00\u542f");
                ConfirmDialog.build(mContext)
                        .setTitle("\u8bf7\u6c42\u6743\u9650")
                        .setMessage("\u662f\u5426\u53bb\u5f00\u542f\u6743\u9650\uff1f")
                        .setPositiveButton("\u662f", (dialog1, which) -> PermissionUtil.openAppSetting(this, REQ_PERMISSION))
                        .setNegativeButton("\u5426", (dialog12, which) -> finish())
                        .show();

            }
        }, throwable -> {
        });
    }

    /**
     * Builds the player once and loops the ring until stopRing.
     */
    protected void playRing() {
        if (mAudioPlayer == null) {
            mAudioPlayer = MediaPlayer.create(this, R.raw.one_to_one_video);
        }
        mAudioPlayer.setLooping(true);
        mAudioPlayer.start();
    }

    /**
     * Stops without releasing, so the player object survives until onDestroy.
     */
    protected void stopRing() {
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }


    /**
     * Sends two independent requests, car info by clueId and buyer name by guid. Each shows the
     * progress dialog and hides it when it ends, and each is skipped when its id is empty.
     */
    private void initCarIdAndDealerID() {
        Log.d(TAG, "initCarIdAndDealerID: " + clueId);
        if (!TextUtils.isEmpty(clueId)) {
            showProgressDialog();
            // The compose ties the request to this activity's lifecycle.
            OpHttpRequest.getInstance().getCarInfo(clueId).compose(RXLifeCycleUtil.httpRequestCompose(this))
                    .doOnTerminate(this::hideProgressDialog)
                    .subscribe(new RXLifeCycleUtil.CommonObserver<RtcCarInfo>() {
                        @Override
                        public void success(RtcCarInfo rtcCarInfo) {
                            Log.d(TAG, "CarInfo_success: ");
                            // Loads the car image and swaps the binding model, so the bound car
                            // fields refresh together.
                            Picasso.get().load(rtcCarInfo.carInfo.imageUrl).into(mBinding.ivCar);
                            mBinding.setRtcCarMsgModel(rtcCarInfo.carInfo);

                        }

                        @Override
                        public void error(ServerException exception) {
                            Toast.makeText(LiveRtcActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                            Log.d(TAG, "CarInfo_success: ");

                        }
                    });
        }

        // Runs even when the car request above was sent, so two progress dialog calls can overlap.
        if (!TextUtils.isEmpty(guid)) {
            showProgressDialog();
            OpHttpRequest.getInstance().getBuyerName(guid).doOnTerminate(this::hideProgressDialog).compose(RXLifeCycleUtil.httpRequestCompose(this)).subscribe(new RXLifeCycleUtil.CommonObserver<BuyerInfo>() {
                @Override
                public void success(BuyerInfo buyerInfo) {
                    mBinding.tvCustomerName.setText(buyerInfo.buyerName);
                }

                @Override
                public void error(ServerException exception) {
                    Toast.makeText(LiveRtcActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    //初始化视频通话
    private void initRtcVideo() {
        // Called only from checkFrontDesk's status-0 path. The listener receives the room id.
        mRtcVideoRoom = new RtcVideoRoom(this, 3005);
        //监听视频通话事件
        mRtcVideoRoom.setRtcCloudListener(new RtcCloudListenerImpl(this, mRoomId));
    }

    private void initFloatWindow() {
        mFloatWindowHelper = new LiveFloatWindowHelper(this, TAG);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Answer: sets up local video and audio, then sends the signal message. The room is
        // entered only after the message is sent.
        if (id == R.id.tv_answer_video) {
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc","","in_rtc_page_answer");
            // Does nothing if the room does not exist yet, for example when answer is tapped
            // before the status check returns.
            setTRTCCloudParam(true);
            Log.d(TAG, "onClick: enterRoom");
            RtcChatMsgHelper.getInstance().sendVideoCallMsg(4, "", mRoomId, mCalledId, 8, new GZSendMsgCallBack() {
                @Override
                public void sendMsgSuccess(ChatMsgEntity chatMsgEntity) {
                    // Switching from calling to connecting makes finishPage send message 5 instead
                    // of 3.
                    MyApplication.setIsRtcConnecting(true);
                    MyApplication.setIsRtcCalling(false);

                    // The chronometer's base is now, so it counts from 00:00 at the moment of
                    // answering.
                    long curSysTime = SystemClock.elapsedRealtime();
                    mBinding.tvTime.setBase(curSysTime);
                    mBinding.tvTime.start();
                    // Calls setTRTCCloudParam again before entering, so the local setup is applied
                    // twice.
                    enterRoom();
                    switchAfter();
                    Toast.makeText(LiveRtcActivity.this, "\u5df2\u63a5\u901a", Toast.LENGTH_LONG).show();
                }

                @Override
                public void sendMsgFail(int i, String s) {
                    Toast.makeText(LiveRtcActivity.this, "\u5e94\u7b54\u5931\u8d25", Toast.LENGTH_LONG).show();
                    // The calling flag stays true after a failure, so a later finish still sends
                    // message 3.
                    MyApplication.setIsRtcConnecting(false);
                }
            });
            // Runs right after the send is queued, so the ring stops whether or not the message
            // succeeds.
            stopRing();


        } else if (id == R.id.tv_refuse) {
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc","","in_rtc_page_refuse");
            Toast.makeText(this, "\u901a\u8bdd\u7ed3\u675f", Toast.LENGTH_SHORT).show();
            // Both refuse and hang-up only call finish; the right end message is picked there.
            finish();
        } else if (id == R.id.tv_off) {
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc","","in_rtc_page_off");
            Toast.makeText(this, "\u901a\u8bdd\u7ed3\u675f", Toast.LENGTH_SHORT).show();
            finish();
        } else if (id == R.id.iv_small_window) {
            openFloatWindow();
        } else if (id == R.id.tv_toggle_camera) {
            switchCamera();
        }

    }

    /**
     * Empty, so the back key does nothing. The call ends only through the buttons, a close event,
     * the permission dialog, an expired status, or stopping while in picture-in-picture.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        // Tear-down runs before the system finish on every path that ends the page.
        finishPage();
        super.finish();
    }

    /**
     * Never answered, or answer failed: only message 3 is sent. Answered: the calling flag is
     * false and connecting is true, so only message 5 is sent.
     */
    private void finishPage() {
        stopRing();
        if (MyApplication.getIsRtcCalling()) {
            LiveConfig.sendMessage(3, mRoomId, mCalledId);
        }

        if (MyApplication.getIsRtcConnecting()) {
            LiveConfig.sendMessage(5, mRoomId, mCalledId);
        }

        MyApplication.resetRtcStatus();
        // Turns hands-free off and stops the preview before leaving the room and destroying the
        // cloud instance.
        if (mRtcVideoRoom != null) {
            mRtcVideoRoom.enableAudioHandFree(false);
            mRtcVideoRoom.stopLocalPreview();
            mRtcVideoRoom.exitRoom();
            mRtcVideoRoom.destroyRTCCloud();
        }
    }

    /**
     * Swaps the incoming-call controls for the in-call controls.
     */
    private void switchAfter() {
        mBinding.gpReceiveCalling.setVisibility(View.VISIBLE);
        mBinding.gpReceive.setVisibility(View.GONE);
    }

    private void enterRoom() {
        setTRTCCloudParam(true);
        if (mRtcVideoRoom != null) {
            // Joins using the IM user id as a string, the injected userSig and mRoomId.
            mRtcVideoRoom.enterRoom(String.valueOf(IMLibManager.getInstance().getUid()), userSig, mRoomId, "");
        }
    }

    /**
     * Disables the small encoded stream and prefers the remote big stream. Audio always starts;
     * local video and preview start only when sendLocalVideo is true, and both callers here pass
     * true.
     */
    private void setTRTCCloudParam(boolean sendLocalVideo) {

        if (mRtcVideoRoom != null) {
            mRtcVideoRoom.setNetworkQosParam(mRtcVideoRoom.getDefaultNetWorkParam());
            mRtcVideoRoom.enableEncSmallVideoStream(false, mRtcVideoRoom.getDefaultSmallVideoParams());
            mRtcVideoRoom.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (sendLocalVideo) {
                mRtcVideoRoom.setVideoEncoderParam(mRtcVideoRoom.getDefaultLargeParams());
                mRtcVideoRoom.startLocalPreview(true, mBinding.rtcReceiveView);
                mRtcVideoRoom.startLocalAudio();
            } else {
                mRtcVideoRoom.startLocalAudio();
            }
            mRtcVideoRoom.enableAudioHandFree(true);
            mRtcVideoRoom.enableAudioVolumeEvaluation(false);
            mRtcVideoRoom.setLocalVideoFillMode(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the call flags again, for a destroy that did not go through finish.
        MyApplication.resetRtcStatus();
        EventBus.getDefault().unregister(this);
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }

    /**
     * Any CloseActivityEvent ends the call on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActivity(CloseActivityEvent event) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isCanEnterPictureInPicture = true;
        // Returning to this activity while the float window is up brings the preview back into the
        // layout.
        if (mFloatWindowHelper.isShowSuspensionView(this)) {
            hideFloatWindow();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        isCanEnterPictureInPicture = true;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Hides the flReceive controls inside the picture-in-picture window and shows them again
        // when it closes.
        if (isInPictureInPictureMode) {
            isInPipMode = true;
            hideControl();
        } else {
            isInPipMode = false;
            showControl();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isCanEnterPictureInPicture = false;
        // Stopping while in picture-in-picture ends the call.
        if (isInPipMode) {
            ToastUtil.show("\u901a\u8bdd\u7ed3\u675f");
            finish();
        }
    }

    void hideControl() {
        mBinding.flReceive.setVisibility(View.GONE);
    }

    void showControl() {
        mBinding.flReceive.setVisibility(View.VISIBLE);
    }

    /**
     * With system picture-in-picture available, the helper needs no overlay permission. Without
     * it, the overlay permission must be granted first; if it is not, it is requested with
     * REQ_ALERT_WINDOW and nothing opens.
     */
    public void openFloatWindow() {
        if (mFloatWindowHelper == null) {
            return;
        }
        if (!AndroidUtil.isValidContext(this)) {
            return;
        }
        if (!LiveFloatWindowHelper.isCanUsePip() && !PermissionUtil.checkFloatPermission(this)) {
            ToastUtil.show("\u8bf7\u5f00\u542f\u60ac\u6d6e\u7a97\u6743\u9650");
            PermissionUtil.requestFloatPermission(this, REQ_ALERT_WINDOW);
            return;
        }
        // Without picture-in-picture, the preview is stopped before the helper moves the view into
        // the float window and restarted after, so it renders in its new parent.
        if (!LiveFloatWindowHelper.isCanUsePip()) {
            stopLocalPreview();
        }
        // Tapping the float window restores the page and, if this app's process is not in the
        // foreground, brings all of its tasks to the front.
        mFloatWindowHelper.showSuspensionView(this, mBinding.rtcReceiveView, v -> {
            hideFloatWindow();
            ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    // 应用不在前台时把任务栈移到前台
                    if (TextUtils.equals(appProcess.processName, getPackageName())
                            && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (ActivityManager.AppTask appTask : mActivityManager.getAppTasks()) {
                            appTask.moveToFront();
                        }
                    }
                }
            }
        });
        if (!LiveFloatWindowHelper.isCanUsePip()) {
            startLocalPreview();
        }
    }

    public void hideFloatWindow() {
        Log.d(TAG, "hideFloatWindow: --------");
        if (mFloatWindowHelper == null) {
            return;
        }
        if (!AndroidUtil.isValidContext(this)) {
            return;
        }
        // Navigates back to this route with no extras before restoring the preview.
        startSelf();
        if (!LiveFloatWindowHelper.isCanUsePip()) {
            stopLocalPreview();
            mFloatWindowHelper.hideFloatWindow();
            // A view detached by the float window is re-added at index 0, behind the other
            // children, and fills the parent.
            if (mBinding.rtcReceiveView.getParent() == null) {
                mBinding.rtcReceiveView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ((ViewGroup) mBinding.getRoot()).addView(mBinding.rtcReceiveView, 0);
            }
            startLocalPreview();
        }
    }

    public void startLocalPreview() {
        if (mRtcVideoRoom != null) {
            mRtcVideoRoom.startLocalPreview(isFrontCamera, mBinding.rtcReceiveView);
        }
    }

    public void stopLocalPreview() {
        if (mRtcVideoRoom != null) {
            mRtcVideoRoom.stopLocalPreview();
        }
    }

    public void switchCamera() {
        if (mRtcVideoRoom != null) {
            // The flag flips only when the room exists, so it stays in step with the real camera.
            isFrontCamera = !isFrontCamera;
            mRtcVideoRoom.switchCamera();
        }
    }

    protected void startSelf() {
        if (BuildUtils.isDebug()) {
            ToastUtil.show("\u7531\u5c0f\u7a97\u56de\u5927\u7a97\u62c9\u8d77");
        }
        // Opens this same route with no extras.
        ARouter.getInstance().build("/op_live/rtc").navigation();
    }

    private void checkFrontDesk() {
        user = LoginController.getUserInfo();
        Observable<BaseResponse<AudioStatusModel>> result;
        // With no logged-in user the status is never checked, so no room, ring or details are set
        // up.
        if (user == null) {
            return;
        }
        result = OpHttpRequest.getInstance().getCallStatus();
        AudioStatusModel model = new AudioStatusModel();
        model.callStatus = 0;
        // Launches not from a push skip the network and use a model with status 0, so they always
        // go on to ring. Push launches ask the server.
        Observable<AudioStatusModel> resultModel = isFromPush ? RXLifeCycleUtil.convert(result, true) : Observable.just(model);
        resultModel.subscribe(new RXLifeCycleUtil.CommonObserver<AudioStatusModel>() {
            @Override
            public void success(AudioStatusModel audioStatusModel) {
                // A page closed before the reply has no call left to ring for.
                if (isFinishing()) {
                    return;
                }
                // Any non-zero status counts as expired, and the page ends.
                if (audioStatusModel.callStatus != 0) {
                    ToastUtil.show("\u6b64\u4f1a\u8bdd\u5df2\u8fc7\u671f");
                    finish();
                } else {
                    // The order matters: the room must exist before answer or preview can do
                    // anything.
                    initRtcVideo();
                    playRing();
                    initCarIdAndDealerID();

                }
            }

            @Override
            public void error(ServerException exception) {

                // An error only shows a toast. The page stays open with no room and no ring.
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An overlay permission result is only reported; the float window is not reopened.
        if (requestCode == REQ_ALERT_WINDOW) {
            if (PermissionUtil.checkFloatPermission(this)) {
                ToastUtil.show("\u60ac\u6d6e\u7a97\u6743\u9650\u7533\u8bf7\u6210\u529f");
            } else {
                ToastUtil.show("\u60ac\u6d6e\u7a97\u6743\u9650\u7533\u8bf7\u5931\u8d25");
            }
        } else if (requestCode == REQ_PERMISSION) {
            // Checks again after a return from settings, which repeats the dialog until permission
            // is granted or the user declines.
            checkPermissions();
        }
    }

    /**
     * Confirming the dialog ends the call through finish.
     */
    private void showErrorDialog(String message) {
        ConfirmDialog.build(this).setTitle("\u63d0\u793a")
                .setMessage(message)
                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }
}
