package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the local stand-in server: push delivery (in place of the vendor push services).
 * <ul>
 * <li>POST /push/register (appId, packageName, userId, tag, [registrationId]): makes a registration for a
 * device (or updates the one named) and binds the user to it; messages held for that user move to it.
 * Answers {registrationId}.</li>
 * <li>POST /push/unregister (registrationId): drops it.</li>
 * <li>GET /push/poll?registrationId=&amp;wait=ms: the messages queued for the registration, waiting up to
 * wait ms (at most 30 s) for the first. An unknown registration answers code 1.</li>
 * <li>POST /push/send (userId or registrationId, title, content, data, passThrough, type): queues a message
 * for that registration, or for every registration of the user (held until one registers if there is
 * none). Answers {messageId, delivered}.</li>
 * </ul>
 */
final class PushRoutes implements LocalServer.Routes {

    static final String PREFIX = "/push/";

    /** One server's push state. */
    private static final class State {
        final AtomicInteger ids = new AtomicInteger();
        final Map<String, Registration> registrations = new ConcurrentHashMap<>();
        /** Messages for users with no registration yet. */
        final Map<String, List<JSONObject>> held = new ConcurrentHashMap<>();
    }

    private static final class Registration {
        volatile String userId = "";
        final BlockingQueue<JSONObject> queue = new LinkedBlockingQueue<>();
    }

    @Override
    public void register(LocalServer server) {
        State state = new State();
        server.route(PREFIX + "register", request -> {
            Map<String, String> p = request.params();
            String id = p.get("registrationId");
            if (id == null || id.isEmpty()) {
                id = "reg-" + state.ids.incrementAndGet();
            }
            Registration registration = state.registrations.computeIfAbsent(id, k -> new Registration());
            String userId = p.getOrDefault("userId", "");
            registration.userId = userId;
            if (!userId.isEmpty()) {
                List<JSONObject> waiting = state.held.remove(userId);
                if (waiting != null) {
                    registration.queue.addAll(waiting);
                }
            }
            JSONObject data = new JSONObject();
            data.put("registrationId", id);
            request.respondResult(0, "ok", data);
        });
        server.route(PREFIX + "unregister", request -> {
            Registration removed = state.registrations.remove(request.params().getOrDefault("registrationId", ""));
            request.respondResult(removed != null ? 0 : 1, removed != null ? "ok" : "unknown registration", null);
        });
        server.route(PREFIX + "poll", request -> {
            Map<String, String> p = request.params();
            Registration registration = state.registrations.get(p.getOrDefault("registrationId", ""));
            if (registration == null) {
                request.respondResult(1, "unknown registration", null);
                return;
            }
            long wait = Math.min(Long.parseLong(p.getOrDefault("wait", "0")), 30000);
            List<JSONObject> out = new ArrayList<>();
            try {
                JSONObject first = registration.queue.poll(wait, TimeUnit.MILLISECONDS);
                if (first != null) {
                    out.add(first);
                    registration.queue.drainTo(out);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            request.respondResult(0, "ok", new JSONArray(new ArrayList<>(out)));
        });
        server.route(PREFIX + "send", request -> {
            Map<String, String> p = request.params();
            JSONObject message = new JSONObject(true);
            message.put("messageId", "msg-" + state.ids.incrementAndGet());
            message.put("title", p.getOrDefault("title", ""));
            message.put("content", p.getOrDefault("content", ""));
            message.put("data", p.getOrDefault("data", ""));
            message.put("passThrough", Boolean.parseBoolean(p.getOrDefault("passThrough", "false")));
            message.put("type", Integer.parseInt(p.getOrDefault("type", "0")));
            int delivered = 0;
            String registrationId = p.getOrDefault("registrationId", "");
            String userId = p.getOrDefault("userId", "");
            if (!registrationId.isEmpty()) {
                Registration registration = state.registrations.get(registrationId);
                if (registration == null) {
                    request.respondResult(1, "unknown registration", null);
                    return;
                }
                registration.queue.add(message);
                delivered = 1;
            } else if (!userId.isEmpty()) {
                for (Registration registration : state.registrations.values()) {
                    if (userId.equals(registration.userId)) {
                        registration.queue.add(message);
                        delivered++;
                    }
                }
                if (delivered == 0) {
                    state.held.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(message);
                }
            } else {
                request.respondResult(1, "userId or registrationId required", null);
                return;
            }
            JSONObject data = new JSONObject(true);
            data.put("messageId", message.getString("messageId"));
            data.put("delivered", delivered);
            request.respondResult(0, "ok", data);
        });
    }
}
