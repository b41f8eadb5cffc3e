package com.cylavik.im.model.event;

import java.util.Map;

/**
 * A receiver of local events (LocalEventManager): the event ids it handles, each with what to run.
 */
public abstract class EventHandler {

    public interface RunnableEvent {
        void run(Object o);
    }

    protected abstract Map<Integer, RunnableEvent> registerEvents();
}
