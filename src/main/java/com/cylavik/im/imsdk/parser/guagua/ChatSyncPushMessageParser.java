/*
 * Handles command 1018, which refreshes one entry of the recent conversation list. It decodes the
 * protobuf, converts the chat id and maps the chat type to a conversation type. It then passes
 * these, with the control type, to ConversationManager.refreshConvList and acknowledges the
 * message id.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.conv.ConversationManager;
import com.cylavik.im.model.comm.CommonUtils;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.task.guagua.ChatSyncPushResponseTask;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.cylavik.pigeon.protocol.protobuf.ChatSyncPush;
import com.tencent.mars.xlog.Log;

/**
 * 聊天消息同步，同步所有最近聊过的单聊、群聊列表（已经被拉的 cmd=1018
 */

public class ChatSyncPushMessageParser implements IParser
{
    private static final String TAG = "ChatSyncPushMessageParser";
    @Override
    public boolean parseData(byte[] body)
    {
        try
        {
            ChatSyncPush.ChatSyncPushRequest request = ChatSyncPush.ChatSyncPushRequest.parseFrom(body);
            long msgId = request.getMsgid();
            int chatType = request.getChatType();
            // Only a decode failure is caught below; an exception from convertUID2Long propagates
            // to the caller and no acknowledgement is sent.
            long chatId = TypeConvert.convertUID2Long(request.getChatId());
            int type = request.getCtrlType();
            int convType = CommonUtils.getInstance().chatType2ConvType(chatType);
            long timestamp = request.getMsgid();

            ConversationManager.getInstance().refreshConvList(chatId, convType, type, timestamp, false);

            MarsManager.send(new ChatSyncPushResponseTask(msgId));

            return true;
        }catch(InvalidProtocolBufferException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
            return false;
        }
    }

    @Override
    public int getCmdId()
    {
        return 1018;
    }
}
