/*
 * Robolectric tests that drive the IM SDK facade as the app does, against a local server that is
 * started before each test and stopped after it. Buyers are ImPeer sockets that send and receive
 * frames directly, while the SDK plays the dealer. Most tests call signIn, which registers, starts
 * the long link and authenticates, in that order. Outcomes from the SDK arrive through callbacks
 * or events, and the test captures them in AtomicReferences. waitFor polls these while idling the
 * main looper, so callbacks posted there can run.
 */
package com.cylavik.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cylavik.im.imhttplib.response.RemoteResponse;
import com.cylavik.im.imsdk.bean.kf.BusinessGroupUserBean;
import com.cylavik.im.imsdk.bean.kf.ImGroupDomainDataBean;
import com.cylavik.im.imsdk.callback.GZApiCallBack;
import com.cylavik.im.imsdk.callback.GZAuthCallBack;
import com.cylavik.im.imsdk.callback.GZChatCallBack;
import com.cylavik.im.imsdk.callback.live.GZSendMsgCallBack;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.chat.ImMsgManager;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.conv.ConversationManager;
import com.cylavik.im.imsdk.conv.PullConversationUtils;
import com.cylavik.im.imsdk.group.GroupManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.live.RtcChatMsgHelper;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.event.EventHandler;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.model.local.greenopt.util.ChatMsgDaoUtil;
import com.cylavik.im.model.local.greenopt.util.GroupMemberDaoUtil;
import com.cylavik.im.model.remote.RemoteDataSourceManager;
import com.cylavik.im.model.remote.bean.LoginBean;
import com.cylavik.im.model.remote.bean.PullUserGroupBean;
import com.cylavik.im.wrapper.service.MarsServiceProxy;
import com.cylavik.pigeon.protocol.protobuf.C2CCall;
import com.cylavik.pigeon.protocol.protobuf.C2CSend;
import com.cylavik.pigeon.protocol.protobuf.C2GPush;
import com.cylavik.pigeon.protocol.protobuf.C2GSend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.ImRoutes;
import stubserver.LocalServer;

