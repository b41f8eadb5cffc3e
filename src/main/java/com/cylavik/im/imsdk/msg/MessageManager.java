package com.cylavik.im.imsdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.cylavik.im.imsdk.chat.ImMsgManager;
import com.cylavik.im.imsdk.helper.ConversationHelper;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.local.greenopt.util.ChatMsgDaoUtil;
import com.cylavik.im.model.local.util.ThreadPoolUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the conversations: each one stored (ChatMsgDaoUtil) and in its conversation's list in memory
 * (ConversationEntity.getChatMsgEntityList, oldest first), each server message once. A message added to a
 * conversation makes it the conversation's last one, and a visible one another user sent while the conversation
 * is not open counts as unread; the conversation is created (and stored) when it is new. The chat screens load
 * older messages from the database and, past its oldest, from the server.
 */
public class MessageManager {
    private static final String TAG = "MessageManager";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Holder {
        private static final MessageManager INSTANCE = new MessageManager();
    }

    public static MessageManager getInstance() {
        return Holder.INSTANCE;
    }

    /** False for a server message the conversation already holds (in memory or stored). */
    public boolean processChatMsg(ChatMsgEntity entity) {
        if (entity.getMsgSvrId() == -1) {
            return true;
        }
        ConversationEntity conv = DataManager.getInstance().getConversationFromMap(entity.getConvId());
        if (conv != null && conv.getChatMsgEntityList().contains(entity)) {
            return false;
        }
        return ChatMsgDaoUtil.queryBySvrId(entity.getConvId(), entity.getMsgSvrId()) == null;
    }

    /** Stores a message and adds it to its conversation (see the class); a message held already is skipped. */
    public void addChatMsgToConversation(ChatMsgEntity entity) {
        synchronized (this) {
            if (entity.getId() == null && !processChatMsg(entity)) {
                Log.i(TAG, "message " + entity.getMsgSvrId() + " of " + entity.getConvId() + " held already");
                return;
            }
            ChatMsgDaoUtil.insert(entity);
            ConversationEntity conv = conversationOf(entity);
            List<ChatMsgEntity> list = conv.getChatMsgEntityList();
            if (!containsLocal(list, entity)) {
                list.add(entity);
                SortMsgUtils.getInstance().sortCopyListMsgsByAsc(list);
            }
            ConversationHelper.getInstance().updateLastMsg(conv, entity);
            if (isUnread(entity)) {
                conv.setUnReadCnt(conv.getUnReadCnt() + 1);
            }
            DataManager.getInstance().putConversationEntity(conv);
        }
        DataManager.getInstance().updateUI(entity.getConvId());
    }

    /** Adds the pulled offline messages of the conversation convId (their convId). */
    public void addOfflineMsgsToCurrentConv(List<ChatMsgEntity> entities, long convId) {
        for (ChatMsgEntity entity : entities) {
            addChatMsgToConversation(entity);
        }
    }

    /**
     * Adds pulled history messages to the conversation and stores them; they change neither its last message nor
     * its unread count. Messages marked deleted (held already) are skipped.
     */
    public void addMsgListToConv(List<ChatMsgEntity> entities, ConversationEntity conv) {
        if (entities == null || conv == null) {
            return;
        }
        synchronized (this) {
            List<ChatMsgEntity> list = conv.getChatMsgEntityList();
            for (ChatMsgEntity entity : entities) {
                if (entity.getIsDeleted() || list.contains(entity)) {
                    continue;
                }
                if (ChatMsgDaoUtil.queryBySvrId(entity.getConvId(), entity.getMsgSvrId()) == null) {
                    ChatMsgDaoUtil.insert(entity);
                }
                list.add(entity);
            }
            SortMsgUtils.getInstance().sortCopyListMsgsByAsc(list);
        }
    }

    /** A message's new send state (1 sending, 0 sent, -1 failed), stored and shown. */
    public void updateMsgState(ChatMsgEntity entity, int sendState) {
        entity.setSendState(sendState);
        ChatMsgDaoUtil.update(entity);
        DataManager.getInstance().updateUI(entity.getConvId());
    }

    /** Lets go of the conversation's messages in memory (its chat screen closed); they stay stored. */
    public void clearMsgList(long convId) {
        ConversationEntity conv = DataManager.getInstance().getConversationFromMap(convId);
        if (conv != null) {
            conv.getChatMsgEntityList().clear();
            conv.setLastLoadMsgsOffset(Long.MAX_VALUE);
            conv.setLastLoadMsgsFromServer(0);
        }
    }

