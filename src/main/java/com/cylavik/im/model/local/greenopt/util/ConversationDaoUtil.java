package com.cylavik.im.model.local.greenopt.util;

import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.local.database.dbopt.DBManager;

import java.util.List;

/**
 * The stored conversations (table CONVERSATION_ENTITY), one per conversation id.
 */
public class ConversationDaoUtil {

    /** Stores the conversation, in place of the stored one of its id. */
    public static void insert(ConversationEntity entity) {
        DBManager.getInstance().insertOrReplace(entity);
    }

    /** The stored conversation of that id (a list of one, or empty). */
    public static List<ConversationEntity> queryByBuilder(long convId) {
        return DBManager.getInstance().queryEntites(ConversationEntity.class, "where CONV_ID = ?",
                String.valueOf(convId));
    }

    /** Every stored conversation, the most recent first. */
    public static List<ConversationEntity> queryAll() {
        return DBManager.getInstance().queryEntites(ConversationEntity.class, "order by TIME_STAMP desc");
    }
}
