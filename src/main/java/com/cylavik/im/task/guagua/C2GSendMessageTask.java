package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.C2GSend;

/**
 * cmd=1008: sends a message (its body in extra) to the group {@code to}; the answer carries the stored msgid, timestamp and serverSeq.
 */
@TaskProperty(cmdID = 1008,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class C2GSendMessageTask extends NanoMarsTaskWrapper<C2GSendMessageTask, C2GSend.C2GSendRequest, Ack.SendAck> {

    public C2GSendMessageTask(String from, String to, long clientMsgId, String extra, int msgType) {
        super(C2GSend.C2GSendRequest.newBuilder().setFrom(nonNull(from)).setTo(nonNull(to)).setClientMsgId(clientMsgId)
                        .setExtra(nonNull(extra)).setType(msgType).build(),
                Ack.SendAck.getDefaultInstance());
    }

    @Override
    public int getErrCode() {
        return response.getCode();
    }
}
