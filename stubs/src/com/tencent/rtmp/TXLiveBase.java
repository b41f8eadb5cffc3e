/*
 * Stand-in for Tencent LiteAV's TXLiveBase (com.tencent.rtmp), an engine no registry serves. Only the member the
 * project calls: the app's MyApplication hands it the licence URL and key (com.cylavik.live.Constants). The engine
 * verifies its licence with the vendor's licence service, which can't be had here; like a licence server's
 * stand-in, this one always refuses: no licence is ever valid, so TXLivePusher.startPusher refuses every push.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {

    private static final TXLiveBase INSTANCE = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
    }
}
