package com.cylavik.im.imsdk.msg;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The messages of each conversation, in memory, each server message once. Written for the long link's step with
 * the members its pushes and pulls use.
 */
public class MessageManager {

    private final Map<Long, List<ChatMsgEntity>> conversations = new ConcurrentHashMap<>();

    private static final class Holder {
        private static final MessageManager INSTANCE = new MessageManager();
    }

    public static MessageManager getInstance() {
        return Holder.INSTANCE;
    }

    /** False for a server message the conversation already holds. */
    public boolean processChatMsg(ChatMsgEntity entity) {
        for (ChatMsgEntity held : getMsgList(entity.getConvId())) {
            if (entity.getMsgSvrId() != -1 && held.getMsgSvrId() == entity.getMsgSvrId()) {
                return false;
            }
        }
        return true;
    }

    public void addChatMsgToConversation(ChatMsgEntity entity) {
        synchronized (this) {
            if (processChatMsg(entity)) {
                list(entity.getConvId()).add(entity);
            }
        }
    }

    /** Adds the pulled offline messages of the conversation convId (their convId). */
    public void addOfflineMsgsToCurrentConv(List<ChatMsgEntity> entities, long convId) {
        for (ChatMsgEntity entity : entities) {
            addChatMsgToConversation(entity);
        }
    }

    /** A copy of the conversation's messages, in the order they came. */
    public List<ChatMsgEntity> getMsgList(long convId) {
        synchronized (this) {
            return new ArrayList<>(list(convId));
        }
    }

    private List<ChatMsgEntity> list(long convId) {
        return conversations.computeIfAbsent(convId, k -> new ArrayList<>());
    }
}