    /** The messages to show: visible (isShow 0) and not deleted. */
    public List<ChatMsgEntity> getVisibleMsgList(List<ChatMsgEntity> entities) {
        List<ChatMsgEntity> visible = new ArrayList<>();
        if (entities != null) {
            for (ChatMsgEntity entity : entities) {
                if (entity.getIsShow() == 0 && !entity.getIsDeleted()) {
                    visible.add(entity);
                }
            }
        }
        return visible;
    }

    /** A copy of the conversation's messages in memory, oldest first. */
    public List<ChatMsgEntity> getMsgList(long convId) {
        ConversationEntity conv = DataManager.getInstance().getConversationFromMap(convId);
        return conv == null ? new ArrayList<>() : new ArrayList<>(conv.getChatMsgEntityList());
    }

    /**
     * Loads up to count messages into the conversation in the background: the newest stored ones (first) or the
     * stored ones older than those in memory; with none left in the database, the older ones from the server
     * (HistoryMsgUtils). The listener hears how many came.
     */
    public void loadMsgs(final ConversationEntity conv, final int count, final boolean first,
                         final LoadMsgListener listener) {
        if (conv == null) {
            finish(listener, 0);
            return;
        }
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<ChatMsgEntity> loaded;
                synchronized (MessageManager.this) {
                    List<ChatMsgEntity> list = conv.getChatMsgEntityList();
                    ChatMsgEntity oldest = first || list.isEmpty() ? null : list.get(0);
                    loaded = ChatMsgDaoUtil.queryBefore(conv.getConvId(),
                            oldest == null ? Long.MAX_VALUE : oldest.getCreateTime(),
                            oldest == null || oldest.getId() == null ? Long.MAX_VALUE : oldest.getId(), count);
                    List<ChatMsgEntity> added = new ArrayList<>();
                    for (ChatMsgEntity entity : loaded) {
                        if (!containsLocal(list, entity)) {
                            added.add(entity);
                        }
                    }
                    list.addAll(added);
                    SortMsgUtils.getInstance().sortCopyListMsgsByAsc(list);
                    loaded = added;
                }
                if (!loaded.isEmpty() || first) {
                    finish(listener, loaded.size());
                } else {
                    HistoryMsgUtils.getInstance().pullHistoryMsgs(conv, count, listener);
                }
            }
        });
    }

    /** The entity's conversation, created for a new one (named after its group or the other user). */
    private ConversationEntity conversationOf(ChatMsgEntity entity) {
        ConversationEntity conv = DataManager.getInstance().getConversation(entity.getConvId());
        if (conv == null) {
            conv = new ConversationEntity();
            conv.setConvId(entity.getConvId());
            conv.setConvType(entity.getConvType());
            GroupEntity group = entity.getConvType() == 2
                    ? DataManager.getInstance().getGroupFromMap(entity.getConvId()) : null;
            if (group != null) {
                conv.setConvName(group.getName());
                conv.setAvatar(group.getAvatar());
            } else if (entity.getConvType() != 2 && !isMine(entity) && entity.getFromName() != null
                    && !entity.getFromName().isEmpty()) {
                conv.setConvName(entity.getFromName());
            } else {
                conv.setConvName(String.valueOf(entity.getConvId()));
            }
        }
        return conv;
    }

    private boolean isUnread(ChatMsgEntity entity) {
        return entity.getIsShow() == 0 && !entity.getIsDeleted() && !isMine(entity)
                && !MessageUtils.getInstance().isHistoryMsg(entity)
                && ImMsgManager.getInstance().getCurrentConvId() != entity.getConvId();
    }

    private static boolean isMine(ChatMsgEntity entity) {
        return entity.getFrom() != null && entity.getFrom().equals(IMLibManager.getInstance().getUid());
    }

    /** Whether the list holds the entity: the same object, the same stored row, or the same server message. */
    private static boolean containsLocal(List<ChatMsgEntity> list, ChatMsgEntity entity) {
        for (ChatMsgEntity held : list) {
            if (held == entity || (entity.getId() != null && entity.getId().equals(held.getId()))
                    || (entity.getMsgSvrId() != -1 && held.getMsgSvrId() == entity.getMsgSvrId())) {
                return true;
            }
        }
        return false;
    }

    private void finish(final LoadMsgListener listener, final int count) {
        if (listener != null) {
            mainHandler.post(() -> listener.loadFinish(count));
        }
    }
}
