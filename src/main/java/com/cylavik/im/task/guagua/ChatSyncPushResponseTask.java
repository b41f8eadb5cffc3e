/*
 * Answers a chat-sync push with a PushAck that holds only its msgid, and marks the task send-only;
 * the default PushAck passed along fills the response type.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;

/**
 * Acknowledges a chat-sync push (push cmd=1018) by its msgid; send-only.
 */
@TaskProperty(cmdID = 1018,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class ChatSyncPushResponseTask extends NanoMarsTaskWrapper<ChatSyncPushResponseTask, Ack.PushAck, Ack.PushAck> {

    public ChatSyncPushResponseTask(long msgid) {
        // Only the msgid is set on the ack, exactly as the push carried it.
        super(Ack.PushAck.newBuilder().setMsgid(msgid).build(), Ack.PushAck.getDefaultInstance());
        setSendOnly(true);
    }
}
