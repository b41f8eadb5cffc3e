package com.cylavik.im.wrapper.remote;

/**
 * Receives the pushes of the command ids it is registered for (MarsServiceProxy.setOnPushMessageListener).
 */
public interface PushMessageHandler {
    void process(PushMessage message);
}
