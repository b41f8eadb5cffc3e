package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.C2CCall;

/**
 * cmd=1032: sends a call signal to {@code to}, who gets it as a call push (cmd 1033).
 */
@TaskProperty(cmdID = 1032,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class C2CCallSendTask extends NanoMarsTaskWrapper<C2CCallSendTask, C2CCall.C2CCallRequest, Ack.SendAck> {

    public C2CCallSendTask(C2CCall.C2CCallRequest request) {
        super(request, Ack.SendAck.getDefaultInstance());
    }

    @Override
    public int getErrCode() {
        return response.getCode();
    }
}
