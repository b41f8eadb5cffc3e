/*
 * Event pairing an integer publish event code with an error message text.
 */
package com.cylavik.live.event;

public class LivePublishErrorEvent {
    public int eventCode;
    public String errorMessage;

    public LivePublishErrorEvent(int eventCode, String errorMessage) {
        this.eventCode = eventCode;
        this.errorMessage = errorMessage;
    }

}
