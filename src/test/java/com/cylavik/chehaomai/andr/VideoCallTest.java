/*
 * Tests incoming one-to-one calls end to end. The buyer, an IM peer with id 1002, sends call
 * requests under command 1032 to the shop's user 1001 over the local IM server, and reads the
 * app's replies as pushes under command 1033. In those replies, as the assertions use them, type 3
 * is a refusal, 4 an answer and 5 a hang-up. Before each test the shop signs in, the live
 * component gets the user, the home screen is set up and the IM long link must be up. After each
 * test, the peer is closed and home is torn down before the app ends.
 */
package com.cylavik.chehaomai.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.push.PushController;
import com.cylavik.chehaomai.andr.ui.LiveRtcActivity;
import com.cylavik.chehaomai.andr.ui.MainActivity;
import com.cylavik.im.ImPeer;
import com.cylavik.im.imsdk.live.RtcChatMsgHelper;
import com.cylavik.im.wrapper.service.MarsServiceProxy;
import com.cylavik.live.util.LiveConfig;
import com.cylavik.pigeon.protocol.protobuf.C2CCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Collections;

import stubserver.ImRoutes;

/** Incoming one-to-one video calls: a buyer (an IM peer) calls the signed-in shop over the IM server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppHostInstrumentation.class)
public class VideoCallTest extends AppTestBase {

    /**
     * Robolectric's shadow of this manager gives the posted notifications by id; 12768 is the id
     * under which the tests find the call's notification.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private ImPeer buyer;
    private ActivityController<MainActivity> home;

    @Before
    public void signedInAtHome() throws Exception {
        UserInfo user = Pages.signIn(server, "13800000000", "2001");
        LiveConfig.registerInFact(user.getUserId(), user.getFullName(), "", "", user.getJwtToken(), null);
        home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Calls are sent only once the app's IM long link is connected.
        driver.await("the IM long link", () -> MarsServiceProxy.getInstance().isLongLinkConnected());
        buyer = new ImPeer("1002");
        // the phone is locked when the call comes (unlocked, Robolectric's keyguard calls the screen's null dismiss callback)
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // the host's player plays any sound (the ring) for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    @Override
    public void endApp() throws Exception {
        // Overrides the base teardown, so driver.end is called here too, after the peer is closed
        // and the home screen is paused, stopped and destroyed.
        buyer.close();
        home.pause().stop().destroy();
        driver.end();
    }

    /** The buyer calls the shop (1001) about car C201 in the room. */
    private static void call(ImPeer from, int roomId) throws Exception {
        // The call's content carries the buyer's guid and, in extras, the car source C201 whose
        // details the ringing screen shows.
        call(from, roomId, "{\"guid\":\"13800000002\",\"extras\":{\"carSourceId\":\"C201\"}}");
    }

    private static void call(ImPeer from, int roomId, String content) throws Exception {
        // Type 0 is the call itself; its content is a JSON string holding the room, a user sig
        // made from it and the inner content, so room 42 gives userSig "sig-42".
        from.call(1032, C2CCall.C2CCallRequest.newBuilder().setTo("1001").setType(0).setContent(new JSONObject()
                .put("roomId", roomId).put("userSig", "sig-" + roomId).put("content", content).toString()).build());
    }

    /** The next call signal the buyer gets from the shop, keep-alives aside. */
    private static C2CCall.C2CCallRequest signal(ImPeer to) throws Exception {
        C2CCall.C2CCallRequest signal;
        // Reads the peer's 1033 pushes in order, dropping each keep-alive, which the app sends on
        // its own while in a room.
        do {
            signal = C2CCall.C2CCallRequest.parseFrom(to.push(1033).body);
        } while (signal.getType() == RtcChatMsgHelper.OPT_KEEP_ALIVE);
        return signal;
    }

    private LiveRtcActivity ringing(int roomId) throws Exception {
        call(buyer, roomId);
        // The call opens the call screen by itself; the wait then holds until the buyer's name and
        // the car's title are filled in from the server.
        LiveRtcActivity screen = driver.awaitActivity(LiveRtcActivity.class);
        TextView buyerName = screen.findViewById(R.id.tv_customer_name);
        driver.await("the buyer and the car", () -> "Buyer Two".contentEquals(buyerName.getText())
                && "2019 Tiguan L 330TSI".contentEquals(((TextView) screen.findViewById(R.id.tv_name)).getText()));
        return screen;
    }

    private LiveRtcActivity answered(int roomId) throws Exception {
        LiveRtcActivity screen = ringing(roomId);
        // The answer goes out as type 4 for the same room, and the test then waits until the app
        // reports the call as connecting.
        screen.findViewById(R.id.tv_answer_video).performClick();
        C2CCall.C2CCallRequest answer = signal(buyer);
        assertEquals(4, answer.getType());
        assertEquals(roomId, new JSONObject(answer.getContent()).getInt("roomId"));
        driver.await("connected", MyApplication::getIsRtcConnecting);
        return screen;
    }

    @Test
    public void answeringEntersTheRoomUntilTheBuyerHangsUp() throws Exception {
        LiveRtcActivity screen = answered(42);
        // in the room, the engine's statistics send the keep-alive signal
        driver.idle(2500);
        // Read directly rather than through signal, which would skip the keep-alive this step
        // expects.
        C2CCall.C2CCallRequest keepAlive = C2CCall.C2CCallRequest.parseFrom(buyer.push(1033).body);
        assertEquals(RtcChatMsgHelper.OPT_KEEP_ALIVE, keepAlive.getType());
        // the ongoing-call notification opens the call screen
        Notification ongoing = shadowOf(notifications).getNotification(12768);
        assertEquals(LiveRtcActivity.class.getName(), shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());

        // The buyer's hang-up is a type 5 request for the same room, after which the call screen
        // finishes.
        buyer.call(1032, C2CCall.C2CCallRequest.newBuilder().setTo("1001").setType(5)
                .setContent(new JSONObject().put("roomId", 42).toString()).build());
        driver.await("closed", screen::isFinishing);
    }

    @Test
    public void aCallWithoutCarExtrasOpensTheCallScreenThatCloses() throws Exception {
        call(buyer, 44, "{\"guid\":\"13800000002\"}");
        LiveRtcActivity screen = driver.awaitActivity(LiveRtcActivity.class);
        driver.await("closed", screen::isFinishing);
    }

    @Test
    public void refusingSendsTheRefusalAndCloses() throws Exception {
        LiveRtcActivity screen = ringing(43);
        // the car's values as the server gives them, with the screen's units
        assertEquals("16.80万", ((TextView) screen.findViewById(R.id.tv_old_price)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_year_type)).getText().toString().startsWith("2019年 | "));
        screen.findViewById(R.id.tv_refuse).performClick();
        // The refusal is sent and the screen finishes during the click itself, so no wait is
        // needed.
        assertEquals(3, signal(buyer).getType());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hangingUpSendsTheHangUpAndCloses() throws Exception {
        LiveRtcActivity screen = answered(44);
        screen.findViewById(R.id.tv_off).performClick();
        assertEquals(5, signal(buyer).getType());
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(notifications).getNotification(12768));
    }

    @Test
    public void theSmallWindowShowsTheCallInPictureInPicture() throws Exception {
        LiveRtcActivity screen = answered(45);
        screen.findViewById(R.id.iv_small_window).performClick();
        // The small-window button puts the screen into picture-in-picture, seen both by the
        // screen's own flag and by the platform's state.
        assertTrue(screen.isInPipMode);
        assertTrue(screen.isInPictureInPictureMode());
        screen.findViewById(R.id.tv_off).performClick();
        assertEquals(5, signal(buyer).getType());
    }

    @Test
    public void aCallWhileAnotherIsConnectingIsRejected() throws Exception {
        answered(46);
        // A second peer calls while the first call is connecting; try-with-resources closes it
        // even when an assertion fails.
        try (ImPeer other = new ImPeer("1003")) {
            call(other, 47);
            // The server records the refusal as status 3 on the shop's last call before the busy
            // toast and signal are checked.
            driver.await("the refusal", () -> ImRoutes.im(server).lastCall("1001").getIntValue("status") == 3);
            assertEquals("您当前正在通话中，暂时不能进行其他视频通话", ShadowToast.getTextOfLatestToast());
            C2CCall.C2CCallRequest busy = signal(other);
            assertEquals(3, busy.getType());
            assertEquals(47, new JSONObject(busy.getContent()).getInt("roomId"));
        }
    }

    @Test
    public void aCallInTheBackgroundNotifiesAndTheReturnToTheForegroundOpensIt() throws Exception {
        home.pause().stop();
        driver.idle(1000); // the app's ON_STOP
        // With the process marked cached too, the call arrives as a notification instead of
        // opening the screen.
        inBackground();
        call(buyer, 48);
        driver.await("the notification", () -> shadowOf(notifications).getNotification(12768) != null);
        // The full-screen intent carries the call's car source as clueId and its room, 48.
        Intent incoming = shadowOf(shadowOf(notifications).getNotification(12768).fullScreenIntent).getSavedIntent();
        assertEquals(LiveRtcActivity.class.getName(), incoming.getComponent().getClassName());
        assertEquals("C201", incoming.getStringExtra("clueId"));
        assertEquals(48, incoming.getIntExtra("roomId", 0));

        // back in the foreground, the server's call state (getCallInfo) opens the ringing call
        home.start().resume();
        LiveRtcActivity screen = driver.awaitActivity(LiveRtcActivity.class);
        // The screen's fields come from the server's call state: room, caller id, user sig and
        // guid of the call sent above.
        assertEquals(48, screen.mRoomId);
        assertEquals("1002", screen.mCalledId);
        assertEquals("sig-48", screen.userSig);
        assertEquals("13800000002", screen.guid);
        screen.findViewById(R.id.tv_refuse).performClick();
        assertEquals(3, signal(buyer).getType());
    }

    @Test
    public void aCallVideoPushOpensTheCallWhileItRingsAndNotOnceItIsOver() throws Exception {
        PushController.getInstance().registerPush();
        driver.idle(2500);
        inBackground();
        call(buyer, 49);
        String data = new JSONObject().put("action", "callVideo").put("params", new JSONObject().put("room_id", 49)
                .put("user_sig", "sig-49").put("caller_id", "1002").put("guid", "13800000002").put("clue_id", "C201")).toString();
        // The push data goes URL-encoded into the query of the server's send route for user 1001.
        String push = "/push/send?userId=1001&title=call&content=call&data=" + URLEncoder.encode(data, "UTF-8");
        Pages.call(server, "POST", push, null);
        LiveRtcActivity screen = driver.awaitActivity(LiveRtcActivity.class);
        assertTrue(screen.isFromPush);
        driver.await("the ring", () -> "Buyer Two".contentEquals(((TextView) screen.findViewById(R.id.tv_customer_name)).getText()));
        assertTrue(!screen.isFinishing());
        screen.findViewById(R.id.tv_refuse).performClick();
        assertEquals(3, signal(buyer).getType());

        // The same push after the refusal: the call is over, so the screen opens, shows the expiry
        // toast and finishes.
        Pages.call(server, "POST", push, null);
        LiveRtcActivity expired = driver.awaitActivity(LiveRtcActivity.class);
        driver.await("expired", expired::isFinishing);
        assertEquals("此会话已过期", ShadowToast.getTextOfLatestToast());
    }

    private void inBackground() {
        // Replaces the running process list with this app's process alone at cached importance,
        // the state the background tests need before the call comes.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }
}
