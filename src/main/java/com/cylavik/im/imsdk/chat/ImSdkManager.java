package com.cylavik.im.imsdk.chat;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.callback.GZAuthCallBack;
import com.cylavik.im.imsdk.callback.GZKickoutCallBack;
import com.cylavik.im.imsdk.parser.guagua.C2CCallPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.C2CPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.O2GPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.RecallPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.ReceiptC2CReadPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.SyncPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.TypingPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.W2GPushMessageParser;
import com.cylavik.im.model.comm.KickoutListener;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.comm.longlink.AuthTaskHelper;
import com.cylavik.im.model.comm.longlink.KickoutMessageParser;
import com.cylavik.im.wrapper.util.MsgSecretUtils;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.tencent.mars.app.AppLogic;

import java.util.Objects;

/**
 * The IM SDK's facade for the app. This part: the long link (start, authenticate, kick-out, stop).
 */
public class ImSdkManager {

    /** The auth protocol version this client speaks. */
    private static final int AUTH_VERSION = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile GZKickoutCallBack mKickoutCallBack;

    private static final class Holder {
        private static final ImSdkManager INSTANCE = new ImSdkManager();
    }

    public static ImSdkManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Prepares the long link for the signed-in user and registers the push parsers (again after onDestroyMars,
     * which resets them). The parsers of group, chat-sync and control pushes join once the conversation, group
     * and storage classes they use are in the build.
     */
    public void initMars() {
        String uid = IMLibManager.getInstance().getUid();
        MarsManager.initProxy(IMLibManager.getInstance().getApplication(), Looper.getMainLooper(), uid,
                new AppLogic.AccountInfo(TypeConvert.convertUID2Long(uid), uid));
        MarsManager.register(new C2CPushMessageParser());
        MarsManager.register(new C2CCallPushMessageParser());
        MarsManager.register(new O2GPushMessageParser());
        MarsManager.register(new RecallPushMessageParser());
        MarsManager.register(new ReceiptC2CReadPushMessageParser());
        MarsManager.register(new SyncPushMessageParser());
        MarsManager.register(new TypingPushMessageParser());
        MarsManager.register(new W2GPushMessageParser());
        MarsManager.register(new KickoutMessageParser(new KickoutListener() {
            @Override
            public void kickout(final int reason, final String message) {
                final GZKickoutCallBack callBack = mKickoutCallBack;
                if (callBack != null) {
                    mainHandler.post(() -> callBack.kickout(reason, message));
                }
            }
        }));
    }

    /** Connects the long link; its pushes go to the registered parsers. */
    public void onStartMars() {
        MarsManager.start();
    }

    /**
     * Authenticates the link with the user's IM token (sent again on every reconnect). The secret is the key the
     * link encrypts message bodies with.
     */
    public void startAuth(final GZAuthCallBack callBack) {
        IMLibManager lib = IMLibManager.getInstance();
        AccountUtils account = AccountUtils.getInstance();
        MsgSecretUtils secret = MsgSecretUtils.getInstance();
        AuthTaskHelper helper = new AuthTaskHelper().authListener(new AuthTaskHelper.IAuthLisenter() {
            @Override
            public void onSuccess(long timeStamp) {
                if (callBack != null) {
                    callBack.onSuccess(timeStamp);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onFail(errCode, errMsg);
                }
            }
        });
        // sendAuthReqTask hands its arguments to AuthTask in AuthTask's order (uid, token, appId, secret,
        // clientVersion, clientSystemVersion, traceIdSalt, sessionId, domain, authVersion, clientAppId, extra)
        // after swapping its 2nd and 3rd: appId goes 2nd here, the token 3rd.
        MarsManager.sendAuthReqTask(helper, lib.getUid(), String.valueOf(lib.getAppId()), account.getToken(),
                secret.getRandomKey(), account.getClientVersion(), Build.VERSION.RELEASE,
                Objects.toString(secret.getTraceIdSalt(), ""), Objects.toString(secret.getSessionId(), ""),
                account.getDomain(), AUTH_VERSION, account.getClientAppId(), "");
    }

    public void registerKickout(GZKickoutCallBack callBack) {
        mKickoutCallBack = callBack;
    }

    /** Closes the long link and drops the parsers. */
    public void onDestroyMars() {
        MarsManager.shutdown();
    }
}
