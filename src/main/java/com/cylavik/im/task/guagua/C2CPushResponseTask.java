/*
 * Builds a PushAck that carries only the given msgid and marks the task send-only; the default
 * PushAck passed with it fills the response type.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;

/**
 * Acknowledges a one-to-one message push (push cmd=1007) by its msgid; send-only.
 */
@TaskProperty(cmdID = 1007,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class C2CPushResponseTask extends NanoMarsTaskWrapper<C2CPushResponseTask, Ack.PushAck, Ack.PushAck> {

    public C2CPushResponseTask(long msgid) {
        // The msgid goes back exactly as the push carried it; no other PushAck field is set.
        super(Ack.PushAck.newBuilder().setMsgid(msgid).build(), Ack.PushAck.getDefaultInstance());
        setSendOnly(true);
    }
}
