/*
 * Connects the app's login state to the push component. initPush passes PushManager the stored
 * push user id, or an empty string when logged out, together with the debug flag and the single
 * listener held in pushListener. registerPush and the registration callback then re-register that
 * same id. A received message is reported through postLog and then handed to
 * PushMessageController, while a click goes straight to it; the other callbacks only log. initPush
 * has to run before registerPush, because registerPush hands the context that initPush stored to
 * the SDK logger.
 */
package com.cylavik.drivingservice.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.drivingservice.util.BuildUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.push.IPushListener;
import tech.cylavik.component.push.MessageData;
import tech.cylavik.component.push.PushManager;

public class PushController {

    private static PushController mInstance;
    private Context context;

    /**
     * Creates the single instance on first use; the method is synchronized so two threads calling
     * at once cannot each build one.
     */
    public static synchronized PushController getInstance() {
        if (mInstance == null) {
            mInstance = new PushController();
        }
        return mInstance;
    }

    private PushController() {

    }

    public void initPush(Context context) {
        this.context = context;
        UserInfo userInfo = LoginController.getUserInfo();
        // An empty string, never null, is passed when there is no user or no stored push id, so
        // setUserId and init always get a non-null id.
        String pushId = "";
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPushUserId())) {
            pushId = userInfo.getPushUserId();
        }
        PushManager.getInstance().setUserId(pushId);
        PushManager.getInstance().init(context, BuildUtils.isDebug(), 110, pushListener, pushId, "-1");
    }

    public void registerPush() {
        UserInfo userInfo = LoginController.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPushUserId())) {
            PushManager.getInstance().registPush(userInfo.getPushUserId(), "-1");
            // Registers once right away and again on a new thread two seconds later, both times
            // with the same id and the same "-1" argument.
            Schedulers.newThread().scheduleDirect(() -> PushManager.getInstance().registPush(userInfo.getPushUserId(), "-1"), 2, TimeUnit.SECONDS);
            // Routes SDK log output to Logcat under TAG. This happens only in debug builds, and
            // only when a push id exists, because it sits inside the id check above.
            if (BuildUtils.isDebug()) {
                LoggerInterface loggerInterface = new LoggerInterface() {
                    @Override
                    public void setTag(String s) {
                    }

                    @Override
                    public void log(String s, Throwable throwable) {
                        Log.d(TAG, s, throwable);
                    }

                    @Override
                    public void log(String s) {
                        Log.d(TAG, s);
                    }
                };
                Logger.setLogger(context, loggerInterface);
            }
        }
    }

    public void unregisterPush() {
        PushManager.getInstance().unRegistPush();
    }

    /**
     * This field initializer runs while the instance is constructed, so the listener already
     * exists when initPush passes it to PushManager.
     */
    private final IPushListener pushListener = new IPushListener() {

        @Override
        public void onMessagePassThroughReceived(Context context, MessageData message, int reason) {
            Log.d(TAG, "onMessagePassThroughReceived");
        }

        @Override
        public void onMessageReceived(Context context, MessageData message) {
            Log.d(TAG, "onMessageReceived");
            // The monitor log is posted before the message is handed on, so it is recorded even if
            // the handling that follows throws.
            postLog(message);
            // 处理收到的消息
            PushMessageController.INSTANCE.onMessageReceive(context, message);
        }

        @Override
        public void onMessageClicked(Context context, MessageData message) {
            Log.d(TAG, "onMessageClicked");
            // 处理点击消息后的逻辑
            PushMessageController.INSTANCE.onMessageClick(message);
        }

        @Override
        public void onReceivedOtherJiPushActions(Context context, Intent intent) {
            Log.d(TAG, "onReceivedOtherJiPushActions");
        }

        // Re-registers with the push id, as registerPush does, and uses an empty id when logged
        // out.
        @Override
        public void onReceivedRegistration(Context context, String s, String regisiterId) {
            Log.d(TAG, "onReceivedRegistration");
            // Builds the id the same way as initPush, so a logged-out user re-registers with an
            // empty id.
            UserInfo userInfo = LoginController.getUserInfo();
            String pushId = "";
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPushUserId())) {
                pushId = userInfo.getPushUserId();
            }
            PushManager.getInstance().registPush(pushId, "-1");
        }
    };

    /**
     * Substitutes "empty data" when the message or its data is null or empty, and sends a null
     * message id when the whole message is null, so a missing message is still logged instead of
     * being dereferenced.
     */
    private void postLog(MessageData message) {
        String data;
        if (message == null || TextUtils.isEmpty(message.data)) {
            data = "empty data";
        } else {
            data = message.data;
        }
        JGZMonitorRequest.getInstance().postInfoLog("onMessageReceived", message != null ? message.messageId : null, data);
    }

    private static final String TAG = "PushController";
}
