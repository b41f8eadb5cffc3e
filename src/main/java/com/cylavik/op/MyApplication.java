/*
 * Sets up process-wide services when the app starts and tracks video-call state for the whole app.
 * onCreate configures routing, the backend environment and a global RxJava error sink in every
 * process. Only the main UI process (checked by isMainProcess) starts crash reporting, location,
 * push, the live SDK and tracking, and routes incoming IM call messages to receiveCall. The static
 * flags isRtcCalling, isRtcConnecting, isSystemCalling and isInLiving are shared state: setters
 * called from elsewhere update them, receiveCall reads them to reject a new call while busy, and
 * the foreground observer reads them to reopen the call screen. A route interceptor installed last
 * logs the user out and restarts at the login screen.
 */
package com.cylavik.op;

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
import com.cylavik.drivingservice.BackgroundEvent;
import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.drivingservice.base.net.RXLifeCycleUtil;
import com.cylavik.drivingservice.base.net.ServerException;
import com.cylavik.drivingservice.base.util.ProcessTaskHelper;
import com.cylavik.drivingservice.base.util.SharePreferenceUtil;
import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.controller.PositionController;
import com.cylavik.drivingservice.controller.RouteController;
import com.cylavik.drivingservice.push.PushController;
import com.cylavik.drivingservice.util.BuildUtils;
import com.cylavik.drivingservice.util.ContextUtil;
import com.cylavik.im.livechat.RtcChatMsgHelper;
import com.cylavik.im.model.entity.ChatMsgEntity;
import com.cylavik.live.Constants;
import com.cylavik.live.event.LivingStateEvent;
import com.cylavik.live.util.LiveConfig;
import com.cylavik.op.event.CloseActivityEvent;
import com.cylavik.op.model.AudioStatusModel;
import com.cylavik.op.model.BaseRtcMag;
import com.cylavik.op.model.RtcCarMsg;
import com.cylavik.op.net.OpHttpRequest;
import com.cylavik.op.ui.LoginActivity;
import com.cylavik.op.util.DialNotificationUtil;
import com.cylavik.statistic.CommonConfig;
import com.cylavik.statistic.StatisticHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.rtmp.TXLiveBase;
import com.zhihu.matisse.MatisseUtil;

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
     * Cached login user; it is re-read on each return to the foreground and is null when nobody is
     * logged in.
     */
    private UserInfo user;

    /**
     * Static so the static IM callback and other screens can read them without the application
     * instance; they start false in each new process.
     */
    private static boolean isRtcCalling = false;
    private static boolean isRtcConnecting = false;
    private static boolean isSystemCalling = false;
    private static boolean isInLiving = false;

    @Override
    public void onCreate() {
        super.onCreate();
        PhoneInfoHelper.init(this);
        SharePreferenceUtil.getInstance().init(this);
        // Registered so setIsInLiving receives LivingStateEvent posts; it is never unregistered,
        // which matches the lifetime of the application object.
        EventBus.getDefault().register(this);
        //ARouter 路由
        ARouter.init(MyApplication.this);
        // Debug builds use the test environment and release builds the online one; this runs
        // before the main-process SDK setup below.
        if (BuildUtils.isDebug()) {
            EnvironmentConfig.environment = EnvironmentConfig.Environment.TEST;
        } else {
            EnvironmentConfig.environment = EnvironmentConfig.Environment.ONLINE;
        }

        // RxJava rethrows errors it cannot deliver (for example from an already disposed stream)
        // and that would crash the process; this handler drops them instead.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

            }
        });
        // Other processes of the same package skip this block, so push, location and the call
        // listener are set up once, in the UI process.
        if (isMainProcess()) {
            initBugly();
            PositionController.getInstance().init(getApplicationContext());
            PushController.getInstance().initPush(this);

            DialNotificationUtil.INSTANCE.createNotificationChannel();

            //初始化实时音视频
            LiveConfig.init(this, 3005, 10, BuildUtils.isDebug());
            //设置 license 版权许可
            TXLiveBase.getInstance().setLicence(this,  Constants.LIVE_SDK_LICENSE_URL,  Constants.LIVE_SDK_LICENSE_KEY);
            user = LoginController.getUserInfo();
            // Without a stored login, live chat and monitoring stay unregistered and tracking uses
            // the user ID "0".
            if (user != null) {
                LiveConfig.register(user.getUserId(), user.getFullName(), "", "", null);

                JGZMonitorRequest.getInstance().setUser(user.getUserId(), user.getFullName(), user.getDealerId(), user.getPhone(), 0);
            }
            listenRtcCall();
            registerActivityCallBack();
            initTracking(user != null ? user.getUserId() : "0");
        }
        // The login callback clears session state in order (user, chat link, push, tracking ID)
        // before opening the login screen.
        RouteController.setInterceptor(new RouteController.RouteInterceptor() {
            @Override
            public void login(Context context) {
                // A null context falls back to the application context; starting an activity from
                // a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is added below.
                if (context == null) {
                    context = ContextUtil.getApplicationContext();
                }
                //清理用户信息
                LoginController.clearUser();
                LiveConfig.destroyMars();
                //反注册 推送
                PushController.getInstance().unregisterPush();
                //重置统计用户ID
                StatisticHelper.getInstance().setUserId("0");
                Intent intent = new Intent(context, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the existing activities, so Back
                // cannot return to screens of the logged-out user.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

        // Built from the package name, so the authority follows the applicationId of each build.
        MatisseUtil.AUTHORITY = getPackageName()+".fileprovider";
    }


    /**
     * 判断当前进程是 UI 进程
     *
     */
    private boolean isMainProcess() {
        // Finds this process's entry by pid and compares its name with the package name; the
        // default process carries the package name, so a process named with a ":suffix" returns
        // false. A null list also returns false, which skips the main-process setup.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null) {
            return false;
        } else {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == pid) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    private void initTracking(String userId) {
        // Fixed app, version and line values for the statistics SDK; userId is "0" when logged
        // out.
        CommonConfig commonConfig = new CommonConfig(this, 110, "1.1.6.0", "cylavik", PhoneInfoHelper.IMEI);
        commonConfig.line = "c2c";
        StatisticHelper.getInstance().init(commonConfig);
        StatisticHelper.getInstance().setIsDebug(false);
        StatisticHelper.getInstance().setUserId(userId);
        StatisticHelper.getInstance().setCityDomain("北京");
        //设置最大存储多少条
        StatisticHelper.getInstance().setMaxStorageCount(5);
        // JSONObject.put declares a checked JSONException, so the common fields are added inside a
        // try that only logs the failure.
        try {
            StatisticHelper.getInstance().getCommon().put("appid", "op_app");
            StatisticHelper.getInstance().getCommon().put("tk_line", "c2c");
            StatisticHelper.getInstance().getCommon().put("tk_platform", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 监听来电
     */
    private static void listenRtcCall() {

        // The call flags start false in a new process, so an ongoing-call notification left by an
        // earlier process is cleared here.
        DialNotificationUtil.INSTANCE.hideOngoingNotification();

        // Each IM call message is passed to receiveCall.
        RtcChatMsgHelper.getInstance().setGZRtcMsgCallBack(entity -> {
            receiveCall(entity);
        });
    }

    /**
     * 接来自IM的呼叫消息
     */
    private static void receiveCall(ChatMsgEntity entity) {
        // Dispatches on optType: 0 is a new call request, 2 shows a timeout, 1 and 5 end the call,
        // and any other value is ignored.
        Log.d(TAG, "receiveCall: ++++++++++++" + entity.getOptType());
        //如果是收到通话请求消息
        if (entity.getOptType() == 0) {
            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "receive_msg");
            // Busy checks run in a fixed order: connecting, being called, system call, live
            // streaming. The first match shows a toast, answers the caller with message type 3 and
            // returns, so only one reason is logged. Example: a request that arrives while
            // isRtcCalling is true and isRtcConnecting is false logs rtc_busy_calling.
            if(isRtcConnecting){
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "rtc_busy_connecting");
                ToastUtil.show("您当前正在通话中，暂时不能进行其他视频通话");
                LiveConfig.sendMessage(3, entity.getRoomId(), entity.getCalledId());
                return;
            }
            if(isRtcCalling){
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
            // The content is parsed only after the busy checks, so a rejection never depends on
            // the payload; a null parse result is logged as msg_incomplete and the call is
            // dropped.
            BaseRtcMag baseRtcMag = JSON.parseObject(entity.getContent(), BaseRtcMag.class);
            if (baseRtcMag == null) {
                JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "msg_incomplete");
                return;
            }
            // extras may be null; clueId is then passed to the call screen as null.
            RtcCarMsg extras = baseRtcMag.mExtras;
            if (BuildUtils.isDebug()) {
                ToastUtil.show("由IM通话消息拉起");
            }
            // In the foreground the call screen opens at once with the room data; otherwise only a
            // notification built from the message is posted.
            if (ProcessTaskHelper.INSTANCE.isForeground()) {
                ARouter.getInstance().build("/op_live/rtc")
                        .withString("userSig", entity.getUserSig())
                        .withString("mGuid", baseRtcMag.guid)
                        .withString("calledId", entity.getCalledId())
                        .withString("clueId", extras != null ? extras.clueId : null)
                        .withInt("roomId", entity.getRoomId())
                        .navigation();
            } else {
                DialNotificationUtil.INSTANCE.showInnerCallingNotification(entity);
            }

            JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "open_rtc");
        } else if (entity.getOptType() == 2) {
            ToastUtil.show("请求通话超时");
            // Both the timeout and the hang-up post CloseActivityEvent, so whichever screen shows
            // the call can close itself.
            EventBus.getDefault().post(new CloseActivityEvent());

        } else if (entity.getOptType() == 5 || entity.getOptType() == 1) {//如果是通话结束消息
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
     * Clears both flags directly instead of through the setters, then hides the ongoing
     * notification itself.
     */
    public static void resetRtcStatus(){
        isRtcConnecting = false;
        isRtcCalling = false;
        DialNotificationUtil.INSTANCE.hideOngoingNotification();
    }

    public static void setIsSystemCalling(boolean calling) {
        isSystemCalling = calling;
    }

    /**
     * Each setter re-evaluates the notification: it is shown while either flag is true and hidden
     * only when both are false.
     */
    public static void setIsRtcCalling(boolean rtcCalling) {
        isRtcCalling = rtcCalling;
        rtcNotification();
    }

    public static void setIsRtcConnecting(boolean rtcConnecting) {
        isRtcConnecting = rtcConnecting;
        rtcNotification();
    }

    private static void rtcNotification() {
        if (!isRtcCalling && !isRtcConnecting) {
            DialNotificationUtil.INSTANCE.hideOngoingNotification();
        } else {
            DialNotificationUtil.INSTANCE.showOngoingNotification();
        }
    }

    /**
     * With the default posting thread mode this runs on the poster's thread; receiveCall reads
     * isInLiving to reject calls while streaming.
     */
    @Subscribe
    public void setIsInLiving(LivingStateEvent event) {
        isInLiving = event.isLiving;
    }

    /**
     * 注册App前后台切换
     */
    private void registerActivityCallBack() {
        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP after
        // the last one stops, so these fire for the app as a whole, not for each screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void toForeground() {
                EventBus.getDefault().post(new BackgroundEvent(false));
                // The user is re-read because the login state may have changed in the background;
                // only a logged-in user reconnects the chat link and checks for calls.
                user = LoginController.getUserInfo();
                if (user != null) {
                    LiveConfig.initMars(getApplicationContext(), null);
                    // If a call was already in progress, the call screen is reopened after 2000
                    // ms; the flags are checked again inside the task because the call may end
                    // during the wait.
                    if (isRtcCalling || isRtcConnecting) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isRtcCalling || isRtcConnecting) {

                                    if (BuildUtils.isDebug()) {
                                        ToastUtil.show("由后台到前台，正在通话或正在被呼叫拉起");
                                    }
                                    ARouter.getInstance().build("/op_live/rtc").navigation();
                                }

                            }
                        }, 2000);

                    } else {
                        // With no local call, the server is asked for the call status. callStatus
                        // 0 opens the call screen with the server's room data after 2000 ms,
                        // callStatus 4 sends message type 5 to that room, and any other value does
                        // nothing.
                        RXLifeCycleUtil.convert(OpHttpRequest.getInstance().getCallStatus(), true).subscribe(new RXLifeCycleUtil.CommonObserver<AudioStatusModel>() {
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
                                // A failed status request only shows the server message and opens
                                // nothing.
                                ToastUtil.show(e.getMessage());
                            }
                        });

                    }
                }
            }


            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void toBackground() {
                // toForeground posts BackgroundEvent(false) and this posts BackgroundEvent(true).
                EventBus.getDefault().post(new BackgroundEvent(true));
            }
        });

    }

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the process named after the package, or from a
        // process whose name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline separates arguments with NUL characters; trim strips the trailing ones
            // because they sort below space, leaving the bare process name.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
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
        // Any failure, including an unreadable file, returns null, which initBugly treats as the
        // upload process.
        return null;
    }

}
