/*
 * Runs the receiving side of a video call identified by a clue id. It wakes and unlocks the
 * device, asks for camera, audio and storage permissions, and checks whether the call is still
 * current. If it is, it creates the RTC room, plays a looping ring, and loads car and buyer
 * details. Answering sends a call message, and only when that message succeeds does it start the
 * timer, enter the room and swap the incoming-call controls for the in-call controls. Static flags
 * on MyApplication track call state: calling while ringing, connecting once answered. finish()
 * reads these flags to choose the hang-up message before it tears the room down. A float window or
 * picture-in-picture lets the call shrink, and restoring it goes back through this activity's own
 * route.
 */
package com.cylavik.op.ui;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavex.crm.tech.utils.android.AndroidUtil;
import com.cylavik.chehaomai.andr.R;
import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.drivingservice.base.net.RXLifeCycleUtil;
import com.cylavik.drivingservice.base.net.ServerException;
import com.cylavik.drivingservice.base.util.PermissionUtil;
import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.base.util.statistic.PageType;
import com.cylavik.drivingservice.base.util.statistic.TrackingUtil;
import com.cylavik.drivingservice.databinding.ActivityRtcReceiveCallBinding;
import com.cylavik.drivingservice.util.BuildUtils;
import com.cylavik.im.livechat.LiveChatManager;
import com.cylavik.im.livechat.RtcChatMsgHelper;
import com.cylavik.im.livechat.callback.GZKickoutCallBack;
import com.cylavik.im.livechat.callback.GZSendMsgCallBack;
import com.cylavik.im.livevideo.rtc.rtcroom.RtcVideoRoom;
import com.cylavik.im.model.comm.IMLibManager;
import com.cylavik.im.model.entity.ChatMsgEntity;
import com.cylavik.live.util.LiveConfig;
import com.cylavik.live.widget.ConfirmDialog;
import com.cylavik.op.MyApplication;
import com.cylavik.op.RtcCloudListenerImpl;
import com.cylavik.op.event.CloseActivityEvent;
import com.cylavik.op.model.AudioStatusModel;
import com.cylavik.op.model.BuyerInfo;
import com.cylavik.op.model.RtcCarInfo;
import com.cylavik.op.model.RtcCarMsg;
import com.cylavik.op.net.OpHttpRequest;
import com.cylavik.op.util.LiveFloatWindowHelper;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.network.fastjson.BaseResponse;

/**
 * startSelf navigates to this same path, so going back from the small window relaunches this
 * screen through the router.
 */
