/*
 * Turns a command 1009 group push into a chat message with conversation type 2, keyed by the group
 * id. It decodes the protobuf, builds and enriches a ChatMsgEntity, adds it to the conversation,
 * raises a local event, acknowledges the message id and logs the fields. A system notification
 * follows only when ImSdkManager has a push class set. A body that fails to decode or a group id
 * below 1 returns false without acknowledgement.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.imsdk.parser.MessageProcess;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.task.guagua.C2GPushResponseTask;
import com.cylavik.pigeon.protocol.protobuf.C2GPush;
import com.tencent.mars.xlog.Log;

/**
 * C2G推送cmd=1009
 */

public class C2GPushMessageParser implements IParser {
    private final static String TAG = "C2GPushMessageParser";
    @Override
    public boolean parseData(byte[] body) {
        try {
            C2GPush.C2GPushRequest request = C2GPush.C2GPushRequest.parseFrom(body);

            long convId = request.getGroup();
            if(convId < 1)
            {
                return false;
            }
            // The type is offset by 100 as in the one-to-one parser, so a pushed type 2 is stored
            // as 102.
            ChatMsgEntity entity = ImChatMsgHelper.getInstance().createChatMsgFromServer(convId, 2, request.getMsgid(),
                    request.getType() + 100, request.getTimestamp(), request.getContent());
            entity.setCmdId(getCmdId());
            entity.setFrom(request.getFrom());
            entity.setFromName(request.getFromName());
            entity.setServerSeq(request.getServerSeq());
            entity.setMsgSource(1);

            ImChatMsgHelper.getInstance().extractDataFromServer(entity);

            Log.e(TAG, "convId is===" + entity.toString());
            MessageManager.getInstance().addChatMsgToConversation(entity);

            LocalEventManager.getInstance().sendEvent(268435525, entity);

            // The acknowledgement goes out before the notification step, so an exception there
            // comes after the server has already been answered.
            MarsManager.send(new C2GPushResponseTask(request.getMsgid()));

            Log.i(TAG, "push C2G message: " + getCmdId());

            Log.i(TAG, "sender Id: " + request.getFrom());
            Log.i(TAG, "msg content: " + request.getContent());
            Log.i(TAG, "msg id: " + request.getMsgid());
            Log.i(TAG, "msg type: " + request.getType());
            Log.i(TAG, "group id: " + request.getGroup());
            Log.i(TAG, "sender name: " + request.getFromName());

            // The one-to-one parser in this package has no such step; here the notification is
            // raised right after the message is stored.
            if (ImSdkManager.getInstance().getPushClass() != null) {
                MessageProcess.getInstance().sendNotification(entity, true);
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
    public int getCmdId() {
        return 1009;
    }
}
