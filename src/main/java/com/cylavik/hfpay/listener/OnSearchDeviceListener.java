package com.cylavik.hfpay.listener;

import com.cylavik.hfpay.bean.SearchResult;

/**
 * BlueManager.searchDevices' findings: bonded devices and discovered ones (onNewDeviceFound), a device
 * that finished bonding (onNewDeviceBonded), the discovery's start and end.
 */
public interface OnSearchDeviceListener {
    void onStartDiscovery();

    void onNewDeviceFound(SearchResult device);

    void onNewDeviceBonded(SearchResult device);

    void onSearchCompleted();

    void onError(Exception e);
}
