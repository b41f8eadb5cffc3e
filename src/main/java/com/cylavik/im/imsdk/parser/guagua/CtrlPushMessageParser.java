/*
 * Handles command 1012 group control pushes in the older format, where the conversation is always
 * the group field with conversation type 2. It builds a control ChatMsgEntity, marks its
 * visibility and lets CtrlMsgUtils act on it. It then pulls group info, stores the message and
 * acknowledges the message id, raising no local event. A decode failure or a group id below 1
 * returns false without acknowledgement.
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
import com.cylavik.im.imsdk.utils.Constants;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.task.guagua.GroupCtrlPushResponseTask;
import com.cylavik.pigeon.protocol.protobuf.CtrlPush;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;

/**
 * 群成员变更推送 CMD＝1012
 */

public class CtrlPushMessageParser implements IParser
{
    private static final String TAG = "CtrlPushMessageParser";
    @Override
    public boolean parseData(byte[] body)
    {
        try
        {
            CtrlPush.CtrlPushRequest request = CtrlPush.CtrlPushRequest.parseFrom(body);
            Log.i(TAG, "CtrlNewPus{" +
                    "" +
                    ", content=" + request.getContent() +
                    ", type=" + request.getMsgid() +
                    ", msgType=" + request.getType() +
                    ", group=" + request.getGroup() +
                    ", groupname=" + request.getGroupname() +
                    ", ChangeContent=" + request.getChangeContent() +
                    '}');

            long convId = request.getGroup();
            if(convId < 1)
            {
                return false;
            }
            String changeContent = request.getChangeContent();
            // changeContent is used unless CommonUtils.isNull reports it as null and content is
            // non-empty, in which case content is used.
            String content = CommonUtils.getInstance().isNull(changeContent) && !TextUtils.isEmpty(request.getContent()) ? request.getContent() : changeContent;

            ChatMsgEntity entity = ImChatMsgHelper.getInstance().createChatMsgFromServer(convId, 2,
                    request.getMsgid(), request.getType(), request.getTimestamp(), content);
            entity.setCmdId(getCmdId());
            entity.setFrom(request.getFrom());
            entity.setServerSeq(request.getServerSeq());
            entity.setMsgSource(1);

            MessageUtils.getInstance().setMsgIsVisible(entity);

            CtrlMsgUtils.getInstance().handleCtrlMsg(entity);

            // Group info is pulled for every accepted push, since the conversation here is always
            // a group.
            GroupManager.getInstance().pullGroupInfo(entity.getConvId());

            MessageManager.getInstance().addChatMsgToConversation(entity);

            // Groups listed in Constants.ANNUAL_GROUPS are stored like any other but get no
            // acknowledgement; parseData still returns true for them.
            if(!Arrays.asList(Constants.ANNUAL_GROUPS).contains(convId))
            {
                MarsManager.send(new GroupCtrlPushResponseTask(request.getMsgid()));
            }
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
        return 1012;
    }
}
