/*
 * Routes integer event ids to registered handlers. Each handler gives its id-to-action map once,
 * at registration, and sendEvent posts every matching action to the main looper, so actions never
 * run on the sender's thread.
 */
package com.cylavik.im.model.event;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's local events (e.g. 268435525 a new message, 268435457 a conversation to refresh): each event goes to
 * the handlers registered for its id, run on the main thread.
 */
public class LocalEventManager {

    /**
     * Keyed by handler instance; the concurrent map lets sendEvent iterate while other threads
     * register or unregister.
     */
    private final Map<EventHandler, Map<Integer, EventHandler.RunnableEvent>> handlers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Holder {
        private static final LocalEventManager INSTANCE = new LocalEventManager();
    }

    public static LocalEventManager getInstance() {
        return Holder.INSTANCE;
    }

    public void registerHandler(EventHandler handler) {
        // A null handler or map registers nothing, and registering the same handler again replaces
        // its map.
        Map<Integer, EventHandler.RunnableEvent> events = handler == null ? null : handler.registerEvents();
        if (events != null) {
            handlers.put(handler, events);
        }
    }

    public void unregisterHandler(EventHandler handler) {
        if (handler != null) {
            handlers.remove(handler);
        }
    }

    public void sendEvent(int eventId) {
        sendEvent(eventId, null);
    }

    public void sendEvent(int eventId, final Object data) {
        for (Map<Integer, EventHandler.RunnableEvent> events : handlers.values()) {
            final EventHandler.RunnableEvent event = events.get(eventId);
            if (event != null) {
                // Posted, not run inline; an action already posted still runs if its handler is
                // unregistered before the main thread reaches it. An id that no handler maps does
                // nothing.
                mainHandler.post(() -> event.run(data));
            }
        }
    }
}
