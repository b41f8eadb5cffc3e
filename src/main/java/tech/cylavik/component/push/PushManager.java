/*
 * Keeps one process-wide instance whose state init() fills: app context, listener, main-thread
 * handler, app id, user and tag. register() runs on a single worker thread, posts the form to the
 * service and stores the returned registration id. A success starts one daemon poll thread; a
 * network or parse failure schedules one retry after 30 s. The poll thread loops on long GET
 * requests while an id exists and posts each message to the main thread. unRegistPush() clears the
 * id, which ends polling, and then tells the service.
 */
package tech.cylavik.component.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tech.cylavik.component.network.EnvironmentConfig;

/**
 * The app's push channel. The vendor push SDKs (Xiaomi MiPush, JPush) are not here: in their place
 * this registers the device with the push service, binds the signed-in user to that registration,
 * and holds a long poll open on the service for the messages it queues for this device. A
 * notification message is shown as a notification and reported through
 * {@link IPushListener#onMessageReceived}; a tap on it reaches {@link IPushListener#onMessageClicked}
 * (through {@link PushClickReceiver}); a pass-through message only goes to the listener.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    /**
     * Each call path is appended here and passed through EnvironmentConfig.resolve, so the
     * local-server setting redirects it.
     */
    static final String PUSH_URL = "https://push.example/push/";
    /** How long one poll waits on the service for a message. */
    private static final int POLL_WAIT_MS = 15000;
    /** How long a registration that failed waits before it is made again. */
    private static final int REGISTER_RETRY_MS = 30000;
    private static final String CHANNEL_ID = "push";

    private static final PushManager INSTANCE = new PushManager();

    /**
     * Holds only the application context, since init takes getApplicationContext.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private IPushListener listener;
    private Handler mainHandler;
    private int appId;
    /**
     * Volatile because the caller's thread writes it and the worker thread reads it in register().
     */
    private volatile String userId = "";
    private volatile String tag = "";
    /**
     * Written by the worker and read by the poll thread, which stops once it sees null.
     */
    private volatile String registrationId;
    private Thread pollThread;
    /**
     * Touched only on the main thread, since showNotification runs from a main-handler post; the
     * first notification gets 1.
     */
    private int notificationId;
    /** Register, bind and unregister run one after another, off the caller's thread. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "push-register");
        t.setDaemon(true);
        return t;
    });
    /** Makes the registration again, until one succeeds or the device unregisters. */
    private final Runnable retryRegister = () -> worker.execute(this::register);

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    /**
     * Registers this device with the push service and starts receiving. The registration id comes
     * back through {@link IPushListener#onReceivedRegistration}.
     */
    public synchronized void init(Context context, boolean debug, int appId, IPushListener listener,
                                  String userId, String tag) {
        // register() depends on context and mainHandler set here, so init must run before
        // registPush or unRegistPush can do anything.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.appId = appId;
        this.mainHandler = new Handler(Looper.getMainLooper());
        setUserId(userId);
        this.tag = tag == null ? "" : tag;
        worker.execute(this::register);
    }

    /** Binds the user (and tag) to this device's registration. */
    public void registPush(String userId, String tag) {
        setUserId(userId);
        this.tag = tag == null ? "" : tag;
        // Before init the user and tag are only stored, and init then replaces them with its own
        // arguments.
        if (context == null) {
            return;
        }
        worker.execute(this::register);
    }

    /** Ends the registration: the service drops it and this device stops receiving. */
    public void unRegistPush() {
        if (mainHandler != null) {
            // A pending retry would register again after the id is dropped, so it is cancelled
            // first.
            mainHandler.removeCallbacks(retryRegister);
        }
        // Queued on the single worker, so it runs after any register already waiting and never
        // overlaps one.
        worker.execute(() -> {
            String id = registrationId;
            // Cleared before the poll thread is stopped, so a poll that is still returning also
            // sees null and quits.
            registrationId = null;
            stopPolling();
            if (id == null) {
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            form.put("registrationId", id);
            try {
                call("unregister", form);
            } catch (IOException | JSONException e) {
                Log.w(TAG, "unregister failed: " + e);
            }
        });
    }

    private void register() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("appId", String.valueOf(appId));
        form.put("packageName", context.getPackageName());
        form.put("userId", userId);
        form.put("tag", tag);
        // Only a success that starts from no id tells the listener; a later call sends the stored
        // id along with the new user and tag.
        boolean isNew = registrationId == null;
        if (!isNew) {
            form.put("registrationId", registrationId);
        }
        try {
            JSONObject result = call("register", form);
            if (result.optInt("code", -1) != 0) {
                Log.w(TAG, "register refused: " + result.optString("message"));
                // A refusal is logged and not retried, and polling is not started.
                return;
            }
            registrationId = result.getJSONObject("data").getString("registrationId");
        } catch (IOException | JSONException e) {
            Log.w(TAG, "register failed: " + e);
            mainHandler.removeCallbacks(retryRegister); // one retry waits, however many registrations failed
            mainHandler.postDelayed(retryRegister, REGISTER_RETRY_MS);
            return;
        }
        // Called after every success; startPolling returns early while a poll thread is alive.
        startPolling();
        if (isNew) {
            String id = registrationId;
            // The id is copied so the main-thread callback reports this value even if
            // registrationId changes later.
            mainHandler.post(() -> listener.onReceivedRegistration(context, id, "register success"));
        }
    }

    private synchronized void startPolling() {
        // Synchronized together with stopPolling, so at most one live poll thread exists.
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        pollThread = new Thread(this::pollLoop, "push-receive");
        pollThread.setDaemon(true);
        pollThread.start();
    }

    private synchronized void stopPolling() {
        if (pollThread != null) {
            // The interrupt ends the loop at its next flag check or sleep; a blocking read may
            // finish first, after which the loop sees the null id.
            pollThread.interrupt();
            pollThread = null;
        }
    }

    private void pollLoop() {
        // Retry delay in ms: after each failure it doubles, 1 s, 2 s, 4 s, 8 s, 16 s, then it is
        // capped at 30 s, and it goes back to 1 s after an accepted poll.
        long backoff = 1000;
        while (!Thread.currentThread().isInterrupted()) {
            String id = registrationId;
            if (id == null) {
                return;
            }
            try {
                // The service holds the request up to POLL_WAIT_MS; e.g. id "ab" sends
                // "poll?registrationId=ab&wait=15000".
                JSONObject result = get("poll?registrationId=" + URLEncoder.encode(id, "UTF-8")
                        + "&wait=" + POLL_WAIT_MS);
                if (result.optInt("code", -1) != 0) {
                    // The service no longer knows this registration (e.g. it restarted): register again.
                    Log.w(TAG, "poll refused: " + result.optString("message"));
                    // It then sleeps the current delay before polling again; the delay is not
                    // doubled on this path.
                    worker.execute(this::register);
                    Thread.sleep(backoff);
                    continue;
                }
                backoff = 1000;
                JSONArray messages = result.optJSONArray("data");
                // A missing or non-array "data" means no messages this round.
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    deliver(messages.getJSONObject(i));
                }
            } catch (IOException | JSONException e) {
                Log.w(TAG, "poll failed: " + e);
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException ie) {
                    // Interrupted while waiting means stopPolling ran, so the thread ends.
                    return;
                }
                backoff = Math.min(backoff * 2, 30000);
            } catch (InterruptedException e) {
                // Reached when the sleep after a refused poll is interrupted.
                return;
            }
        }
    }

    private void deliver(JSONObject json) {
        MessageData message = new MessageData();
        // optString gives "" for a missing field and optBoolean gives false, so a message without
        // "passThrough" is shown as a notification.
        message.messageId = json.optString("messageId");
        message.title = json.optString("title");
        message.content = json.optString("content");
        message.data = json.optString("data");
        boolean passThrough = json.optBoolean("passThrough");
        int type = json.optInt("type");
        // Listener calls go through the main handler, which keeps IPushListener's main-thread
        // promise.
        mainHandler.post(() -> {
            if (passThrough) {
                listener.onMessagePassThroughReceived(context, message, type);
            } else {
                // The notification is shown before the listener hears of the message.
                showNotification(message);
                listener.onMessageReceived(context, message);
            }
        });
    }

    private void showNotification(MessageData message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needed from Android O, where a notification must name a channel; creating one that
            // already exists leaves the importance the user set.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // One number serves as both the notification id and the PendingIntent request code, so
        // each notification keeps its own extras; with one shared code, FLAG_UPDATE_CURRENT would
        // rewrite the extras of earlier ones.
        int id = ++notificationId;
        PendingIntent click = PendingIntent.getBroadcast(context, id,
                PushClickReceiver.intent(context, message), flags);
        // Falls back to a platform icon when the app info has none (0).
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setAutoCancel(true)
                .setContentIntent(click);
        manager.notify(id, builder.build());
    }

    /** A tap on a notification this manager showed (from {@link PushClickReceiver}). */
    void onNotificationClicked(Context context, MessageData message) {
        // The listener is null until init, so a tap before it is dropped.
        if (listener != null) {
            listener.onMessageClicked(context, message);
        }
    }

    private JSONObject call(String path, Map<String, String> form) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(TextUtils.isEmpty(e.getValue()) ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
        return read(connection);
    }

    private JSONObject get(String pathAndQuery) throws IOException, JSONException {
        return read(open(pathAndQuery));
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(EnvironmentConfig.resolve(PUSH_URL + path)).openConnection();
        connection.setConnectTimeout(10000);
        // The read timeout is 25000 ms, the 15 s poll wait plus 10 s, so a held poll is not cut
        // off.
        connection.setReadTimeout(POLL_WAIT_MS + 10000);
        return connection;
    }

    private static JSONObject read(HttpURLConnection connection) throws IOException, JSONException {
        // getInputStream throws IOException for an HTTP error status, so such an answer is not
        // parsed; the connection is closed either way.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The whole answer must be one JSON object, or JSONException is thrown.
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
