package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.C2GCall;

/**
 * cmd=2001: sends a call signal to the group's members, who get it as a group call push (cmd 2002).
 */
@TaskProperty(cmdID = 2001,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class C2GCallSendTask extends NanoMarsTaskWrapper<C2GCallSendTask, C2GCall.C2GCallRequest, Ack.SendAck> {

    public C2GCallSendTask(C2GCall.C2GCallRequest request) {
        super(request, Ack.SendAck.getDefaultInstance());
    }

    @Override
    public int getErrCode() {
        return response.getCode();
    }
}
