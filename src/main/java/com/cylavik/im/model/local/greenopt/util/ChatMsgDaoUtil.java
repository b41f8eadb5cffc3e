package com.cylavik.im.model.local.greenopt.util;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.local.database.dbopt.DBManager;

import java.util.Collections;
import java.util.List;

/**
 * The stored chat messages (table CHAT_MSG_ENTITY), a conversation's in the order they were sent.
 */
public class ChatMsgDaoUtil {

    /** Stores a new message (its id set) or, one with an id, again. */
    public static void insert(ChatMsgEntity entity) {
        DBManager.getInstance().insertOrReplace(entity);
    }

    /** Stores the message's current state (a new row if it was never stored). */
    public static void update(ChatMsgEntity entity) {
        DBManager.getInstance().insertOrReplace(entity);
    }

    /** The stored message of the conversation with that server id, or null. */
    public static ChatMsgEntity queryBySvrId(long convId, long msgSvrId) {
        List<ChatMsgEntity> list = DBManager.getInstance().queryEntites(ChatMsgEntity.class,
                "where CONV_ID = ? and MSG_SVR_ID = ? limit 1", String.valueOf(convId), String.valueOf(msgSvrId));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * At most count messages of the conversation sent before the message at (createTime, id), the newest of them,
     * oldest first (Long.MAX_VALUE, Long.MAX_VALUE: the newest of all).
     */
    public static List<ChatMsgEntity> queryBefore(long convId, long createTime, long id, int count) {
        List<ChatMsgEntity> list = DBManager.getInstance().queryEntites(ChatMsgEntity.class,
                "where CONV_ID = ? and (CREATE_TIME < ? or (CREATE_TIME = ? and _id < ?))"
                        + " order by CREATE_TIME desc, _id desc limit ?",
                String.valueOf(convId), String.valueOf(createTime), String.valueOf(createTime), String.valueOf(id),
                String.valueOf(count));
        Collections.reverse(list);
        return list;
    }

    /** The stored messages in that send state (1 sending, -1 failed). */
    public static List<ChatMsgEntity> queryBySendState(int sendState) {
        return DBManager.getInstance().queryEntites(ChatMsgEntity.class, "where SEND_STATE = ?",
                String.valueOf(sendState));
    }
}
