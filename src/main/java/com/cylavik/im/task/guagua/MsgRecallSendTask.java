/*
 * Builds the recall request once, in the constructor, and waits for a SendAck answer; unlike the
 * typing tasks, its outcome comes from that answer's code.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.MsgRecall;

/**
 * cmd=1019: recalls the message clientMsgId sent to {@code to} (cvtp: 1 one-to-one, 2 group); the peers get the recall push (cmd 1020).
 */
@TaskProperty(cmdID = 1019,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class MsgRecallSendTask extends NanoMarsTaskWrapper<MsgRecallSendTask, MsgRecall.MsgRecallRequest, Ack.SendAck> {

    public MsgRecallSendTask(String from, String to, long clientMsgId, int cvtp, long dataTime) {
        super(MsgRecall.MsgRecallRequest.newBuilder().setFrom(nonNull(from)).setTo(nonNull(to)).setMsgid(clientMsgId)
                        .setChatType(cvtp).setDataTime(dataTime).build(),
                Ack.SendAck.getDefaultInstance());
    }

    @Override
    public int getErrCode() {
        // Before an answer is decoded, response is the default SendAck, so this reads 0;
        // afterwards it is the server's code, which onSuccess callers must still check.
        return response.getCode();
    }
}