@Route(path = "/op_live/rtc")
public class LiveRtcActivity
        extends BaseActivity
        implements View.OnClickListener
{
    /**
     * Also passed to LiveFloatWindowHelper as its tag.
     */
    private static final String TAG = "LiveRtcActivity.class";
    private ActivityRtcReceiveCallBinding mBinding;
    /**
     * Request codes for the two result paths in onActivityResult: this one re-runs
     * checkPermissions, and REQ_ALERT_WINDOW only reports whether overlay permission was granted.
     */
    protected static final int REQ_PERMISSION     = 1114;
    protected static final int REQ_ALERT_WINDOW = 1113;

    /**
     * The autowired fields are filled by ARouter.inject in onCreate, so nothing may read them
     * before that call.
     */
    @Autowired(name = "userSig")
    public String userSig;
    /**
     * Shared with RtcCloudListenerImpl and used both for entering the room and for the hang-up
     * messages in finishPage.
     */
    @Autowired(name = "roomId")
    public int    mRoomId;
    /**
     * Target of the answer message and of the hang-up messages sent from finishPage.
     */
    @Autowired(name = "calledId")
    public String mCalledId;
    @Autowired(name = "mGuid")
    public String guid;
    @Autowired(name = "clueId")
    public String clueId;
    /**
     * Only a push launch triggers the server status check; other launches treat the call as
     * current.
     */
    @Autowired(name = "fromPush")
    public boolean isFromPush = false;

    private LiveFloatWindowHelper mFloatWindowHelper;

    /**
     * Created on the first playRing and reused after that.
     */
    private MediaPlayer   mAudioPlayer;
    /**
     * Stays null until checkFrontDesk sees a current call, so each RTC helper below checks for
     * null first.
     */
    private RtcVideoRoom  mRtcVideoRoom;
    /**
     * Changed only in switchCamera; startLocalPreview uses it so that a restored preview keeps the
     * chosen camera.
     */
    private boolean       isFrontCamera = true;
    private UserInfo      user;

    /**
     * Set by onPictureInPictureModeChanged; onStop ends the call while this is true.
     */
    public boolean  isInPipMode;
    /**
     * Set true on create, new intent and restart, and false in onStop.
     */
    public boolean  isCanEnterPictureInPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to run before the clueId check, because clueId is one of the injected fields.
        ARouter.getInstance().inject(this);
        JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "in_rtc_page");
        // With no clue id the page closes before any window flags, registration or requests
        // happen.
        if (TextUtils.isEmpty(clueId)) {
            ToastUtil.show("\u8f66\u6e90\u53f7\u4fe1\u606f\u6709\u8bef \uff0c\u8bf7\u91cd\u8bd5");
            finish();
            return;
        }
        initFloatWindow();
        // These flags let the call screen appear over the lock screen, wake the display and keep
        // it on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From API 27 the activity methods take over from the lock-screen window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        // From API 26 the keyguard is also asked to dismiss; the null callback means the result is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        }
        isCanEnterPictureInPicture = true;
        // Must come before the content view is set, or the feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // While this flag is set, closing the page before answering sends the message with code 3
        // from finishPage.
        MyApplication.setIsRtcCalling(true);
        setContentView(R.layout.activity_rtc_receive_call);
        // Registered so that any posted CloseActivityEvent can end the call; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.<ActivityRtcReceiveCallBinding>setContentView(this, R.layout.activity_rtc_receive_call);
        mBinding.setActivity(this);
        // An empty model gives the layout bindings something to show until car info arrives.
        mBinding.setRtcCarMsgModel(new RtcCarMsg());

        // Registers the logged-in user with LiveConfig; with no logged-in user it does nothing.
        startMars();

        checkPermissions();

        // Runs while the permission request is still pending; the room and ring are set up only
        // from its success callback.
        checkFrontDesk();

        // The callback holds the activity weakly, and onDestroy unregisters it by passing null.
        LiveConfig.INSTANCE.registerKickOutListener(new SafeKickOutCallBack(this));

        TrackingUtil.trackingLoad(PageType.LIVE_RTC_ACTIVITY, getClass().getSimpleName());
    }

    private void startMars() {
        UserInfo userInfo = LoginController.getUserInfo();
        if (userInfo != null) {
            LiveConfig.register(userInfo.getUserId(), userInfo.getFullName(), "", "", null);
        }
    }

    /**
     * The permission results are captured before requesting so the callback can compare them. For
     * example, camera denied before and granted after gives differing values, so the camera click
     * event is tracked.
     */
    private void checkPermissions() {
        int cameraPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        String permissions = Manifest.permission.CAMERA;
        String permissions2 = Manifest.permission.RECORD_AUDIO;
        if (cameraPermissionResult != PackageManager.PERMISSION_GRANTED) {
            TrackingUtil.trackingShow("901577072759", PageType.LIVE_RTC_ACTIVITY, getClass().getSimpleName());
        }
        if (audioPermissionResult != PackageManager.PERMISSION_GRANTED) {
            TrackingUtil.trackingShow("901577072758", PageType.LIVE_RTC_ACTIVITY, getClass().getSimpleName());
        }
        // RxPermissions emits a single boolean that is true only when all four permissions are
        // granted. A storage denial alone is enough to raise the dialog.
        String[] perms = {permissions, permissions2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(perms)
                .subscribe(granted -> {
                    if (cameraPermissionResult != ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                        TrackingUtil.trackingClick("901577072761", PageType.LIVE_RTC_ACTIVITY, getClass().getSimpleName());
                    }
                    if (audioPermissionResult != ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
                        TrackingUtil.trackingClick("901577072760", PageType.LIVE_RTC_ACTIVITY, getClass().getSimpleName());
                    }
                    if (!granted) {
                        ToastUtil.show("\u8bf7\u68c0\u67e5\u76f8\u673a\u3001\u9ea6\u514b\u98ce\u3001\u5b58\u50a8\u6743\u9650\u662f\u5426\u5f00\u542f");
                        // The positive button opens app settings under REQ_PERMISSION, so
                        // returning re-runs this check. The negative button ends the call.
                        ConfirmDialog.build(mContext)
                                .setTitle("\u8bf7\u6c42\u6743\u9650")
                                .setMessage("\u662f\u5426\u53bb\u5f00\u542f\u6743\u9650\uff1f")
                                .setPositiveButton("\u662f", (dialog, w) -> PermissionUtil.openAppSetting(this, REQ_PERMISSION))
                                .setNegativeButton("\u5426", (dialog, which) -> finish()).show();
                    }
                }, throwable -> {
                    // 一般不会走到这里，除非报异常
                });

    }

    /**
     * The ring loops until stopRing is called, which happens on answer and in finishPage.
     */
    protected void playRing() {
        if (mAudioPlayer == null) {
            mAudioPlayer = MediaPlayer.create(this, R.raw.live_rtc_ring);
        }
        mAudioPlayer.setLooping(true);
        mAudioPlayer.start();
    }

    protected void stopRing() {
        if (mAudioPlayer != null)
            mAudioPlayer.stop();
    }

    /**
     * Sends two independent requests, each guarded by a non-empty id. Each one shows the progress
     * dialog and hides it when its stream terminates. Failures only show the server message.
     */
    private void initCarIdAndDealerID() {
        Log.d(TAG, "initCarIdAndDealerID: " + clueId);
        if (!TextUtils.isEmpty(clueId)) {
            showProgressDialog();
            OpHttpRequest.getInstance()
                    .getCarInfo(clueId)
                    .compose(RXLifeCycleUtil.httpRequestCompose(this))
                    .doOnTerminate(this::hideProgressDialog)
                    .subscribe(new RXLifeCycleUtil.CommonObserver<RtcCarInfo>() {

                        @Override
                        public void success(RtcCarInfo rtcCarInfo) {
                            Log.d(TAG, "CarInfo_success: ");
                            // Loads the car image and then replaces the placeholder binding model
                            // with the returned car info.
                            Picasso.get().load(rtcCarInfo.carInfo.imageUrl)
                                    .into(mBinding.ivCar);
                            mBinding.setRtcCarMsgModel(rtcCarInfo.carInfo);
                        }
                        @Override
                        public void error(ServerException e) {
                            Toast.makeText(LiveRtcActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            Log.d(TAG, "CarInfo_success: ");
                        }
                    });
        }
        if (!TextUtils.isEmpty(guid)) {
            showProgressDialog();
            OpHttpRequest.getInstance()
                    .getBuyerName(guid)
                    .doOnTerminate(this::hideProgressDialog)
                    .compose(RXLifeCycleUtil.httpRequestCompose(this))
                    .subscribe(new RXLifeCycleUtil.CommonObserver<BuyerInfo>() {

                        @Override
                        public void success(BuyerInfo buyerInfo) {
                            // Only the buyer name is used from this response.
                            mBinding.tvCustomerName.setText(buyerInfo.buyerName);
                        }
                        @Override
                        public void error(ServerException e) {
                            Toast.makeText(LiveRtcActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * The listener receives the activity and the room id; this runs only after the status check
     * has passed.
     */
    private void initRtcVideo(){
        this.mRtcVideoRoom = new RtcVideoRoom(this, 3005);
        mRtcVideoRoom.setRtcCloudListener(new RtcCloudListenerImpl(this, mRoomId));
    }

    private void initFloatWindow() {
        mFloatWindowHelper = new LiveFloatWindowHelper(this, TAG);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Answering sets up local video and audio before the answer message goes out, so the local
        // preview is already live when the room is entered.
        if (id == R.id.tv_answer_video) {
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "in_rtc_page_answer");
            // 接听
            setTRTCCloudParam(true);
            Log.d(TAG, "onClick: enterRoom");
            RtcChatMsgHelper.getInstance().sendVideoCallMsg(4, "", mRoomId, mCalledId, 8, new GZSendMsgCallBack() {
                @Override
                public void sendMsgSuccess(ChatMsgEntity chatMsgEntity) {
                    // Connecting replaces calling, so from this point finishPage sends the code 5
                    // message instead of code 3.
                    MyApplication.setIsRtcConnecting(true);
                    MyApplication.setIsRtcCalling(false);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Setting the base to the current elapsed time makes the timer count from the
                    // moment of answering.
                    mBinding.tvTime.setBase(elapsedRealtime);
                    mBinding.tvTime.start();
                    // enterRoom applies the same stream parameters again before joining.
                    enterRoom();
                    switchAfter();
                    Toast.makeText(LiveRtcActivity.this, "\u5df2\u63a5\u901a", Toast.LENGTH_LONG).show();
                }

                @Override
                public void sendMsgFail(int resultcode, String resultMsg) {
                    Toast.makeText(LiveRtcActivity.this, "\u5e94\u7b54\u5931\u8d25", Toast.LENGTH_LONG).show();
                    // Calling stays true here, so closing the page afterwards still sends the code
                    // 3 message.
                    MyApplication.setIsRtcConnecting(false);
                }
            });
            // The ring stops as soon as the answer message is sent, whatever the send result.
            stopRing();
        } else if (id == R.id.tv_refuse) {
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "in_rtc_page_refuse");
            // 拒绝
            Toast.makeText(this, "\u901a\u8bdd\u7ed3\u675f", Toast.LENGTH_SHORT).show();
            // Refusing and hanging up both go through finish, and finishPage picks the message
            // from the flags.
            finish();
        } else if (id == R.id.tv_off) {
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "in_rtc_page_off");
            // 挂断
            Toast.makeText(this, "\u901a\u8bdd\u7ed3\u675f", Toast.LENGTH_SHORT).show();
            finish();
        } else if (id == R.id.iv_small_window) {
            // 小窗
            openFloatWindow();
        } else if (id == R.id.tv_toggle_camera) {
            // 切换前后置
            switchCamera();
        }
    }

    @Override
    public void finish() {
        // Every way of closing goes through here: buttons, error dialog, close event, permission
        // denial and stopping in picture-in-picture. Each one therefore sends the state message
        // and releases the room.
        finishPage();
        super.finish();
    }

    private void finishPage() {
        stopRing();
        // Only one of the two flags is expected to be set at a time. Example: after a successful
        // answer, calling is false and connecting is true, so only the code 5 message is sent.
        if (MyApplication.getIsRtcCalling()) {
            LiveConfig.sendMessage(3, mRoomId, mCalledId);
        }
        if (MyApplication.getIsRtcConnecting()) {
            LiveConfig.sendMessage(5, mRoomId, mCalledId);
        }
        // Clearing the flags here means a later finish or onDestroy sends no second message.
        MyApplication.resetRtcStatus();
        if (mRtcVideoRoom != null) {
            // Teardown order is hands-free off, preview stopped, room exited, and then the cloud
            // destroyed.
            mRtcVideoRoom.enableAudioHandFree(false);
            mRtcVideoRoom.stopLocalPreview();
            mRtcVideoRoom.exitRoom();
            mRtcVideoRoom.destroyRTCCloud();
        }
    }

    private  void  switchAfter(){
        // Shows the in-call control group and hides the incoming-call group.
        mBinding.gpReceiveCalling.setVisibility(View.VISIBLE);
        mBinding.gpReceive.setVisibility(View.GONE);
    }

    private void enterRoom(){
        setTRTCCloudParam(true);
        // The IM uid is passed as the string user id. Without a room (status check failed or no
        // user) there is nothing to enter.
        if (mRtcVideoRoom != null) {
            mRtcVideoRoom.enterRoom(String.valueOf(IMLibManager.getInstance().getUid()),userSig,mRoomId,"");
        }

    }

    /**
     * 设置trtc相关参数
     */
    private void setTRTCCloudParam(boolean play){
        // Does nothing until the room exists. The play flag chooses between video preview plus
        // audio and audio only, and both callers shown pass true.
        if (mRtcVideoRoom != null) {
            //视频质量
            mRtcVideoRoom.setNetworkQosParam(mRtcVideoRoom.getDefaultNetWorkParam());
            //关闭小流
            mRtcVideoRoom.enableEncSmallVideoStream(false, mRtcVideoRoom.getDefaultSmallVideoParams());
            mRtcVideoRoom.setPriorRemoteVideoStreamType(0);
            if (play) {
                //视频编码
                mRtcVideoRoom.setVideoEncoderParam(mRtcVideoRoom.getDefaultLargeParams());
                //摄像头采集
                //渲染view
                mRtcVideoRoom.startLocalPreview(true, mBinding.rtcReceiveView);
                //开始推流
                mRtcVideoRoom.startLocalAudio();
            } else {
                //开始推流
                mRtcVideoRoom.startLocalAudio();
            }
            //音量类型，hanmfree耳机/handfree扬声器
            mRtcVideoRoom.enableAudioHandFree(true);
            //关闭房间音量评估
            mRtcVideoRoom.enableAudioVolumeEvaluation(false);
            //设置画面填充模式
            mRtcVideoRoom.setLocalVideoFillMode(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the status flags, the EventBus subscription and the kick-out listener, even if
        // the page is destroyed without going through finish.
        super.onDestroy();
        MyApplication.resetRtcStatus();
        EventBus.getDefault().unregister(this);
        LiveConfig.INSTANCE.registerKickOutListener(null);
    }

    /**
     * Delivered on the main thread; it ends the call through finish, so the hang-up message is
     * sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActivity(CloseActivityEvent event) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Coming back through a new intent, such as startSelf, re-enables picture-in-picture. If
        // the suspension view is still visible, it is torn down.
        isCanEnterPictureInPicture = true;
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
        // The controls container is hidden in picture-in-picture and shown again on return.
        if (isInPictureInPictureMode) {
            isInPipMode = true;
            // 隐藏界面Ui
            hideControl();
        } else {
            isInPipMode = false;
            // 恢复界面Ui
            showControl();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stopping while in picture-in-picture ends the call, so a dismissed small window does not
        // leave the room open.
        isCanEnterPictureInPicture = false;
        if (isInPipMode) {
            ToastUtil.show("\u901a\u8bdd\u7ed3\u675f");
            finish();
        }
    }

    /**
     * Back is ignored, so the call can only be closed through the refuse or hang-up buttons or the
     * other finish paths.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }


    void hideControl() {
        mBinding.flReceive.setVisibility(View.GONE);
    }

    void showControl() {
        mBinding.flReceive.setVisibility(View.VISIBLE);
    }

    // region 悬浮窗
    public void openFloatWindow() {
        if (mFloatWindowHelper == null) {
            return;
        }

        if (!AndroidUtil.isValidContext(this)) {
            return;
        }

        // 没有悬浮窗权限，弹框提示用户申请
        if (!LiveFloatWindowHelper.isCanUsePip() && !PermissionUtil.checkFloatPermission(this)) {
            ToastUtil.show("\u8bf7\u5f00\u542f\u60ac\u6d6e\u7a97\u6743\u9650");
            PermissionUtil.requestFloatPermission(this, REQ_ALERT_WINDOW);
            return;
        }

        // Without picture-in-picture, the preview is stopped while the render view is handed to
        // the float window, then restarted afterwards.
        if (!LiveFloatWindowHelper.isCanUsePip()) {
            // 停止预览
            stopLocalPreview();
        }

        // 参数: 界面引用，关闭悬浮窗之后的回调
        mFloatWindowHelper.showSuspensionView(this, mBinding.rtcReceiveView, v -> {
            hideFloatWindow();
            // 把app切换到前台
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo ai : list) {
                    if (TextUtils.equals(ai.processName, getPackageName())
                            && ai.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        List<ActivityManager.AppTask> tasks = am.getAppTasks();
                        for (ActivityManager.AppTask task : tasks) {
                            task.moveToFront();
                        }
                    }
                }
            }
        });

        if (!LiveFloatWindowHelper.isCanUsePip()) {
            // 恢复预览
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

        // Relaunches this route first, then reattaches the preview when a float window was used
        // instead of picture-in-picture.
        startSelf();

        if (!LiveFloatWindowHelper.isCanUsePip()) {
            // 停止预览
            stopLocalPreview();
            mFloatWindowHelper.hideFloatWindow();
            // If the helper left the render view detached, it is re-added full size (-1 is
            // MATCH_PARENT) at index 0, which puts it under the controls in drawing order.
            if (mBinding.rtcReceiveView.getParent() == null) {
                mBinding.rtcReceiveView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                ((ViewGroup)mBinding.getRoot()).addView(mBinding.rtcReceiveView, 0);
            }
            // 恢复预览
            startLocalPreview();
        }
    }

    public void startLocalPreview() {
        if (mRtcVideoRoom != null) {
            // Uses isFrontCamera so a restored preview stays on the camera the user last chose.
            mRtcVideoRoom.startLocalPreview(isFrontCamera, mBinding.rtcReceiveView);
        }
    }

    public void stopLocalPreview(){
        if (mRtcVideoRoom != null) {
            mRtcVideoRoom.stopLocalPreview();
        }
    }


    public void switchCamera() {
        if (mRtcVideoRoom != null) {
            // The flag flips only when a room exists, so it stays in step with the real camera.
            isFrontCamera = !isFrontCamera;
            mRtcVideoRoom.switchCamera();
        }
    }

    protected void startSelf() {
        if (BuildUtils.isDebug()) {
            ToastUtil.show("\u7531\u5c0f\u7a97\u56de\u5927\u7a97\u62c9\u8d77");
        }
        // Navigates to this activity's own route; the debug toast only marks that this path was
        // taken.
        ARouter.getInstance().build("/op_live/rtc").navigation();
    }

    // endregion

    /**
     * 核实是否是最新通话，防止进入已经挂断的通话
     */
    private void checkFrontDesk() {
        // For a push launch the server's call status decides whether to continue. Otherwise a
        // local model with callStatus 0 sends the same success path through at once. With no
        // logged-in user, nothing is started: no room, no ring and no details.
        user = LoginController.getUserInfo();
        if (user != null) {
            Observable<BaseResponse<AudioStatusModel>> wrapper = OpHttpRequest.getInstance().getCallStatus();
            AudioStatusModel model = new AudioStatusModel();
            model.callStatus = 0;
            Observable<AudioStatusModel> unWrapper = isFromPush ? RXLifeCycleUtil.convert(wrapper, true) : Observable.just(model);
            unWrapper.subscribe(new RXLifeCycleUtil.CommonObserver<AudioStatusModel>() {
                 @Override
                 public void success(AudioStatusModel audioStatusModel) {
                     // A page closed before the reply has no call left to ring for.
                     if (isFinishing()) {
                         return;
                     }
                     // Any non-zero status means the call is no longer current, so the page
                     // closes. Zero sets up the room, starts the ring and loads the details.
                     if (audioStatusModel.callStatus != 0) {
                         ToastUtil.show("\u6b64\u4f1a\u8bdd\u5df2\u8fc7\u671f");
                         finish();
                         return;
                     }

                     initRtcVideo();
                     playRing();
                     //初始化车源号和展厅ID
                     initCarIdAndDealerID();
                 }
                 @Override
                 public void error(ServerException e) {
                     // On error only the message is shown; the page stays open without a room or
                     // ring.
                     ToastUtil.show(e.getMessage());
                 }
             });
        }
    }

    /**
     * Holds the activity weakly so the registered callback does not keep a destroyed activity
     * alive.
     */
    static class SafeKickOutCallBack implements GZKickoutCallBack {

        WeakReference<LiveRtcActivity> mReference;

        public SafeKickOutCallBack(LiveRtcActivity activityReference) {
            mReference = new WeakReference<>(activityReference);
        }

        @Override
        public void kickout(int code, String errMsg) {
            // Unregisters the kick-out callback from LiveChatManager first. If the activity is
            // still alive, it destroys the connection and shows a dialog whose confirm button ends
            // the call.
            LiveChatManager.getInstance().registerKickout(null);
            LiveRtcActivity liveRtcActivity = mReference.get();
            if (liveRtcActivity != null) {
                LiveConfig.destroyMars();
                liveRtcActivity.showErrorDialog("\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay result only shows a toast, and the user taps the small-window button again.
        // A REQ_PERMISSION result repeats the full permission check.
        if (requestCode == REQ_ALERT_WINDOW) {
            if (PermissionUtil.checkFloatPermission(this)) {
                ToastUtil.show("\u60ac\u6d6e\u7a97\u6743\u9650\u7533\u8bf7\u6210\u529f");
            } else {
                ToastUtil.show("\u60ac\u6d6e\u7a97\u6743\u9650\u7533\u8bf7\u5931\u8d25");
            }
        } else if (requestCode == REQ_PERMISSION) {
            checkPermissions();
        }
    }

    private void showErrorDialog(String errMsg) {
        // Confirming closes the page through finish, so the hang-up message and room teardown
        // still run.
        ConfirmDialog.build(this)
                .setTitle("\u63d0\u793a")
                .setMessage(errMsg)
                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

}
