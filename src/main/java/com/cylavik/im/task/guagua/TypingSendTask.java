/*
 * Sends one typing notice and ends the task once the frame is on the link; a null sender or
 * receiver is sent as an empty string.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.TypingSend;

/**
 * cmd=1030: tells {@code to} that {@code from} is typing (push cmd 1031); send-only.
 */
@TaskProperty(cmdID = 1030,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class TypingSendTask extends NanoMarsTaskWrapper<TypingSendTask, TypingSend.TypingSendRequest, TypingSend.TypingSendRequest> {

    public TypingSendTask(String from, String to) {
        super(TypingSend.TypingSendRequest.newBuilder().setFrom(nonNull(from)).setTo(nonNull(to)).build(),
                TypingSend.TypingSendRequest.getDefaultInstance());
        // Send-only tasks never enter the proxy's in-flight map, so the 15 s timeout finds nothing
        // pending and the callback sees success at write time.
        setSendOnly(true);
    }
}
