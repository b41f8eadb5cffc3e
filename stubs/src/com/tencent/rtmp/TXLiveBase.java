/*
 * Stand-in for Tencent LiteAV's TXLiveBase (com.tencent.rtmp), an engine no registry serves. Only the member the
 * project calls: the app's MyApplication hands it the licence URL and key (com.cylavik.live.Constants). The engine
 * checks its licence natively; this stand-in checks nothing: it keeps what it was given.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {

    private static final TXLiveBase INSTANCE = new TXLiveBase();

    private volatile String licenceUrl;
    private volatile String licenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }
}
