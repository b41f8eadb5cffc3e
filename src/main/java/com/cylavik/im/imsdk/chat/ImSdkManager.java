package com.cylavik.im.imsdk.chat;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.bean.kf.BusinessGroupUserBean;
import com.cylavik.im.imsdk.bean.kf.ImGroupDomainDataBean;
import com.cylavik.im.imsdk.bean.kf.OldConversationBean;
import com.cylavik.im.imsdk.bean.kf.OldChatLabelBean;
import com.cylavik.im.imsdk.callback.GZApiCallBack;
import com.cylavik.im.imsdk.callback.GZAuthCallBack;
import com.cylavik.im.imsdk.callback.GZChatCallBack;
import com.cylavik.im.imsdk.callback.GZKickoutCallBack;
import com.cylavik.im.imsdk.callback.IGlobalCustomerListener;
import com.cylavik.im.imsdk.callback.dealer.ICustomConvListClickListner;
import com.cylavik.im.imsdk.callback.dealer.IDealerListener;
import com.cylavik.im.imsdk.conv.ConversationManager;
import com.cylavik.im.imsdk.group.GroupInfoUtils;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.live.RtcChatMsgHelper;
import com.cylavik.im.imsdk.parser.NotificationUtil;
import com.cylavik.im.imsdk.parser.guagua.C2CPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.C2GPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.ChatSyncPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.CtrlNewPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.CtrlPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.O2GPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.RecallPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.ReceiptC2CReadPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.SyncPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.TypingPushMessageParser;
import com.cylavik.im.imsdk.parser.guagua.W2GPushMessageParser;
import com.cylavik.im.imsdk.utils.NetworkStateReceiver;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.model.comm.ConfigInfo;
import com.cylavik.im.model.comm.KickoutListener;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.comm.longlink.AuthTaskHelper;
import com.cylavik.im.model.comm.longlink.KickoutMessageParser;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.local.greenopt.util.ConversationDaoUtil;
import com.cylavik.im.model.remote.RemoteDataSourceManager;
import com.cylavik.im.model.remote.bean.LoginBean;
import com.cylavik.im.model.remote.bean.PullUserGroupBean;
import com.cylavik.im.model.utils.GsonUtil;
import com.cylavik.im.wrapper.util.MsgSecretUtils;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The IM SDK's facade for the app.
 * <ul>
 * <li>init: the application, app id, business line and environment; the account kept from the last sign-in,
 * with its stored conversations and groups when preload.</li>
 * <li>registerWithUserId: the user's IM token from the IM REST API; the user becomes the signed-in one (kept for
 * the next process). A new user's data replaces the previous one's.</li>
 * <li>The long link: initMars (the push parsers), onStartMars, startAuth, registerKickout, onDestroyMars;
 * logoutSdk ends the session and forgets the user.</li>
 * <li>Chats: getChat (a business group chat with its members, created when new), pullOldKFConversation (the
 * dealer's old customer-service conversations, listed when setPullOldConvs(true)).</li>
 * <li>The app's settings and handlers: the notification's target screen, sound and icons (setPushParams),
 * whether the app is in the foreground, the network receiver, the dealer chat screen's and conversation list's
 * handlers, and the app's say on local notifications.</li>
 * </ul>
 */
public class ImSdkManager {
    private static final String TAG = "ImSdkManager";

    /** The auth protocol version this client speaks. */
    private static final int AUTH_VERSION = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile GZKickoutCallBack mKickoutCallBack;

    private volatile boolean appInForeground;
    private Class<?> pushClass;
    private boolean ring;
    private int smallIconResId;
    private int largeIconResId;
    private NetworkStateReceiver netReceiver;
    private IDealerListener dealerListener;
    private ICustomConvListClickListner customConvListClickListner;
    private IGlobalCustomerListener globalCustomerListener;

    private static final class Holder {
        private static final ImSdkManager INSTANCE = new ImSdkManager();
    }

    public static ImSdkManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sets the SDK up for the app (isDebugMode: the test servers; isLogOpen: the SDK's logging, which goes to
     * logcat in this build either way). The account of the last sign-in, if kept, is the current one again, and
     * with isPreload its stored conversations and groups are loaded in the background.
     */
    public void init(Application application, int appId, int businessLine, boolean isDebugMode, boolean isLogOpen,
                     boolean isPreload) {
        IMLibManager.getInstance().init(application, appId, businessLine, isDebugMode);
        DataManager.getInstance().init(application);
        boolean restored = AccountUtils.getInstance().restore();
        Log.i(TAG, "init appId=" + appId + " businessLine=" + businessLine + " debug=" + isDebugMode + " log="
                + isLogOpen + " account kept=" + restored);
        if (restored && isPreload) {
            DataManager.getInstance().preloadData(null);
        }
    }

    /**
     * Registers the user with the IM (its id in the app; name, avatar and phone as the IM shows it) and makes it
     * the signed-in user: the answer's token, with the client app id and domain, is the account the long link
     * authenticates with. The callback hears the answer on the main thread.
     */
    public void registerWithUserId(final String userId, final String userName, String userIcon, String userMobile,
                                   final int clientAppId, final int domain, String jwtToken,
                                   final GZApiCallBack<LoginBean> callBack) {
        IMLibManager.getInstance().setJwtToken(jwtToken);
        RemoteDataSourceManager.getInstance().registerWithUserId(String.valueOf(IMLibManager.getInstance().getAppId()),
                userId, "", AccountUtils.getInstance().getClientVersion(), userName, userIcon, userMobile, "",
                String.valueOf(domain), String.valueOf(clientAppId), "", new RemoteApiCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean data) {
                        if (data == null || data.getToken() == null) {
                            onFailure(-1, "no token");
                            return;
                        }
                        String uid = data.getUid() == null ? userId : data.getUid();
                        if (!Objects.equals(uid, IMLibManager.getInstance().getUid())) {
                            DataManager.getInstance().close();
                        }
                        AccountUtils.getInstance().setAccount(data.getToken(), domain, clientAppId);
                        IMLibManager.getInstance().setUid(uid);
                        AccountUtils.getInstance().save(uid);
                        ConfigInfo.uid = uid;
                        ConfigInfo.userName = userName == null ? "" : userName;
                        if (callBack != null) {
                            callBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Log.i(TAG, "register " + userId + " failed: " + code + " " + message);
                        if (callBack != null) {
                            callBack.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * Prepares the long link for the signed-in user and registers the push parsers (again after onDestroyMars,
     * which resets them). The call pushes (cmd 1033) go to RtcChatMsgHelper, in place of C2CCallPushMessageParser,
     * which takes them without reading them.
     */
    public void initMars() {
        String uid = IMLibManager.getInstance().getUid();
        MarsManager.initProxy(IMLibManager.getInstance().getApplication(), Looper.getMainLooper(), uid,
                new AppLogic.AccountInfo(TypeConvert.convertUID2Long(uid), uid));
        MarsManager.register(new C2CPushMessageParser());
        MarsManager.register(new C2GPushMessageParser());
        MarsManager.register(new CtrlPushMessageParser());
        MarsManager.register(new CtrlNewPushMessageParser());
        MarsManager.register(new ChatSyncPushMessageParser());
        MarsManager.register(new O2GPushMessageParser());
        MarsManager.register(new RecallPushMessageParser());
        MarsManager.register(new ReceiptC2CReadPushMessageParser());
        MarsManager.register(new SyncPushMessageParser());
        MarsManager.register(new TypingPushMessageParser());
        MarsManager.register(new W2GPushMessageParser());
        MarsManager.register(RtcChatMsgHelper.getInstance().getCallPushParser());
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

    /**
     * Ends the IM session and forgets the user: the link closed, notifications cancelled, the data held and the
     * database let go of, the kept account cleared.
     */
    public void logoutSdk() {
        onDestroyMars();
        NotificationUtil.getInstance().cancelAll();
        ImMsgManager.getInstance().setCurrentConvId(-1);
        DataManager.getInstance().close();
        AccountUtils.getInstance().clear();
        IMLibManager.getInstance().setUid(null);
        IMLibManager.getInstance().setJwtToken(null);
        ConfigInfo.uid = "";
        ConfigInfo.userName = "";
    }

    /**
     * The business group chat for a business (scene, type and id) with the given members and how each domain
     * sees it, created by the server when new; group label, creator and owner (with their domains) and extra
     * data as the app gives them. The group, with its members, is stored and its conversation made; the callback
     * hears it on the main thread.
     */
    public void getChat(String businessSceneId, String businessType, String businessId, String groupLabel,
                        String createUser, int createUserDomain, String groupOwner, int ownerDomain, String extra,
                        List<BusinessGroupUserBean> members, List<ImGroupDomainDataBean> domainData,
                        final GZChatCallBack callBack) {
        Map<String, Object> chat = new HashMap<>();
        chat.put("businessSceneId", businessSceneId);
        chat.put("businessType", businessType);
        chat.put("businessId", businessId);
        chat.put("groupLabel", groupLabel);
        chat.put("createUser", createUser);
        chat.put("createUserDomain", createUserDomain);
        chat.put("groupOwner", groupOwner);
        chat.put("ownerDomain", ownerDomain);
        chat.put("extra", extra);
        chat.put("businessUserInfos", members);
        chat.put("imGroupDomainDataList", domainData);
        RemoteDataSourceManager.getInstance().getChat(chat, new RemoteApiCallback<PullUserGroupBean>() {
            @Override
            public void onSuccess(PullUserGroupBean data) {
                if (data == null || TypeConvert.convertUID2Long(data.getGroupId()) <= 0) {
                    onFailure(-1, "no group");
                    return;
                }
                long groupId = TypeConvert.convertUID2Long(data.getGroupId());
                GroupEntity group = DataManager.getInstance().getGroup(groupId);
                if (group == null) {
                    group = new GroupEntity();
                    group.setGroupId(groupId);
                }
                new GroupInfoUtils().convertGroupToEntity(data, group);
                DataManager.getInstance().putGroupEntity(group);
                ConversationManager.getInstance().updateConversation(group, true);
                if (callBack != null) {
                    callBack.onSuccess(group);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i(TAG, "getChat failed: " + code + " " + message);
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        });
    }

    /** Whether the old customer-service conversations are listed with the others. */
    public void setPullOldConvs(boolean pullOldConvs) {
        DataManager.getInstance().setNeedShowOldConvs(pullOldConvs);
    }

    /**
     * Pulls the dealer's old customer-service conversations (appId: the KF API's app); they are stored and, when
     * listed (setPullOldConvs), in the conversation list.
     */
    public void pullOldKFConversation(String appId, String dealerId,
                                      final GZApiCallBack<List<ConversationEntity>> callBack) {
        RemoteDataSourceManager.getInstance().pullOldConversations(appId, dealerId,
                new RemoteApiCallback<List<OldConversationBean>>() {
                    @Override
                    public void onSuccess(List<OldConversationBean> data) {
                        List<ConversationEntity> convs = new ArrayList<>();
                        if (data != null) {
                            for (OldConversationBean bean : data) {
                                ConversationEntity conv = oldConversation(bean);
                                ConversationDaoUtil.insert(conv);
                                if (DataManager.getInstance().isNeedShowOldConvs()) {
                                    DataManager.getInstance().putOldConversationEntity(conv);
                                }
                                convs.add(conv);
                            }
                        }
                        DataManager.getInstance().updateUI();
                        if (callBack != null) {
                            callBack.onSuccess(convs);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Log.i(TAG, "old conversations of " + dealerId + " not pulled: " + code + " " + message);
                        if (callBack != null) {
                            callBack.onFailure(code, message);
                        }
                    }
                });
    }

    private static ConversationEntity oldConversation(OldConversationBean bean) {
        ConversationEntity conv = new ConversationEntity();
        conv.setConvId(bean.getChatId());
        conv.setConvName(bean.getChatName());
        conv.setConvType(1);
        conv.setTimeStamp(bean.getTimeStamp());
        conv.setLastMsg(bean.getLastMsg());
        conv.setOldConvType(1);
        OldChatLabelBean label = new OldChatLabelBean();
        label.setUser_name(bean.getUser_name());
        label.setIntention_tag(bean.getIntention_tag());
        conv.setOldChatLabel(GsonUtil.getInstance().toJson(label));
        conv.setChatUsers(bean.getChatUsers() == null ? null : GsonUtil.getInstance().toJson(bean.getChatUsers()));
        return conv;
    }

    /** Reconnects the long link at once when the network comes back. */
    public void rigisterNetReceiver(Context context) {
        if (netReceiver != null) {
            return;
        }
        netReceiver = new NetworkStateReceiver();
        netReceiver.setOnConnected(MarsManager::checkLongLinkConnected);
        context.getApplicationContext().registerReceiver(netReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRigisterNetReceiver(Context context) {
        if (netReceiver != null) {
            context.getApplicationContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * The screen a notification of a message opens (it gets the message, "chat_msg", and its conversation id,
     * "conv_id"), whether notifications ring, and their icons.
     */
    public void setPushParams(Class<?> pushClass, boolean isRing, int smallIconResId, int largeIconResId) {
        this.pushClass = pushClass;
        this.ring = isRing;
        this.smallIconResId = smallIconResId;
        this.largeIconResId = largeIconResId;
    }

    public Class<?> getPushClass() {
        return pushClass;
    }

    public boolean isRing() {
        return ring;
    }

    public int getSmallIconResId() {
        return smallIconResId;
    }

    public int getLargeIconResId() {
        return largeIconResId;
    }

    /** The app in the foreground shows no notifications; coming to it reconnects a dropped link at once. */
    public void setAppInForeground(boolean inForeground) {
        appInForeground = inForeground;
        if (inForeground) {
            MarsManager.resume();
            MarsManager.checkLongLinkConnected();
        } else {
            MarsManager.pause();
        }
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    public IDealerListener getDealerListener() {
        return dealerListener;
    }

    public void setDealerListener(IDealerListener dealerListener) {
        this.dealerListener = dealerListener;
    }

    public ICustomConvListClickListner getCustomConvListClickListner() {
        return customConvListClickListner;
    }

    public void setCustomConvListClickListner(ICustomConvListClickListner customConvListClickListner) {
        this.customConvListClickListner = customConvListClickListner;
    }

    public IGlobalCustomerListener getGlobalCustomerListener() {
        return globalCustomerListener;
    }

    public void setGlobalCustomerListener(IGlobalCustomerListener globalCustomerListener) {
        this.globalCustomerListener = globalCustomerListener;
    }
}
