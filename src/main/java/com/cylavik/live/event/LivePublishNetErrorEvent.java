/*
 * Event carrying only the integer code of a publish network error.
 */
package com.cylavik.live.event;

public class LivePublishNetErrorEvent {
    public int eventCode;

    public LivePublishNetErrorEvent(int eventCode) {
        this.eventCode = eventCode;
    }
}
