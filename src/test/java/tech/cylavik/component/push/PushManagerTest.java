/*
 * Tests PushManager against the local server's push service. After init registers user u42, a
 * message posted to /push/send reaches onMessageReceived and shows a notification. Sending that
 * notification's content intent is reported as a click, and a pass-through message arrives through
 * onMessagePassThroughReceived. A second test first aims the setting at a socket that accepts one
 * connection and closes it, so registration fails. It then points the setting at the real server
 * and advances the main looper's clock until a later attempt registers. The listener turns each
 * callback into a string in a shared list that awaitEvent polls.
 */
package tech.cylavik.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.LocalServer;

/**
 * A message the push service sends to a user reaches the listener given to init, and its tap too; a registration
 * the service fails is made again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class PushManagerTest {

    private LocalServer server;
    /**
     * CopyOnWriteArrayList because callbacks add entries while the test thread reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final IPushListener listener = new IPushListener() {
        @Override
        public void onMessagePassThroughReceived(Context context, MessageData message, int type) {
            // Only message.data is recorded, so expected events compare the payload, not the title
            // or content.
            events.add("passThrough " + message.data);
        }

        @Override
        public void onMessageReceived(Context context, MessageData message) {
            events.add("received " + message.data);
        }

        @Override
        public void onMessageClicked(Context context, MessageData message) {
            events.add("clicked " + message.data);
        }

        @Override
        public void onReceivedOtherJiPushActions(Context context, Intent intent) {
        }

        @Override
        public void onReceivedRegistration(Context context, String regId, String msg) {
            events.add("registered");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
    }

    @After
    public void tearDown() {
        // PushManager is reached through getInstance, so its registration is undone after each
        // test.
        PushManager.getInstance().unRegistPush();
        server.stop();
    }

    @Test
    public void serverMessageReachesTheListenerAndItsNotificationTapIsAClick() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PushManager.getInstance().init(app, true, 110, listener, "u42", "-1");
        awaitEvent("registered");

        // The title holds non-ASCII characters and the data holds JSON quotes and braces, so both
        // are URL-encoded; "hi" needs no encoding.
        send("userId=u42&title=" + enc("新客户") + "&content=hi&data=" + enc("{\"action\":\"callVideo\"}"));
        awaitEvent("received {\"action\":\"callVideo\"}");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title comes from the form's title field.
        assertEquals("新客户", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        // Sending the content intent stands in for the user's tap on the notification.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        awaitEvent("clicked {\"action\":\"callVideo\"}");

        // passThrough=true has no title, and the test expects the data "quiet" to arrive through
        // the pass-through callback.
        send("userId=u42&passThrough=true&data=quiet");
        awaitEvent("passThrough quiet");
    }

    @Test
    public void aRegistrationThatFailsAtStartIsMadeAgainOnceTheServiceAnswers() throws Exception {
        // Port 0 lets the system pick a free loopback port, with a backlog of one.
        try (ServerSocket down = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(LocalServer.SETTING, "127.0.0.1:" + down.getLocalPort()); // the service fails
            // accept below waits at most 10 s for init to connect, then throws and fails the test.
            down.setSoTimeout(10000);
            PushManager.getInstance().init(ApplicationProvider.getApplicationContext(), true, 110, listener, "u42", "-1");
            // The one accepted connection is closed without an answer, so the registration fails.
            // Closing the socket at the end of the try block leaves the port with no listener.
            down.accept().close();
        }
        // Points the setting at the running server before the next registration attempt.
        System.setProperty(LocalServer.SETTING, "127.0.0.1:" + server.port());
        for (int i = 0; i < 500 && !events.contains("registered"); i++) {
            // Each pass moves the main looper's clock 30 s ahead so delayed work posted to it
            // runs, for up to 500 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Thread.sleep(10);
        }
        assertTrue(events.toString(), events.contains("registered"));
    }

    /**
     * Polls up to 500 × 10 ms, running the main looper each pass. On failure the message lists the
     * events that did arrive.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /**
     * Posts the form to the server's /push/send and requires HTTP 200 before the test waits for
     * the push.
     */
    private void send(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/push/send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
