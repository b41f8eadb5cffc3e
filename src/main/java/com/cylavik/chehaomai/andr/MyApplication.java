/*
 * Sets up the app process at startup and keeps the app-wide call state that decides whether an
 * incoming video call may be shown. onCreate runs shared setup in every process, but SDK, push,
 * crash, tracking and call-listening setup only run when isMainProcess confirms this is the
 * package's own process. Incoming IM call messages reach receiveCall, which checks four static
 * flags in order and then either rejects the call, opens the call page or shows a notification.
 * Call screens update the flags through the static setters, which also toggle the ongoing-call
 * notification. The process lifecycle observer reopens a pending or active call when the app
 * returns to the foreground.
 */
package com.cylavik.chehaomai.andr;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil;
import com.cylavik.chehaomai.andr.base.net.ServerException;
import com.cylavik.chehaomai.andr.base.util.ContextUtil;
import com.cylavik.chehaomai.andr.base.util.MatisseUtil;
import com.cylavik.chehaomai.andr.base.util.ProcessTaskHelper;
import com.cylavik.chehaomai.andr.base.util.SharePreferenceUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.controller.PositionController;
import com.cylavik.chehaomai.andr.controller.RouteController;
import com.cylavik.chehaomai.andr.event.BackgroundEvent;
import com.cylavik.chehaomai.andr.event.CloseActivityEvent;
import com.cylavik.chehaomai.andr.model.AudioStatusModel;
import com.cylavik.chehaomai.andr.model.BaseRtcMag;
import com.cylavik.chehaomai.andr.model.RtcCarMsg;
import com.cylavik.chehaomai.andr.net.OpHttpRequest;
import com.cylavik.chehaomai.andr.push.PushController;
import com.cylavik.chehaomai.andr.ui.ImReceivePushMsgActivity;
import com.cylavik.chehaomai.andr.ui.LoginActivity;
import com.cylavik.chehaomai.andr.util.BuildUtils;
import com.cylavik.chehaomai.andr.util.DialNotificationUtil;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.live.RtcChatMsgHelper;
import com.cylavik.im.model.entity.ChatMsgEntity;
import com.cylavik.live.event.LivingStateEvent;
import com.cylavik.live.util.LiveConfig;
import com.cylavik.statistic.CommonConfig;
import com.cylavik.statistic.StatisticHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.rtmp.TXLiveBase;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import tech.cylavik.component.network.EnvironmentConfig;
import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.network.PhoneInfoHelper;

public class MyApplication extends Application {

    private static final String TAG = "CheHaoMaiApplication";

    /**
     * Logged-in user, read at startup and read again each time the app comes to the foreground; it
     * is null when nobody is logged in.
     */
    private UserInfo mUser;
    /**
     * Static call-state flags shared with the static callbacks. receiveCall tests isRtcConnecting,
     * isRtcCalling, isSystemCalling and isInLiving in that order, so the first flag that is set
     * chooses the busy message.
     */
    private static boolean isSystemCalling = false;
    private static boolean isRtcCalling = false;
    private static boolean isRtcConnecting = false;
    private static boolean isInLiving = false;

