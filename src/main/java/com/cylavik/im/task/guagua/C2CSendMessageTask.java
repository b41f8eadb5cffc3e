/*
 * Packs one one-to-one message, with sender, receiver, body, client message id, user source and
 * type, into a single C2CSendRequest for the long channel, and reports the code of the SendAck as
 * the task's error code.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.C2CSend;

/**
 * cmd=1006: sends a one-to-one message (its body in extra); the answer carries the stored msgid, timestamp and serverSeq.
 */
@TaskProperty(cmdID = 1006,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class C2CSendMessageTask extends NanoMarsTaskWrapper<C2CSendMessageTask, C2CSend.C2CSendRequest, Ack.SendAck> {

    public C2CSendMessageTask(String from, String to, String extra, long clientMsgId, String userSource, int msgType) {
        // Each string goes through nonNull, while clientMsgId and msgType are set as given. The
        // request is built once here and is immutable afterwards.
        super(C2CSend.C2CSendRequest.newBuilder().setFrom(nonNull(from)).setTo(nonNull(to)).setExtra(nonNull(extra))
                        .setClientMsgId(clientMsgId).setUserSource(nonNull(userSource)).setType(msgType).build(),
                Ack.SendAck.getDefaultInstance());
    }

    @Override
    public int getErrCode() {
        return response.getCode();
    }
}