/**
 * The IM SDK through its facade (ImSdkManager) against the local server, as the app drives it (LiveConfig): the
 * app is the dealer 1001; the buyers 1002 and 1003 are sockets speaking the long link (ImPeer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class ImSdkTest {

    /**
     * A server is started in setUp for each test and stopped in tearDown.
     */
    private LocalServer server;
    private Application app;
    /**
     * Obtained through getInstance rather than created, so tearDown calls logoutSdk to keep one
     * test's sign-in from carrying into the next.
     */
    private final ImSdkManager sdk = ImSdkManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        app = ApplicationProvider.getApplicationContext();
        // historySurvivesARestartOfTheSdk repeats this exact call to simulate a new process.
        sdk.init(app, 3005, 10, true, true, true);
    }

    @After
    public void tearDown() {
        sdk.logoutSdk();
        server.stop();
    }

    @Test
    public void initRegisterAuthAndPullTheConversations() throws Exception {
        // The buyer sends before the dealer has registered or authenticated, so the dealer can
        // only learn of these messages through the pulls that follow.
        try (ImPeer buyer = new ImPeer("1002")) {
            // call waits for the server's answer to each send, so both messages are accepted
            // before the socket closes: 1006 goes to 1001 alone and 1008 goes to group 5001.
            buyer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setExtra("still for sale?").build());
            buyer.call(1008, C2GSend.C2GSendRequest.newBuilder().setTo("5001").setExtra("hello all").build());
        }
        register();
        assertEquals("1001", IMLibManager.getInstance().getUid());
        // Expects a second register of 1001 to return the same token the SDK stored.
        assertEquals(ImPeer.register("1001"), AccountUtils.getInstance().getToken());
        // Domain 13 and client app id 2 are the values register() passes to registerWithUserId.
        assertEquals(13, AccountUtils.getInstance().getDomain());
        assertEquals(2, AccountUtils.getInstance().getClientAppId());

        // LiveConfig.initMars and startAuth
        sdk.setPullOldConvs(true);
        sdk.initMars();
        sdk.onStartMars();
        // The old conversation checked below as 7001, named "Buyer Two (old)", comes from this
        // pull; no callback is given, so waitFor detects the result through the conversation list.
        sdk.pullOldKFConversation("106", "D100", null);
        PullConversationUtils.getInstance().preparePullAllConvs();
        // auth comes last; the three conversations are then awaited together, since their arrival
        // order is not fixed.
        auth();

        waitFor(() -> names().containsAll(Arrays.asList("Buyer Two", "Car 5001 talk", "Buyer Two (old)")));
        ConversationEntity buyer = DataManager.getInstance().getConversationFromMap(1002);
        assertEquals("still for sale?", buyer.getLastMsg());
        // Exactly one message from 1002 was addressed to 1001, so the unread count is 1.
        assertEquals(1, buyer.getUnReadCnt());
        ConversationEntity old = DataManager.getInstance().getOldConversation(7001);
        assertEquals("suv,loan", old.getOldChatLabelBean().getIntention_tag());
    }

    @Test
    public void aReceivedMessageIsStoredRaisesItsEventAndCountsAsUnread() throws Exception {
        signIn();
        AtomicReference<ChatMsgEntity> received = new AtomicReference<>();
        // The handler casts the event's payload to ChatMsgEntity and keeps it for waitFor and the
        // asserts.
        EventHandler handler = handler(268435525, o -> received.set((ChatMsgEntity) o));
        try (ImPeer buyer = new ImPeer("1003")) {
            buyer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setExtra("a question").build());
            waitFor(() -> received.get() != null);
            // The message must be in the database under conversation 1003, with the server id the
            // event carried.
            assertNotNull(ChatMsgDaoUtil.queryBySvrId(1003, received.get().getMsgSvrId()));
            assertEquals(1, DataManager.getInstance().getConversation(1003).getUnReadCnt());

            // the open conversation counts nothing; reading it clears the count
            ImMsgManager.getInstance().setCurrentConvId(1003);
            // Cleared so the next waitFor waits for the second message and is not satisfied by the
            // first.
            received.set(null);
            buyer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setExtra("another").build());
            waitFor(() -> received.get() != null);
            assertEquals(1, DataManager.getInstance().getConversation(1003).getUnReadCnt());
            ImMsgManager.getInstance().setAllMsgRead(1003);
            assertEquals(0, DataManager.getInstance().getConversation(1003).getUnReadCnt());
        } finally {
            // Unregistered in finally so the handler is removed even when an assertion fails.
            LocalEventManager.getInstance().unregisterHandler(handler);
        }
    }

    @Test
    public void historySurvivesARestartOfTheSdk() throws Exception {
        signIn();
        try (ImPeer buyer = new ImPeer("1002")) {
            buyer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setExtra("m1").build());
            buyer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setExtra("m2").build());
            // Both messages must reach the list before the restart, or the history check could not
            // tell a lost message from a late one.
            waitFor(() -> MessageManager.getInstance().getMsgList(1002).size() == 2);
        }
        // a new process: nothing in memory, the account and the database kept
        sdk.onDestroyMars();
        DataManager.getInstance().close();
        IMLibManager.getInstance().setUid(null);
        // An empty token with zero domain and app id clears the in-memory account, so the uid
        // checked after init must be restored from storage.
        AccountUtils.getInstance().setAccount("", 0, 0);
        sdk.init(app, 3005, 10, true, true, true);
        assertEquals("1001", IMLibManager.getInstance().getUid());
        // The conversation map refills from storage only some time after init returns, hence the
        // wait.
        waitFor(() -> DataManager.getInstance().getConversationFromMap(1002) != null);

        ConversationEntity conv = DataManager.getInstance().getConversationFromMap(1002);
        assertEquals("Buyer Two", conv.getConvName());
        AtomicReference<Integer> loaded = new AtomicReference<>();
        // The callback's Integer stays null until loading finishes, which is what waitFor watches.
        MessageManager.getInstance().loadMsgs(conv, 12, true, loaded::set);
        waitFor(() -> loaded.get() != null);
        // Expects both messages in the order they were sent, first one first.
        assertEquals(Arrays.asList("m1", "m2"), texts(conv.getChatMsgEntityList()));
    }

    @Test
    public void getChatCreatesTheGroupChatWithItsMembers() throws Exception {
        signIn();
        // The dealer is in domain 13 with app id 2; the buyer, in domain 7 with app id 1, is given
        // by business uid and must come back as IM uid 1002 in the group's user list.
        List<BusinessGroupUserBean> members = Arrays.asList(member("1001", "13", 2, "Dealer One"),
                member("13800000002", "7", 1, "Buyer Two"));
        // The conversation name, label and business data asserted below all match domain 13's
        // entry, the dealer's domain.
        List<ImGroupDomainDataBean> domains = Arrays.asList(domain("13", "Buyer Two · clue 9", "suv,loan",
                "{\"clue_id\":\"9\"}"), domain("7", "Dealer One", "", null));
        GroupEntity group = getChat(members, domains);

        assertEquals(new HashSet<>(Arrays.asList(1001L, 1002L)), group.getUserList());
        // Both members must be written to the group member table.
        assertEquals(2, GroupMemberDaoUtil.query("where GROUP_ID = ?", String.valueOf(group.getGroupId())).size());
        ConversationEntity conv = DataManager.getInstance().getConversation(group.getGroupId());
        assertEquals("Buyer Two · clue 9", conv.getConvName());
        assertEquals("suv,loan", ConversationManager.getInstance().getLabelFromGroup(group.getGroupId()));
        assertEquals("{\"clue_id\":\"9\"}", GroupManager.getInstance().getBusinessData(group));
        // A second getChat with the same members must return the existing group instead of
        // creating one.
        assertEquals(group.getGroupId(), getChat(members, domains).getGroupId());

        try (ImPeer buyer = new ImPeer("1002")) {
            // A null callback is passed, so delivery is checked only by the buyer's push 1009.
            ImMsgManager.getInstance().sendMsg(ImChatMsgHelper.getInstance().createTextMsg("welcome",
                    String.valueOf(group.getGroupId()), 2), null);
            C2GPush.C2GPushRequest push = C2GPush.C2GPushRequest.parseFrom(buyer.push(1009).body);
            assertEquals(group.getGroupId(), push.getGroup());
            assertEquals("welcome", push.getContent());
        }
    }

    @Test
    public void aCallSignalReachesTheCallbackAndTheAnswerReachesTheCaller() throws Exception {
        signIn();
        List<com.cylavik.im.model.entity.ChatMsgEntity> calls = new ArrayList<>();
        // Collects every call-signal message the helper passes on; finally resets the callback to
        // null.
        RtcChatMsgHelper.getInstance().setGZRtcMsgCallBack(calls::add);
        try (ImPeer buyer = new ImPeer("1002")) {
            // roomId and userSig must arrive as separate fields, and content must be passed
            // through as the same inner string.
            JSONObject signal = new JSONObject().put("roomId", 42).put("userSig", "sig-1001")
                    .put("content", "{\"guid\":\"g1\"}");
            buyer.call(1032, C2CCall.C2CCallRequest.newBuilder().setTo("1001").setType(0)
                    .setContent(signal.toString()).build());
            // The 1032 signal sent with type 0 must reach the callback once, with opt type 0 and
            // the caller 1002 as calledId.
            waitFor(() -> calls.size() == 1);
            com.cylavik.im.model.entity.ChatMsgEntity call = calls.get(0);
            assertEquals(0, call.getOptType());
            assertEquals(42, call.getRoomId());
            assertEquals("sig-1001", call.getUserSig());
            assertEquals("1002", call.getCalledId());
            assertEquals("{\"guid\":\"g1\"}", call.getContent());

            AtomicReference<Object> sent = new AtomicReference<>();
            // The answer of type 4 to room 42 goes back to the caller and reaches the buyer as
            // push 1033; the cast of sent fails if sendMsgFail stored a String reason instead of
            // an entity.
            RtcChatMsgHelper.getInstance().sendVideoCallMsg(4, "", call.getRoomId(), call.getCalledId(), 8,
                    sendCallBack(sent));
            C2CCall.C2CCallRequest answer = C2CCall.C2CCallRequest.parseFrom(buyer.push(1033).body);
            assertEquals(4, answer.getType());
            assertEquals("1001", answer.getFrom());
            assertEquals(42, new JSONObject(answer.getContent()).getInt("roomId"));
            waitFor(() -> sent.get() != null);
            assertEquals(4, ((com.cylavik.im.model.entity.ChatMsgEntity) sent.get()).getOptType());

            // A keep-alive for room 42 also reaches the buyer as 1033, with type OPT_KEEP_ALIVE.
            RtcChatMsgHelper.getInstance().sendKeepAliveMsg(42);
            C2CCall.C2CCallRequest keepAlive = C2CCall.C2CCallRequest.parseFrom(buyer.push(1033).body);
            assertEquals(RtcChatMsgHelper.OPT_KEEP_ALIVE, keepAlive.getType());
        } finally {
            RtcChatMsgHelper.getInstance().setGZRtcMsgCallBack(null);
        }
    }

    @Test
    public void aGroupMessageInTheBackgroundNotifiesOpeningThePushScreen() throws Exception {
        signIn();
        sdk.setPushParams(Activity.class, false, android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_info);
        // With the app marked as in the background, an incoming message should produce a
        // notification.
        sdk.setAppInForeground(false);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try (ImPeer buyer = new ImPeer("1002")) {
            buyer.call(1008, C2GSend.C2GSendRequest.newBuilder().setTo("5001").setExtra("anyone?").build());
            waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's PendingIntent must be immutable.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        // conv_id carries the group id 5001, and content carries the message text.
        assertEquals(5001, intent.getLongExtra("conv_id", 0));
        assertEquals("anyone?", intent.getStringExtra("content"));

        // a second conversation's notification opens that conversation, and the first keeps its own
        GroupEntity other = getChat(Arrays.asList(member("1001", "13", 2, "Dealer One"), member("13800000002", "7", 1, "Buyer Two")),
                Arrays.asList(domain("13", "Buyer Two", "", null), domain("7", "Dealer One", "", null)));
        try (ImPeer buyer = new ImPeer("1002")) {
            buyer.call(1008, C2GSend.C2GSendRequest.newBuilder().setTo(String.valueOf(other.getGroupId())).setExtra("hello?").build());
            waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);
        }
        Set<Long> convs = new HashSet<>();
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            convs.add(shadowOf(each.contentIntent).getSavedIntent().getLongExtra("conv_id", 0));
        }
        assertEquals(new HashSet<>(Arrays.asList(5001L, other.getGroupId())), convs);
    }

    @Test
    public void logoutClosesTheLinkAndClearsTheSession() throws Exception {
        signIn();
        sdk.logoutSdk();
        // Waits both for the client's long link to drop and for the server to report 1001 offline.
        waitFor(() -> !MarsServiceProxy.getInstance().isLongLinkConnected() && !ImRoutes.im(server).isOnline("1001"));
        assertNull(IMLibManager.getInstance().getUid());
        assertEquals("", AccountUtils.getInstance().getToken());
        // Nothing is left to restore after logout.
        assertFalse(AccountUtils.getInstance().restore());
        assertTrue(DataManager.getInstance().getAllConvFromMap().isEmpty());
    }

    @Test
    public void theRestApisRefuseAStrangerAndSendMembersOnlyToAnOlderVersion() throws Exception {
        AtomicReference<Integer> refused = new AtomicReference<>();
        // Empty ids with a failure reference: apiCallBack records the error code instead of
        // throwing, and the server is expected to answer code 1.
        sdk.registerWithUserId("", "", "", "", 2, 13, "jwt", apiCallBack(null, refused));
        waitFor(() -> refused.get() != null);
        assertEquals(1, (int) refused.get());

        signIn();
        RemoteDataSourceManager rest = RemoteDataSourceManager.getInstance();
        RemoteResponse<PullUserGroupBean> all = rest.pullGroupInfoSync("1001", "13", "", "1", "5001", "0");
        // With version "0" all 3 members come back; sending the returned version again yields a
        // null member list.
        assertEquals(3, all.getData().getBusinessUserInfos().size());
        String version = all.getData().getGroupVersion();
        assertNull(rest.pullGroupInfoSync("1001", "13", "", "2", "5001", version).getData().getBusinessUserInfos());

        // With a wrong token, the synchronous pull must answer code 2010003.
        AccountUtils.getInstance().setAccount("not-the-token", 13, 2);
        assertEquals(2010003, rest.pullGroupInfoSync("1001", "13", "", "3", "5001", "0").getCode());
    }

    /**
     * Register, start the long link, then authenticate; auth asserts success before signIn
     * returns.
     */
    private void signIn() throws InterruptedException {
        register();
        sdk.initMars();
        sdk.onStartMars();
        auth();
    }

    private void register() throws InterruptedException {
        AtomicReference<LoginBean> registered = new AtomicReference<>();
        // The failure reference is null, so any registration failure throws an AssertionError from
        // the callback.
        sdk.registerWithUserId("1001", "Dealer One", "", "", 2, 13, "jwt", apiCallBack(registered, null));
        waitFor(() -> registered.get() != null);
    }

    private void auth() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        sdk.startAuth(new GZAuthCallBack() {
            @Override
            public void onSuccess(long timeStamp) {
                result.set(timeStamp);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                result.set(msg);
            }
        });
        waitFor(() -> result.get() != null);
        // onSuccess stores a Long and onFail a String, so this assertion fails on an auth error
        // and shows its message.
        assertTrue(String.valueOf(result.get()), result.get() instanceof Long);
    }

    private GroupEntity getChat(List<BusinessGroupUserBean> members, List<ImGroupDomainDataBean> domains)
            throws InterruptedException {
        AtomicReference<GroupEntity> chat = new AtomicReference<>();
        sdk.getChat("2", "1", "clue-9", "suv", "1001", 13, "1001", 13, "", members, domains, new GZChatCallBack() {
            @Override
            public void onSuccess(GroupEntity groupEntity) {
                chat.set(groupEntity);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Throws instead of leaving chat unset until waitFor times out.
                throw new AssertionError("getChat failed: " + errorCode + " " + errorMsg);
            }
        });
        waitFor(() -> chat.get() != null);
        return chat.get();
    }

    private static BusinessGroupUserBean member(String businessUid, String domain, int clientAppId, String name) {
        BusinessGroupUserBean member = new BusinessGroupUserBean();
        member.setBusinessUid(businessUid);
        member.setDomain(domain);
        member.setClientAppId(clientAppId);
        member.setBusinessUserName(name);
        // The member's group name is set to the member's own name.
        member.setGroupName(name);
        return member;
    }

    private static ImGroupDomainDataBean domain(String domain, String groupName, String label, String businessData) {
        ImGroupDomainDataBean data = new ImGroupDomainDataBean();
        data.setDomain(domain);
        data.setGroupName(groupName);
        data.setGroupLabel(label);
        data.setBusiness_data(businessData);
        return data;
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ConversationEntity conv : ConversationManager.getInstance().getConvList()) {
            names.add(conv.getConvName());
        }
        return names;
    }

    private static List<String> texts(List<ChatMsgEntity> entities) {
        List<String> texts = new ArrayList<>();
        for (ChatMsgEntity entity : entities) {
            texts.add(entity.getContent());
        }
        return texts;
    }

    /**
     * Registers before returning; the caller must unregister, as the unread test does in finally.
     */
    private static EventHandler handler(int event, EventHandler.RunnableEvent run) {
        EventHandler handler = new EventHandler() {
            @Override
            protected Map<Integer, RunnableEvent> registerEvents() {
                return Map.of(event, run);
            }
        };
        LocalEventManager.getInstance().registerHandler(handler);
        return handler;
    }

    /**
     * A null failure makes onFailure throw with the code and message; a non-null one records only
     * the code.
     */
    private static <T> GZApiCallBack<T> apiCallBack(AtomicReference<T> success, AtomicReference<Integer> failure) {
        return new GZApiCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                success.set(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (failure == null) {
                    throw new AssertionError(errorCode + " " + errorMsg);
                }
                failure.set(errorCode);
            }
        };
    }

    /**
     * sent holds the entity on success and the reason String on failure, so a test can tell the
     * two apart by type.
     */
    private static GZSendMsgCallBack sendCallBack(AtomicReference<Object> sent) {
        return new GZSendMsgCallBack() {
            @Override
            public void sendMsgSuccess(com.cylavik.im.model.entity.ChatMsgEntity entity) {
                sent.set(entity);
            }

            @Override
            public void sendMsgFail(int errCode, String reason) {
                sent.set(reason);
            }
        };
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so callbacks posted
     * there can run. The condition is checked before the clock, so one that is already true
     * returns at once.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