    @Override
    public void onCreate() {
        super.onCreate();

        PhoneInfoHelper.init(this);
        SharePreferenceUtil.getInstance().init(this);
        // Registration lets setIsInLiving receive LivingStateEvent; it happens before the
        // main-process check, so it runs in every process.
        EventBus.getDefault().register(this);
        ARouter.init(this);
        // Debug builds select the test environment and release builds the online one.
        if (BuildUtils.isDebug()) {
            EnvironmentConfig.environment = EnvironmentConfig.Environment.TEST;
        } else {
            EnvironmentConfig.environment = EnvironmentConfig.Environment.ONLINE;
        }

        // 避免抛异常引起应用闪退
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            // The handler body is empty, so RxJava errors routed here are dropped without logging.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        // Everything in this block runs only in the package's main process; other processes get
        // only the shared setup above plus the route interceptor and Matisse setting below.
        if (isMainProcess()) {
            initBugly();

            PositionController.getInstance().init(getApplicationContext());

            PushController.getInstance().initPush(this);
            DialNotificationUtil.INSTANCE.createNotificationChannel();

            LiveConfig.init(this, 3005, 10, BuildUtils.isDebug());
            ImSdkManager.getInstance().setPushParams(ImReceivePushMsgActivity.class, true,
                    R.drawable.icon_small_notification_logo, R.drawable.logo);
            TXLiveBase.getInstance().setLicence(this, com.cylavik.live.Constants.LIVE_SDK_LICENSE_URL, com.cylavik.live.Constants.LIVE_SDK_LICENSE_KEY);

            // Cached login is read once here; a null user skips the live and monitor registration,
            // and initTracking then gets "0" as the user id.
            mUser = LoginController.getUserInfo();
            if (mUser != null) {
// 初始化 场景广播 及直播相关用户属性
                LiveConfig.register(mUser.getUserId(), mUser.getFullName(), "", "", mUser.getJwtToken(), null);
                //初始化一体化监控aop
                JGZMonitorRequest.getInstance().setUser(mUser.getUserId(), mUser.getFullName(), mUser.getDealerId(), mUser.getPhone(), 0);
            }
            //  监听rtc呼叫
            listenRtcCall();

            registerActivityCallBack();
            initTracking(mUser != null ? mUser.getUserId() : "0");
        }

        // 设置用户过期时的拦截器
        RouteController.setInterceptor(new RouteController.RouteInterceptor() {
            // Called when the route layer finds the login expired: it tears down each per-user SDK
            // session and resets the tracking and monitor user before sending the user to the
            // login screen.
            @Override
            public void login(Context ctx) {
                // Falls back to the application context when the caller passes none, which is why
                // the intent also carries FLAG_ACTIVITY_NEW_TASK.
                if (ctx == null) {
                    ctx = ContextUtil.INSTANCE.getApplicationContext();
                }
                LoginController.clearUser();
                // 清除直播缓存及登录用户信息
                LiveConfig.destroyMars();
                ImSdkManager.getInstance().logoutSdk();
                PushController.getInstance().unregisterPush();
                StatisticHelper.getInstance().setUserId("0");
                //  重置监控上报的user
                JGZMonitorRequest.getInstance().setUser("", "", "", "", 0);
                Intent intent = new Intent(ctx, LoginActivity.class);
                // CLEAR_TASK combined with NEW_TASK removes every existing activity in the task,
                // so Back cannot return to a screen of the logged-out user.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);

            }
        });


        // 配置 Matisse 使用的 fileProvider authority
        MatisseUtil.AUTHORITY = getPackageName() + ".fileprovider";
    }

