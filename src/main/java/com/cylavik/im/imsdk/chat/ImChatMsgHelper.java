package com.cylavik.im.imsdk.chat;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * Builds chat message entities. Written for the long link's step with the members its pushes and pulls use.
 */
public class ImChatMsgHelper {

    private static final class Holder {
        private static final ImChatMsgHelper INSTANCE = new ImChatMsgHelper();
    }

    public static ImChatMsgHelper getInstance() {
        return Holder.INSTANCE;
    }

    /** A message the server delivered (pushed or pulled): sent, with the server's id and time. */
    public ChatMsgEntity createChatMsgFromServer(long convId, int convType, long msgId, int msgType, long time,
                                                 String content) {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setConvId(convId);
        entity.setConvType(convType);
        entity.setMsgSvrId(msgId);
        entity.setMsgType(msgType);
        entity.setCreateTime(time);
        entity.setContent(content);
        entity.setSendState(0);
        return entity;
    }

    /** Reads what the content carries: the file of an image, voice, file or video message. */
    public void extractDataFromServer(ChatMsgEntity entity) {
        entity.extractFileMsgEntity();
    }
}
