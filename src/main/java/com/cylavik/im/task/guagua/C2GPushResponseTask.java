/*
 * Acknowledges a group push by sending a PushAck with only its msgid, and marks the task
 * send-only; the default PushAck passed along fills the response type.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;

/**
 * Acknowledges a group message push (push cmd=1009) by its msgid; send-only.
 */
@TaskProperty(cmdID = 1009,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class C2GPushResponseTask extends NanoMarsTaskWrapper<C2GPushResponseTask, Ack.PushAck, Ack.PushAck> {

    public C2GPushResponseTask(long msgid) {
        // The msgid is echoed unchanged; no other field of the ack is set.
        super(Ack.PushAck.newBuilder().setMsgid(msgid).build(), Ack.PushAck.getDefaultInstance());
        setSendOnly(true);
    }
}
