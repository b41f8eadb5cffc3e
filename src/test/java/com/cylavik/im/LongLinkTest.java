/*
 * Runs the app's long link end to end against the local server, as user 1001. setUp starts the
 * server, stores the token from ImPeer.register and starts the link, and tearDown undoes all of
 * it. auth and authOk record each authentication result in authResults, and callBack stores each
 * finished task in an AtomicReference for the test to read. ImPeer sockets act as the other users,
 * and ImRoutes exposes the server's held messages and online set. waitFor polls a condition while
 * draining the Robolectric main looper, so work posted there can run.
 */
package com.cylavik.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cylavik.im.imsdk.callback.GZAuthCallBack;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.imsdk.parser.helper.PullHistoryTaskHelper;
import com.cylavik.im.imsdk.parser.helper.PullNewOfflineTaskHelper;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.event.EventHandler;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.task.guagua.C2CSendMessageTask;
import com.cylavik.im.task.guagua.C2GSendMessageTask;
import com.cylavik.im.task.guagua.PullHistoryMsgTask;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.cylavik.im.wrapper.service.MarsServiceProxy;
import com.cylavik.im.wrapper.util.MsgSecretUtils;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.C2CPush;
import com.cylavik.pigeon.protocol.protobuf.C2CSend;
import com.cylavik.pigeon.protocol.protobuf.C2GPush;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.ImRoutes;
import stubserver.LocalServer;

