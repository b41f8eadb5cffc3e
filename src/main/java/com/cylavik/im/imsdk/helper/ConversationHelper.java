package com.cylavik.im.imsdk.helper;

import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;

/**
 * What a conversation of the list shows of its latest change: when it was, and its last message.
 */
public class ConversationHelper {

    private static final class Holder {
        private static final ConversationHelper INSTANCE = new ConversationHelper();
    }

    public static ConversationHelper getInstance() {
        return Holder.INSTANCE;
    }

    /** The conversation changed at that time (e.g. its draft). */
    public void updateTimeStamp(long time, ConversationEntity conv) {
        if (conv != null) {
            conv.setTimeStamp(time);
        }
    }

    /**
     * A visible message becomes the conversation's last one unless a later one is already (true when it did).
     */
    public boolean updateLastMsg(ConversationEntity conv, ChatMsgEntity entity) {
        if (conv == null || entity == null || entity.getIsShow() != 0 || entity.getIsDeleted()
                || entity.getCreateTime() < conv.getTimeStamp()) {
            return false;
        }
        conv.setTimeStamp(entity.getCreateTime());
        conv.setLastMsg(ImChatMsgHelper.getInstance().getSummary(entity));
        if (entity.getMsgSvrId() != -1) {
            conv.setLastMsgSvrId(Math.max(conv.getLastMsgSvrId(), entity.getMsgSvrId()));
        }
        return true;
    }
}
