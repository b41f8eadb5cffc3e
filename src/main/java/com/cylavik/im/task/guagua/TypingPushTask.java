/*
 * Writes one acknowledgement frame naming sender and receiver, and ends as soon as that frame is
 * written; no answer is decoded.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.TypingSend;

/**
 * Acknowledges a typing push (cmd=1031) with its sender and receiver; send-only.
 */
@TaskProperty(cmdID = 1031,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class TypingPushTask extends NanoMarsTaskWrapper<TypingPushTask, TypingSend.TypingSendRequest, TypingSend.TypingSendRequest> {

    public TypingPushTask(String from, String to) {
        super(TypingSend.TypingSendRequest.newBuilder().setFrom(nonNull(from)).setTo(nonNull(to)).build(),
                TypingSend.TypingSendRequest.getDefaultInstance());
        // Without this, the proxy would keep the task in flight waiting for an answer and, if none
        // came, end it with a timeout after 15 s.
        setSendOnly(true);
    }
}