/**
 * The IM long link through MarsManager, MarsServiceProxy, the tasks and the parsers against the local server.
 * The app is user 1001; the other users are plain sockets speaking the same frames (MarsServiceProxy is one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class LongLinkTest {

    /**
     * The reconnect test replaces this with a new server, so tearDown stops whichever one is
     * current.
     */
    private LocalServer server;
    /**
     * One entry per auth callback, in arrival order: a Long timestamp on success or an Integer
     * error code on failure; tests tell the two apart with instanceof.
     */
    private final List<Object> authResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server starts first so the link started at the end of setUp has something to reach.
        server = LocalServer.startForApp();
        IMLibManager.getInstance().init(ApplicationProvider.getApplicationContext(), 3005, 10, true);
        IMLibManager.getInstance().setUid("1001");
        AccountUtils.getInstance().setAccount(ImPeer.register("1001"), 2, 13);
        // initMars has to come before onStartMars; the offline test repeats the same pair to bring
        // the link back.
        ImSdkManager.getInstance().initMars();
        ImSdkManager.getInstance().onStartMars();
    }

    @After
    public void tearDown() {
        ImSdkManager.getInstance().logoutSdk();
        // The encryption flag is held by a getInstance singleton and the C2C test turns it on, so
        // it is reset here to keep it out of later tests.
        MsgSecretUtils.getInstance().setNeedSecret(false);
        server.stop();
    }

    @Test
    public void authRefusesAWrongTokenAndAcceptsTheRegisteredOne() throws Exception {
        // Keeps the registered token so it can be restored after the refused attempt.
        String token = AccountUtils.getInstance().getToken();
        AccountUtils.getInstance().setAccount("not-the-token", 2, 13);
        auth();
        waitFor(() -> authResults.size() == 1);
        // onFail adds an Integer, so the int literal boxes to an equal Integer; a Long entry would
        // not match.
        assertEquals(2010003, authResults.get(0));

        AccountUtils.getInstance().setAccount(token, 2, 13);
        auth();
        waitFor(() -> authResults.size() == 2);
        // Success is recognised only by type, because onSuccess adds a Long.
        assertTrue(authResults.get(1) instanceof Long);
        assertTrue(MarsServiceProxy.getInstance().isLongLinkConnected());
    }

    @Test
    public void c2cTextsReachTheParserAndThePeerAndAreAcked() throws Exception {
        authOk();
        AtomicReference<ChatMsgEntity> received = new AtomicReference<>();
        // Listens on the local event bus for event 268435525 and casts its payload to
        // ChatMsgEntity; the finally block unregisters it so it cannot fire in later tests.
        EventHandler newMessages = new EventHandler() {
            @Override
            protected Map<Integer, RunnableEvent> registerEvents() {
                Map<Integer, RunnableEvent> events = new HashMap<>();
                events.put(268435525, o -> received.set((ChatMsgEntity) o));
                return events;
            }
        };
        LocalEventManager.getInstance().registerHandler(newMessages);
        try (ImPeer peer = new ImPeer("1002")) {
            // The peer sends the text as command 1006, and the SendAck's msgid is how the server
            // identifies that message.
            Ack.SendAck sent = Ack.SendAck.parseFrom(peer.call(1006, C2CSend.C2CSendRequest.newBuilder()
                    .setFrom("1002").setTo("1001").setType(0).setExtra("hello dealer").build()).body);
            waitFor(() -> received.get() != null);
            assertEquals("hello dealer", received.get().getContent());
            // The request's type 0 comes out as message type 100, and the conversation id is the
            // sender uid 1002 as a number.
            assertEquals(1002, received.get().getConvId());
            assertEquals(100, received.get().getMsgType());
            // Waits until the server no longer holds this msgid for 1001, which is how the test
            // checks that the message was acked.
            waitFor(() -> !ImRoutes.im(server).held("1001").contains(sent.getMsgid()));

            // the app's send, its body encrypted on the link
            MsgSecretUtils.getInstance().setNeedSecret(true);
            AtomicReference<C2CSendMessageTask> answered = new AtomicReference<>();
            MarsManager.sendC2C(callBack(answered), "1001", "1002", "hello buyer", "", 0);
            // The push the server forwards to 1002 for the app's send; its msgid must equal the
            // one in the app task's response.
            C2CPush.C2CPushRequest push = C2CPush.C2CPushRequest.parseFrom(peer.push(1007).body);
            assertEquals("hello buyer", push.getContent());
            assertEquals("1001", push.getFrom());
            waitFor(() -> answered.get() != null);
            assertEquals(push.getMsgid(), answered.get().getResponse().getMsgid());
        } finally {
            LocalEventManager.getInstance().unregisterHandler(newMessages);
        }
    }

    @Test
    public void aGroupMessageReachesEveryOtherMemberAndOnlyMembersMaySend() throws Exception {
        authOk();
        try (ImPeer two = new ImPeer("1002"); ImPeer three = new ImPeer("1003")) {
            AtomicReference<C2GSendMessageTask> answered = new AtomicReference<>();
            // The one send to group 5001 must produce a command 1009 push to both other members,
            // 1002 and 1003.
            MarsManager.sendC2G(callBack(answered), "1001", "5001", 7, "to the group", 0);
            for (ImPeer peer : new ImPeer[]{two, three}) {
                C2GPush.C2GPushRequest push = C2GPush.C2GPushRequest.parseFrom(peer.push(1009).body);
                assertEquals(5001, push.getGroup());
                assertEquals("to the group", push.getContent());
            }
            waitFor(() -> answered.get() != null);
            assertEquals(0, answered.get().getResponse().getCode());

            // Cleared so that the wait below sees only the second send's response.
            answered.set(null);
            MarsManager.sendC2G(callBack(answered), "1001", "5002", 8, "no such group", 0);
            waitFor(() -> answered.get() != null);
            // The refused send to 5002 still ends through onSuccess, with code 2 in the response,
            // because onFailed would throw.
            assertEquals(2, answered.get().getResponse().getCode());
        }
    }

    @Test
    public void historyIsPulledInPagesOlderThanTheOffset() throws Exception {
        authOk();
        // Sends five texts, m0 to m4, to 1003, waiting for each answer so they are stored in
        // order.
        for (int i = 0; i < 5; i++) {
            AtomicReference<C2CSendMessageTask> answered = new AtomicReference<>();
            MarsManager.sendC2C(callBack(answered), "1001", "1003", "m" + i, "", 0);
            waitFor(() -> answered.get() != null);
        }
        // Long.MAX_VALUE as the first offset puts every message older than it, so the first page
        // holds the newest ones.
        long offset = Long.MAX_VALUE;
        List<String> pages = new ArrayList<>();
        for (int page = 0; page < 4; page++) {
            PullHistoryMsgTask task = new PullHistoryMsgTask("1001", 1003, 1, offset, 2);
            AtomicReference<Boolean> done = new AtomicReference<>();
            PullHistoryTaskHelper helper = new PullHistoryTaskHelper(1003).setOnOK(() -> done.set(true));
            task.setTaskCallBack(helper);
            MarsManager.send(task);
            waitFor(() -> done.get() != null);
            StringBuilder texts = new StringBuilder();
            for (ChatMsgEntity entity : helper.getChatMsgEntities()) {
                assertEquals(1003, entity.getConvId());
                texts.append(entity.getContent()).append(' ');
            }
            pages.add(texts.toString().trim() + "/" + task.getPullMsgsCount());
            // Each page's lastOffset becomes the next request's offset, so the pages walk back
            // toward older messages.
            offset = task.getLastOffset();
        }
        // Five messages in pages of at most two give counts 2, 2, 1 and then 0; within a page the
        // texts come oldest first, for example "m3 m4".
        assertEquals(List.of("m3 m4/2", "m1 m2/2", "m0/1", "/0"), pages);
    }

    @Test
    public void messagesSentWhileOfflineArePulledAfterReconnecting() throws Exception {
        // The app goes offline and the test waits until the server no longer lists 1001 as online,
        // so the peer's text is held instead of pushed.
        ImSdkManager.getInstance().onDestroyMars();
        waitFor(() -> !ImRoutes.im(server).isOnline("1001"));
        try (ImPeer peer = new ImPeer("1002")) {
            peer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setType(0).setExtra("while away").build());
        }
        ImSdkManager.getInstance().initMars();
        ImSdkManager.getInstance().onStartMars();
        authOk();
        AtomicReference<Boolean> done = new AtomicReference<>();
        // The first runnable sets true and the second sets false, so done shows which way the pull
        // ended.
        PullNewOfflineTaskHelper.sendTask(0, null, () -> done.set(true), () -> done.set(false));
        waitFor(() -> done.get() != null);
        assertTrue(done.get());
        ChatMsgEntity pulled = null;
        for (ChatMsgEntity entity : MessageManager.getInstance().getMsgList(1002)) {
            if ("while away".equals(entity.getContent())) {
                pulled = entity;
            }
        }
        assertNotNull(pulled);
        assertEquals(2, pulled.getMsgSource());
        // After the pull, nothing may still be held for 1001 on the server.
        assertTrue(ImRoutes.im(server).held("1001").isEmpty());
    }

    @Test
    public void aSecondSignInKicksTheAppOut() throws Exception {
        authOk();
        List<String> kicks = new ArrayList<>();
        ImSdkManager.getInstance().registerKickout((code, msg) -> kicks.add(code + " " + msg));
        // A second socket signing in as 1001 must reach the app's kickout listener once, with code
        // 1 and the server's text, and then bring the link down.
        try (ImPeer ignored = new ImPeer("1001")) {
            waitFor(() -> kicks.size() == 1);
            assertEquals("1 signed in on another device", kicks.get(0));
            waitFor(() -> !MarsServiceProxy.getInstance().isLongLinkConnected());
        } finally {
            // Clears the listener so later tests do not record kicks.
            ImSdkManager.getInstance().registerKickout(null);
        }
    }

    @Test
    public void theLinkIsDownWhileTheServerIsAndAuthenticatesAgainWhenItIsBack() throws Exception {
        authOk();
        // Stopping the server must bring the link down; a new server started the same way must let
        // the link reconnect and authenticate again with no further auth call.
        server.stop();
        waitFor(() -> !MarsServiceProxy.getInstance().isLongLinkConnected());
        server = LocalServer.startForApp();
        waitFor(() -> MarsServiceProxy.getInstance().isLongLinkConnected());
        // The automatic re-authentication goes through the same callback, so it adds a second
        // entry, a Long.
        waitFor(() -> authResults.size() == 2);
        assertTrue(authResults.get(1) instanceof Long);
    }

    private void auth() {
        ImSdkManager.getInstance().startAuth(new GZAuthCallBack() {
            @Override
            public void onSuccess(long timeStamp) {
                authResults.add(timeStamp);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                authResults.add(errorCode);
            }
        });
    }

    /**
     * Records the size before the call, so only this attempt's entry is checked, whatever earlier
     * calls added.
     */
    private void authOk() throws InterruptedException {
        int before = authResults.size();
        auth();
        waitFor(() -> authResults.size() > before);
        assertTrue(authResults.get(before) instanceof Long);
    }

    /**
     * Stores the finished task in the reference; a failure throws an AssertionError naming the
     * error type.
     */
    private static <T> ITaskCallBack<T> callBack(AtomicReference<T> answered) {
        return new ITaskCallBack<T>() {
            @Override
            public void onSuccess(T task) {
                answered.set(task);
            }

            @Override
            public void onFailed(int taskId, int errType, int errCode) {
                throw new AssertionError("task failed: " + errType);
            }
        };
    }

    /**
     * Polls every 20 ms for up to 10 s, running all due main-looper work each round, and fails
     * with "timed out" once the deadline passes.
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
