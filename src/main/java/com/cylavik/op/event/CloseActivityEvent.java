package com.cylavik.op.event;

/**
 * Holds no fields; receivers react to the event type alone.
 */
public class CloseActivityEvent {
}
