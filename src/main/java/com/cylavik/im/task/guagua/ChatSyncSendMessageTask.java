package com.cylavik.im.task.guagua;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.ChatSync;

/**
 * cmd=1017: asks the server to sync the user's recent chats; it answers, then pushes one chat-sync (cmd 1018) per chat.
 */
@TaskProperty(cmdID = 1017,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class ChatSyncSendMessageTask extends NanoMarsTaskWrapper<ChatSyncSendMessageTask, ChatSync.ChatSyncRequest, Ack.SendAck> {

    public ChatSyncSendMessageTask(String from, int cmd, int naoMiao) {
        super(ChatSync.ChatSyncRequest.newBuilder().setFrom(nonNull(from)).setCmd(cmd).setNaoMiao(naoMiao).build(),
                Ack.SendAck.getDefaultInstance());
    }

    @Override
    public int getErrCode() {
        return response.getCode();
    }
}
