package com.cylavik.hfpay.listener;

/**
 * BlueManager.connectDevice's progress. The calls after onConnectStart come from BlueManager's worker
 * thread.
 */
public interface OnConnectListener {
    void onConnectStart();

    void onConnectting();

    void onConnectFailed();

    void onConectSuccess(String mac);

    void onError(Exception e);
}
