package com.torsavex.crm.tech.network.event;

/**
 * EventBus event posted when a request fails: its code and message.
 */
public class InvalidEvent {

    public final int code;
    public final String message;

    public InvalidEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
