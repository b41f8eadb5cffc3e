/*
 * Stand-in for Tencent LiteAV's TXLivePushConfig (com.tencent.rtmp): the pusher's settings. The project's live room
 * sets the defaults only, so it holds nothing.
 */
package com.tencent.rtmp;

public class TXLivePushConfig {
}
