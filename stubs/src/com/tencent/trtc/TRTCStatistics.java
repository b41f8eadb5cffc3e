/*
 * Stand-in for Tencent TRTC's TRTCStatistics (com.tencent.trtc): a call's statistics as the SDK reports them
 * (TRTCCloudListener.onStatistics): the bytes sent so far, the one figure the stand-in engine counts.
 */
package com.tencent.trtc;

public class TRTCStatistics {
    public long sendBytes;
}
