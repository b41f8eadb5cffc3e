package com.cylavik.hfpay.listener;

/**
 * What BlueManager's reader thread receives: onNewLine gets everything read so far, as text.
 */
public interface OnReceiveMessageListener {
    void onNewLine(String s);

    void onConnectionLost(Exception e);

    void onError(Exception e);
}
