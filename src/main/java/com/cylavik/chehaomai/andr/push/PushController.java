/*
 * Wraps the shared PushManager in a lazily created singleton that ties push registration to the
 * logged-in user. initPush stores the context and starts PushManager with the user's id, or an
 * empty string, plus the listener below. Received notifications are logged to the monitor and
 * passed to PushMessageController, as are clicks. registerPush re-registers after login and, in
 * debug builds, installs a logger that uses the stored context, so initPush should run first.
 */
package com.cylavik.chehaomai.andr.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.util.BuildUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.push.IPushListener;
import tech.cylavik.component.push.MessageData;
import tech.cylavik.component.push.PushManager;

/**
 * 消息推送管理
 */

public class PushController {

    private static final String TAG = "PushController";
    @SuppressLint("StaticFieldLeak")
    private static PushController mInstance;

    /**
     * Set only by initPush and read by registerPush for the debug logger, so it is null until
     * initPush has run.
     */
    private Context context;

    /**
     * Single listener handed to PushManager.init; every push callback arrives here.
     */
    private final IPushListener pushListener = new IPushListener() {
        /**
         * 透传消息回调，仅打印日志
         *
         * @param context context
         * @param message messageData
         * @param type    消息类型
         */
        @Override
        public void onMessagePassThroughReceived(Context context, MessageData message, int type) {
            Log.d(TAG, "onMessagePassThroughReceived");
        }

        /**
         * 通知消息回调
         *
         * @param context context
         * @param message messageData
         */
        @Override
        public void onMessageReceived(Context context, MessageData message) {
            Log.d(TAG, "onMessageReceived");
            postLog(message);
            PushMessageController.INSTANCE.onMessageReceive(context, message);
        }

        /**
         * 通知消息点击回调
         *
         * @param context context
         * @param message messageData
         */
        @Override
        public void onMessageClicked(Context context, MessageData message) {
            Log.d(TAG, "onMessageClicked");
            PushMessageController.INSTANCE.onMessageClick(message);
        }

        /**
         * 其他极光推送事件回调，不做处理
         *
         * @param context context
         * @param intent  intent
         */
        @Override
        public void onReceivedOtherJiPushActions(Context context, Intent intent) {
            Log.d(TAG, "onReceivedOtherJiPushActions");
        }

        /**
         * 收到registrationId后，用当前用户ID重新注册推送
         *
         * @param context context
         * @param regId   regId
         * @param msg     msg
         */
        @Override
        public void onReceivedRegistration(Context context, String regId, String msg) {
            Log.d(TAG, "onReceivedRegistration");
            String registrationId;
            UserInfo userInfo = LoginController.getUserInfo();
            // Uses the same fallback as initPush: an empty string when there is no user or the id
            // is empty; the regId argument is not used.
            if (null != userInfo && !TextUtils.isEmpty(userInfo.getUserId())) {
                registrationId = userInfo.getUserId();
            } else {
                registrationId = "";
            }
            PushManager.getInstance().registPush(registrationId, "-1");
        }
    };

    private PushController() {

    }

    /**
     * Synchronized so two threads calling it first at once cannot each create an instance.
     */
    public static synchronized PushController getInstance() {
        if (null == mInstance) {
            mInstance = new PushController();
        }
        return mInstance;
    }

    public void initPush(Context context) {
        this.context = context;
        String registrationId;
        UserInfo userInfo = LoginController.getUserInfo();
        // Same id rule as the listener's registration callback, e.g. a user with id "42" registers
        // as "42", no user as "".
        if (null != userInfo && !TextUtils.isEmpty(userInfo.getUserId())) {
            registrationId = userInfo.getUserId();
        } else {
            registrationId = "";
        }
        // The user id is set on PushManager before init is called with that same id.
        PushManager.getInstance().setUserId(registrationId);
        PushManager.getInstance().init(context, BuildUtils.isDebug(), 110, pushListener, registrationId, "-1");
    }

    /***
     * 用户登录后调用注册推送
     */
    public void registerPush() {
        UserInfo userInfo = LoginController.getUserInfo();
        // Without a logged-in user id nothing is registered, and the debug logger below is not
        // installed either.
        if (null == userInfo || TextUtils.isEmpty(userInfo.getUserId())) {
            return;
        }

        PushManager.getInstance().registPush(userInfo.getUserId(), "-1");
        // 2秒后再注册一次
        Schedulers.newThread().scheduleDirect(() -> PushManager
                .getInstance().registPush(userInfo.getUserId(), "-1"), 2, TimeUnit.SECONDS);

        if (BuildUtils.isDebug()) {
            LoggerInterface loggerInterface = new LoggerInterface() {
                @Override
                public void setTag(String tag) {
                }

                @Override
                public void log(String content, Throwable t) {
                    Log.d("PushController", content, t);
                }

                @Override
                public void log(String content) {
                    Log.d("PushController", content);
                }
            };
            // Passes the context stored by initPush, which is still null if initPush has not been
            // called.
            Logger.setLogger(context, loggerInterface);
        }

    }

    /**
     * 注销推送
     */
    public void unregisterPush() {
        PushManager.getInstance().unRegistPush();
    }

    private void postLog(MessageData message) {
        // Falls back to "empty data" when the message is null or its data is empty, and sends a
        // null id when there is no message.
        String data = "empty data";
        if (null != message && !TextUtils.isEmpty(message.data)) {
            data = message.data;
        }
        JGZMonitorRequest.getInstance().postInfoLog("onMessageReceived", null != message ? message.messageId : null, data);
    }
}
