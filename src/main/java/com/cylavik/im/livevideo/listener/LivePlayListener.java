package com.cylavik.im.livevideo.listener;

import android.os.Bundle;

/**
 * What a live room (LiveRoom) reports about its stream: events by the room's codes (1000 the microphone failed to
 * open, 1001 the camera failed to open, 1002 the network is poor, 1003 the stream lost its server, 1004 the push is
 * connected, 1005 the push began) with the engine's description, and the engine's network status.
 */
public interface LivePlayListener {
    void onPlayEvent(int event, Bundle bundle);

    void onNetStatus(Bundle bundle);
}