    /**
     * Finds this process's entry by pid in the running-process list and compares its name with the
     * package name; for a package p, a process named "p:push" returns false. A null list or no
     * matching pid also returns false, which skips all main-process setup.
     */
    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                return mainProcessName.equals(info.processName);
            }
        }
        return false;
    }

    /**
     * Configures the statistics SDK once per main-process start; the route interceptor later
     * resets the user id to "0" on logout. Putting the common fields into the JSON object can
     * throw JSONException, which is only printed.
     */
    private void initTracking(String userId) {
        CommonConfig commonConfig = new CommonConfig(this, 110, "1.2.5.0",
                "cylavik", PhoneInfoHelper.IMEI);
        commonConfig.line = "c2c";
        StatisticHelper.getInstance().init(commonConfig);
        // 设置是否为debug
        StatisticHelper.getInstance().setIsDebug(false);
        // 设置userId，未登录时为"0"
        StatisticHelper.getInstance().setUserId(userId);
        StatisticHelper.getInstance().setCityDomain("北京");
        StatisticHelper.getInstance().setMaxStorageCount(5);
        try {
            StatisticHelper.getInstance().getCommon().put("appid", "op_app");
            StatisticHelper.getInstance().getCommon().put("tk_line", "c2c");
            StatisticHelper.getInstance().getCommon().put("tk_platform", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears any ongoing-call notification before registering, then routes every RTC message from
     * the IM helper to receiveCall.
     */
    private static void listenRtcCall() {
        DialNotificationUtil.INSTANCE.hideOngoingNotification();
        RtcChatMsgHelper.getInstance().setGZRtcMsgCallBack(entity -> receiveCall(entity));
    }

    /**
     * Dispatches an RTC message on its optType: 0 is handled as a new incoming call, 2 as a
     * timed-out request, and 1 and 5 as a hang-up; other values are ignored. For 2, 1 and 5 it
     * posts CloseActivityEvent so an open call screen can close itself.
     */
    private static void receiveCall(ChatMsgEntity entity) {
        Log.d(TAG, "receiveCall: ++++++++++++" + entity.getOptType());
        // Each busy check below logs a reason, shows a toast and sends message code 3 back with
        // the room and called id, then returns before the call page opens. For example, if
        // isRtcConnecting and isRtcCalling are both true, only the connecting message is shown.
        if (entity.getOptType() == 0) {
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "receive_msg");
            if (isRtcConnecting) {
                //本地事件流监测
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "rtc_busy_connecting");
                ToastUtil.show("您当前正在通话中，暂时不能进行其他视频通话");
                LiveConfig.sendMessage(3, entity.getRoomId(), entity.getCalledId());
                return;
            }

            if (isRtcCalling) {
                // 本地事件流监测
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "rtc_busy_calling");
                ToastUtil.show("您当前正在被呼叫，暂时不能进行其他视频通话");
                LiveConfig.sendMessage(3, entity.getRoomId(), entity.getCalledId());
                return;
            }

            if (isSystemCalling) {
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "rtc_busy_system");
                ToastUtil.show("您当前系统通话中，车好卖视频通话已挂断");
                LiveConfig.sendMessage(3, entity.getRoomId(), entity.getCalledId());
                return;
            }

            if (isInLiving) {
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "rtc_busy_living");
                ToastUtil.show("您当前正在直播中，暂时不能进行视频通话");
                LiveConfig.sendMessage(3, entity.getRoomId(), entity.getCalledId());
                return;
            }

            // The content JSON is parsed into BaseRtcMag; a null result is logged as incomplete
            // and the call is dropped without a reply message.
            BaseRtcMag rtcMsg = JSON.parseObject(entity.getContent(), BaseRtcMag.class);
            if (rtcMsg == null) {
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "msg_incomplete");
                return;
            }
            // mExtras may be null, in which case clueId is passed on as null.
            RtcCarMsg rtcCarMsg = rtcMsg.mExtras;
            if (BuildUtils.isDebug()) {
                ToastUtil.show("由IM通话消息拉起");
            }
            // In the foreground the call page opens directly; in the background an in-app calling
            // notification for the entity is shown instead. In both cases open_rtc is logged
            // afterwards.
            if (ProcessTaskHelper.INSTANCE.isForeground()) {
                ARouter.getInstance().build("/op_live/rtc")
                        .withString("userSig", entity.getUserSig())
                        .withString("mGuid", rtcMsg.guid)
                        .withString("calledId", entity.getCalledId())
                        .withString("clueId", rtcCarMsg != null ? rtcCarMsg.clueId : null)
                        .withInt("roomId", entity.getRoomId())
                        .navigation();
            } else {
                DialNotificationUtil.INSTANCE.showInnerCallingNotification(entity);
            }
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "open_rtc");
        } else if (entity.getOptType() == 2) {
            // 对方由于各种原因没有响应，本次呼叫无效
            ToastUtil.show("请求通话超时");
            EventBus.getDefault().post(new CloseActivityEvent());
        } else if (entity.getOptType() == 5 || entity.getOptType() == 1) {
            // 通话被挂断
            ToastUtil.show("对方已挂断,通话结束");
            EventBus.getDefault().post(new CloseActivityEvent());
        }
    }

    public static boolean getIsRtcCalling() {
        return isRtcCalling;
    }

    public static boolean getIsRtcConnecting() {
        return isRtcConnecting;
    }

    /**
     * Clears both call flags together and hides the notification directly, without going through
     * rtcNotification.
     */
    public static void resetRtcStatus() {
        isRtcConnecting = false;
        isRtcCalling = false;
        DialNotificationUtil.INSTANCE.hideOngoingNotification();
    }

    /**
     * Unlike the two RTC setters below, this one does not refresh the ongoing notification.
     */
    public static void setIsSystemCalling(boolean isSystemCalling) {
        MyApplication.isSystemCalling = isSystemCalling;
    }

    /**
     * Each RTC flag setter calls rtcNotification, so the ongoing notification shows while either
     * flag is true.
     */
    public static void setIsRtcCalling(boolean isRtcCalling) {
        MyApplication.isRtcCalling = isRtcCalling;
        rtcNotification();
    }

    public static void setIsRtcConnecting(boolean isRtcConnecting) {
        MyApplication.isRtcConnecting = isRtcConnecting;
        rtcNotification();
    }

    /**
     * For example, calling=false and connecting=true shows the notification; both false hides it.
     */
    private static void rtcNotification() {
        if (isRtcCalling || isRtcConnecting) {
            DialNotificationUtil.INSTANCE.showOngoingNotification();
        } else {
            DialNotificationUtil.INSTANCE.hideOngoingNotification();
        }
    }

    /**
     * EventBus subscriber that works only because onCreate registers this Application; while
     * isInLiving is true, receiveCall rejects new calls.
     */
    @Subscribe
    public void setIsInLiving(LivingStateEvent livingState) {
        isInLiving = livingState.isLiving;
    }

    /**
     * Observes the whole process's lifecycle rather than single activities, so ON_START fires when
     * the app's first activity becomes visible and ON_STOP after the last one stops.
     */
    private void registerActivityCallBack() {

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void toForeground() {
                ImSdkManager.getInstance().setAppInForeground(true);
                // The user is read again on each return to the foreground, so a login or logout
                // since startup is seen here.
                mUser = LoginController.getUserInfo();
                if (mUser != null) {
                    LiveConfig.initMars(getApplicationContext(), null);

                    // When no local call flag is set, the server is asked for the call status.
                    // Status 0 opens the call page with the server's caller data after 2000 ms,
                    // and status 4 sends code 5 for that room and caller.
                    if (!isRtcCalling && !isRtcConnecting) {
                        RXLifeCycleUtil.convert(OpHttpRequest.getInstance().getCallStatus(), true).
                                subscribe(new RXLifeCycleUtil.CommonObserver<AudioStatusModel>() {
                                    @Override
                                    public void success(AudioStatusModel audioStatusModel) {
                                        if (audioStatusModel.callStatus == 0) {
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (BuildUtils.isDebug()) {
                                                        ToastUtil.show("由后台到前台，正在被呼叫拉起");
                                                    }
                                                    ARouter.getInstance().build("/op_live/rtc")
                                                            .withString("userSig", audioStatusModel.userSig)
                                                            .withString("calledId", audioStatusModel.callerId)
                                                            .withString("clueId", audioStatusModel.clueId)
                                                            .withInt("roomId", audioStatusModel.roomId)
                                                            .withString("mGuid", audioStatusModel.guid)
                                                            .navigation();
                                                }
                                            }, 2000);
                                        } else if (audioStatusModel.callStatus == 4) {
                                            LiveConfig.sendMessage(5, audioStatusModel.roomId, audioStatusModel.callerId);
                                        }
                                    }

                                    @Override
                                    public void error(ServerException e) {
                                        ToastUtil.show(e.getMessage());
                                    }
                                });
                    } else {
                        // With a local call or ring already flagged, the page is reopened after
                        // 2000 ms without extras, and only if a flag is still set at that moment.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 延迟后仍处于通话或被呼叫状态时，重新打开通话页面
                                if (isRtcCalling || isRtcConnecting) {
                                    if (BuildUtils.isDebug()) {
                                        ToastUtil.show("由后台到前台，正在通话或正在被呼叫拉起");
                                    }
                                    ARouter.getInstance().build("/op_live/rtc")
                                            .navigation();
                                }

                            }
                        }, 2000);

                    }
                }
            }


            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void toBackground() {
                // Tells the IM SDK the app left the foreground and posts BackgroundEvent(true) to
                // subscribers.
                ImSdkManager.getInstance().setAppInForeground(false);
                EventBus.getDefault().post(new BackgroundEvent(true));

            }
        });
    }

    /**
     * Only runs in the main process; it marks the process as the crash upload process when its
     * name equals the package name or cannot be read.
     */
    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, whose arguments are NUL-separated; trim strips
     * those trailing NUL characters because it removes every character at or below space. Any
     * error is printed and null is returned, and the reader is closed on every path.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
