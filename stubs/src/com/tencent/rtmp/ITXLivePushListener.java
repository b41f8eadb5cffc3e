/*
 * Stand-in for Tencent LiteAV's ITXLivePushListener (com.tencent.rtmp): the pusher's events (TXLiveConstants.PUSH_*)
 * and its network status, as the SDK declares them.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
