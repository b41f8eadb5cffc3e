package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;

/**
 * Acknowledges a control message push (cmd 1012 or 1036) by its msgid, sent as cmd 1036; send-only.
 */
@TaskProperty(cmdID = 1036,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class GroupCtrlPushResponseTask extends NanoMarsTaskWrapper<GroupCtrlPushResponseTask, Ack.PushAck, Ack.PushAck> {

    public GroupCtrlPushResponseTask(long msgid) {
        super(Ack.PushAck.newBuilder().setMsgid(msgid).build(), Ack.PushAck.getDefaultInstance());
        setSendOnly(true);
    }
}
