/*
 * Sends one read receipt for a batch of group messages over the long channel only, naming the
 * group by its numeric id, and reports the code of the SendAck as the task's error code.
 */
package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.ReceiptRead;

/**
 * cmd=1027: marks messages of the group as read by {@code from}.
 */
@TaskProperty(cmdID = 1027,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class C2GReceiptReadSendTask extends NanoMarsTaskWrapper<C2GReceiptReadSendTask, ReceiptRead.C2GReceiptReadRequest, Ack.SendAck> {

    public C2GReceiptReadSendTask(String from, long groupId, long[] msgIds) {
        super(build(from, groupId, msgIds), Ack.SendAck.getDefaultInstance());
    }

    private static ReceiptRead.C2GReceiptReadRequest build(String from, long groupId, long[] msgIds) {
        ReceiptRead.C2GReceiptReadRequest.Builder builder = ReceiptRead.C2GReceiptReadRequest.newBuilder()
                .setFrom(nonNull(from)).setGroup(groupId);
        // Ids keep their array order, duplicates included. An empty array sends no msgids, and a
        // null array throws NullPointerException while the task is being constructed.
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
