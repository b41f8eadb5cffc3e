/*
 * Handles command 1036 control pushes in the format that carries a chat type and chat id. It
 * settles the conversation and builds a control ChatMsgEntity for CtrlMsgUtils to handle. It then
 * refreshes group info for group conversations, stores the message, raises a local event and
 * acknowledges the message id. Pushes with chat type -1 are acknowledged and dropped.
 */
package com.cylavik.im.imsdk.parser.guagua;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.group.GroupManager;
import com.cylavik.im.imsdk.msg.CtrlMsgUtils;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.imsdk.msg.MessageUtils;
import com.cylavik.im.imsdk.utils.CommonUtils;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.task.guagua.GroupCtrlPushResponseTask;
import com.cylavik.pigeon.protocol.protobuf.CtrlPush;
import com.tencent.mars.xlog.Log;

/**
 * 群成员变更推送 （新协议）CMD=1036
 * 修改后聊天类型chatType enum(－１:  Unknown,  0: 	C2C, 1:  C2G, 2:    G2G)
 */

public class CtrlNewPushMessageParser implements IParser
{
    private static final String TAG = "CtrlNewPushMessageParser";
    @Override
    public boolean parseData(byte[] body)
    {
        try
        {
            CtrlPush.CtrlPushRequest request = CtrlPush.CtrlPushRequest.parseFrom(body);
             Log.i(TAG, "CtrlNewPus{" +
                    "content=" + request.getContent() +
                    ", from=" + request.getFrom() +
                    ", msgId=" + request.getMsgid() +
                    ", msgType=" + request.getType() +
                    ", group=" + request.getGroup() +
                    ", groupname=" + request.getGroupname() +
                    ", chatType=" + request.getChatType() +
                    ", chatId=" + request.getChatId() +
                    ", changeContent=" + request.getChangeContent() +
                    '}');

        // Chat id and type are used as sent, except for chat type 2 with no chat id, which falls
        // back to the group field. Example: chatType 2, chatId 0, group 88 gives convId 88 and
        // convType 2; chatType 0 with chatId 5 keeps convId 5 and convType 0.
        long convId = request.getChatId();
        int convType = request.getChatType();
        if(request.getChatType() == 2)
        {
            if (convId <= 0)
            {
                //如果chatId没有，兼容老接口，老接口chatId为空
                convId = request.getGroup();
                convType = 2;

            }
        }
        else if(request.getChatType() == -1)
        {
                //如果chatType = －１,兼容老接口，直接返回成功，忽略老接口消息，老接口chatId为空
                MarsManager.send(new GroupCtrlPushResponseTask(request.getMsgid()));
                // The message is acknowledged, but nothing is stored, no event is raised and no
                // group info is pulled.
                return true;
        }

            // A conversation id below 1 returns false without acknowledgement.
            if (convId < 1) {
                return false;
            }
            String changeContent = request.getChangeContent();
            // changeContent is used unless CommonUtils.isNull reports it as null and content is
            // non-empty, in which case content is used.
            String content = CommonUtils.getInstance().isNull(changeContent) && !TextUtils.isEmpty(request.getContent()) ? request.getContent() : changeContent;

            // Control messages keep the server type as is, without the 100 offset the chat parsers
            // add.
            ChatMsgEntity entity = ImChatMsgHelper.getInstance().createChatMsgFromServer(convId, convType, request.getMsgid(),
                    request.getType(), request.getTimestamp(), content);
            entity.setCmdId(getCmdId());
            entity.setFrom(request.getFrom());
            entity.setServerSeq(request.getServerSeq());
            entity.setMsgSource(1);

            MessageUtils.getInstance().setMsgIsVisible(entity);

            CtrlMsgUtils.getInstance().handleCtrlMsg(entity);
            // Group info is pulled only for conversation type 2; other chat types skip it.
            if(convType == 2){
                GroupManager.getInstance().pullGroupInfo(entity.getConvId());
            }

            MessageManager.getInstance().addChatMsgToConversation(entity);

            LocalEventManager.getInstance().sendEvent(268435525, entity);

            MarsManager.send(new GroupCtrlPushResponseTask(request.getMsgid()));
            return true;
        } catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
            return false;
        }
    }

    @Override
    public int getCmdId()
    {
        return 1036;
    }
}
