/*
 * Stand-in for Tencent LiteAV's TXLiveConstants (com.tencent.rtmp): the constants the project's live room
 * (com.cylavik.im.livevideo.liveroom.LiveRoom) uses, with the SDK's values.
 */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;
    public static final int PUSH_WARNING_NET_BUSY = 1101;
    public static final int PUSH_ERR_OPEN_CAMERA_FAIL = -1301;
    public static final int PUSH_ERR_OPEN_MIC_FAIL = -1302;
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;

    public static final String EVT_DESCRIPTION = "EVT_MSG";
}
