/*
 * Turns a sender, a receiver and a batch of message ids into one read-receipt request for the long
 * channel only, and reports the code of the server's SendAck as the task's error code.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.ReceiptRead;

/**
 * cmd=1025: marks the messages {@code to} sent as read; {@code to} gets the receipt push (cmd 1026).
 */
@TaskProperty(cmdID = 1025,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class C2CReceiptReadSendTask extends NanoMarsTaskWrapper<C2CReceiptReadSendTask, ReceiptRead.C2CReceiptReadRequest, Ack.SendAck> {

    public C2CReceiptReadSendTask(String from, String to, long[] msgIds) {
        super(build(from, to, msgIds), Ack.SendAck.getDefaultInstance());
    }

    private static ReceiptRead.C2CReceiptReadRequest build(String from, String to, long[] msgIds) {
        ReceiptRead.C2CReceiptReadRequest.Builder builder = ReceiptRead.C2CReceiptReadRequest.newBuilder()
                .setFrom(nonNull(from)).setTo(nonNull(to));
        // Ids are added in array order, duplicates included. An empty array gives a request with
        // no msgids, and a null array throws NullPointerException here, inside the constructor.
        for (long msgId : msgIds) {
            builder.addMsgids(msgId);
        }
        return builder.build();
    }

    @Override
    public int getErrCode() {
        return response.getCode();
    }
}
