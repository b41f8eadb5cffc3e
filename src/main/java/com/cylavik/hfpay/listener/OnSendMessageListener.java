package com.cylavik.hfpay.listener;

/**
 * BlueManager.sendMessage's outcome, called from its writer thread (or at once when not connected).
 */
public interface OnSendMessageListener {
    void onSuccess(int status, String response);

    void onConnectionLost(Exception e);

    void onError(Exception e);
}
