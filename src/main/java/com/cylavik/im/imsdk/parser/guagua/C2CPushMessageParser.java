/*
 * Turns a command 1007 one-to-one push into a chat message. It decodes the protobuf and takes the
 * other party's uid as the conversation. It then builds and enriches a ChatMsgEntity with
 * conversation type 1, adds it to its conversation, raises a local event and acknowledges the
 * message id to the server. A body that fails to decode, an unconvertible uid or a conversation id
 * below 1 returns false with no acknowledgement.
 */
package com.cylavik.im.imsdk.parser.guagua;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.task.guagua.C2CPushResponseTask;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.cylavik.pigeon.protocol.protobuf.C2CPush;
import com.tencent.mars.xlog.Log;

/**
 * C2C推送cmd=1007
 */

public class C2CPushMessageParser implements IParser
{
    private final static String TAG = "C2CPushMessageParser";
    @Override
    public int getCmdId() {
        return 1007;
    }

    @Override
    public boolean parseData(byte[] body)
    {
        try {
            C2CPush.C2CPushRequest request = C2CPush.C2CPushRequest.parseFrom(body);

            long convId = -1;
            try
            {
                // The conversation is keyed by the other party: when the sender is this account
                // the recipient's uid is used, otherwise the sender's uid.
                if(TextUtils.equals(request.getFrom(), IMLibManager.getInstance().getUid()))
                {
                    convId = TypeConvert.convertUID2Long(request.getTo());

                }
                else
                    {
                    convId = TypeConvert.convertUID2Long(request.getFrom());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e(TAG, "convId is illegal.");
                Log.printErrStackTrace(TAG, e, "");
                return false;
            }

            if(convId < 1)
            {
                return false;
            }
            Log.e(TAG, "convId is===" + convId);
            // Server message types are shifted by 100 before storing, so a pushed type 1 is stored
            // as 101, the same offset the group chat parser uses.
            ChatMsgEntity entity = ImChatMsgHelper.getInstance().createChatMsgFromServer(convId, 1,
                    request.getMsgid(), request.getType() + 100, request.getTimestamp(), request.getContent());
            entity.setCmdId(getCmdId());
            entity.setFrom(request.getFrom());
            entity.setFromName(request.getFromName());
            entity.setFrom(request.getFrom());
            entity.setServerSeq(request.getServerSeq());
            entity.setMsgSource(1);

            ImChatMsgHelper.getInstance().extractDataFromServer(entity);

            Log.e(TAG, "convId is===" + entity.toString());
            MessageManager.getInstance().addChatMsgToConversation(entity);

            LocalEventManager.getInstance().sendEvent(268435525, entity);

            // The acknowledgement is sent only after the message is stored and the event raised.
            MarsManager.send(new C2CPushResponseTask(request.getMsgid()));
            return true;
        } catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
            return false;
        }
    }
}
