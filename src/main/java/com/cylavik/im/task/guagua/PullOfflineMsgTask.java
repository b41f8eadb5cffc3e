package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.PullOfflineMsg;

/**
 * cmd=1010: the messages held for the user while it was offline (serverSeq above lastCallback), by chat; only the given chats when there are any.
 */
@TaskProperty(cmdID = 1010,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class PullOfflineMsgTask extends NanoMarsTaskWrapper<PullOfflineMsgTask, PullOfflineMsg.PullOfflineMsgRequest, PullOfflineMsg.PullOfflineMsgResponse> {

    public PullOfflineMsgTask(long lastCallback, PullOfflineMsg.Chat[] chats, ITaskCallBack<PullOfflineMsgTask> callBack) {
        super(build(lastCallback, chats), PullOfflineMsg.PullOfflineMsgResponse.getDefaultInstance());
        setTaskCallBack(callBack);
    }

    private static PullOfflineMsg.PullOfflineMsgRequest build(long lastCallback, PullOfflineMsg.Chat[] chats) {
        PullOfflineMsg.PullOfflineMsgRequest.Builder builder = PullOfflineMsg.PullOfflineMsgRequest.newBuilder()
                .setLastCallback(lastCallback);
        if (chats != null) {
            for (PullOfflineMsg.Chat chat : chats) {
                builder.addChats(chat);
            }
        }
        return builder.build();
    }

    /** Drops the messages once they have been read. */
    public void clearResp() {
        response = PullOfflineMsg.PullOfflineMsgResponse.getDefaultInstance();
    }
}
