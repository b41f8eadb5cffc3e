/*
 * Maps each stored entity class to an EntityTable and runs reflective SQL for it through a lazily
 * opened SQLiteOpenHelper. Every public call goes through db(), which reopens the helper when the
 * IMLibManager uid or application context differs from the one it was opened with, so callers
 * never open or switch files themselves. Writes use INSERT OR REPLACE, so the unique indexes made
 * in Helper.onCreate turn an insert into a replacement of the row with the same key.
 */
package com.cylavik.im.model.local.database.dbopt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.entity.greenEntity.GroupRobotEntity;
import com.tencent.mars.xlog.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM's local database: one SQLite file per signed-in user (im_&lt;uid&gt;.db), holding the messages,
 * conversations, groups, group members and group robots as greenDAO laid them out (see EntityTable). The file of
 * the current uid (IMLibManager) is opened on first use; after an account change (close) the next use opens the
 * new user's (or the new application's). Queries take a where clause with ? placeholders and its arguments.
 */
public class DBManager {
    private static final String TAG = "DBManager";
    private static final int VERSION = 1;

    /**
     * Filled only in the constructor and only read after that; Helper gets a read-only view of its
     * values.
     */
    private final Map<Class<?>, EntityTable<?>> tables = new HashMap<>();
    private Helper helper;
    /**
     * The uid and context the open helper belongs to; db() compares them on every call to decide
     * whether to reopen.
     */
    private String helperUid;
    private Context helperContext;

    private DBManager() {
        // Each list must start with "id", which EntityTable reads at index 0, and follow the order
        // of the entity's full constructor, which EntityTable picks by parameter count alone.
        add(new EntityTable<>(ChatMsgEntity.class, "id", "msgSvrId", "msgLocalId", "msgType", "cmdId", "serverSeq",
                "localSeq", "createTime", "content", "sendState", "convId", "convType", "from", "fromName",
                "fromDomain", "fromAppId", "to", "toDomain", "toAppId", "showSendTime", "isAtMsg", "guid", "sceneId",
                "isReadReceipt", "unReadCnt", "isMsgRead", "maskGroup", "isShow", "status", "isDeleted", "extra",
                "msgSource", "isHistoryMsg", "voiceRecognize", "fromAvatar"));
        add(new EntityTable<>(ConversationEntity.class, "id", "convId", "convName", "convType", "avatar", "timeStamp",
                "unReadCnt", "lastMsg", "lastMsgSvrId", "oldConvType", "oldChatLabel", "chatUsers"));
        add(new EntityTable<>(GroupEntity.class, "id", "groupId", "name", "avatar", "namePinYin", "categoryName",
                "creatorId", "groupOwnerId", "userCnt", "groupVersion", "userListForDB", "announcement", "atallEnable",
                "status", "inviteStatus", "robotVersion", "businessSceneId", "businessType", "businessId", "groupLabel",
                "businessInfos"));
        add(new EntityTable<>(GroupMemberEntity.class, "id", "memberId", "groupId", "nickname", "domain",
                "groupNickName", "roleType", "businessUid", "clientAppId", "groupIcon"));
        add(new EntityTable<>(GroupRobotEntity.class, "id", "robotId", "robotName", "robotAvatar"));
    }

    private static final class Holder {
        private static final DBManager INSTANCE = new DBManager();
    }

    public static DBManager getInstance() {
        return Holder.INSTANCE;
    }

    private void add(EntityTable<?> table) {
        tables.put(table.type, table);
    }

    /** The entities of the class matching the where clause ("" for all), e.g. ("where ROBOT_ID = ?", "7"). */
    public <T> List<T> queryEntites(Class<T> type, String where, String... args) {
        EntityTable<T> table = table(type);
        // The where text is appended verbatim, so values belong in args; the cursor is closed once
        // read has built every entity.
        try (Cursor cursor = db().rawQuery("SELECT * FROM " + table.name + " " + (where == null ? "" : where),
                args)) {
            return table.read(cursor);
        }
    }

    /** Inserts the entity (a new row, its id set) or, when it has an id, replaces its row. */
    public <T> void insertOrReplace(T entity) {
        // Looked up by the exact runtime class, so an unregistered class, including a subclass of
        // a registered one, throws from table().
        @SuppressWarnings("unchecked")
        EntityTable<T> table = table((Class<T>) entity.getClass());
        ContentValues values = table.values(entity);
        Long id = table.getId(entity);
        if (id != null) {
            // Without an id the column is left out and SQLite assigns a new _id; with one, REPLACE
            // overwrites that row.
            values.put("_id", id);
        }
        // REPLACE also resolves unique-index clashes: a new ConversationEntity whose CONV_ID
        // already sits in row 3 deletes row 3 and inserts a fresh row, e.g. _id 4, which setId
        // then puts on the entity.
        long rowId = db().insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // -1 means the insert failed, and the entity keeps the id it had.
        if (rowId != -1) {
            table.setId(entity, rowId);
        }
    }

    /** Inserts or replaces every entity, in one transaction. */
    public <T> void insertOrReplaceAll(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db();
        // The nested insertOrReplace calls share this transaction, because db() returns the same
        // database while the user is unchanged.
        db.beginTransaction();
        try {
            for (T entity : entities) {
                insertOrReplace(entity);
            }
            // Skipped when an insert throws, so endTransaction rolls back every row of the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the entities' rows (by id; entities never stored are skipped). */
    public <T> void delete(Collection<T> entities) {
        if (entities == null) {
            return;
        }
        // Each entity looks up its own table, so one collection may mix classes; each row is
        // deleted by a separate statement, outside any transaction.
        for (T entity : entities) {
            @SuppressWarnings("unchecked")
            EntityTable<T> table = table((Class<T>) entity.getClass());
            Long id = table.getId(entity);
            if (id != null) {
                db().delete(table.name, "_id = ?", new String[]{String.valueOf(id)});
            }
        }
    }

    /** Closes the current user's file (an account change); the next use opens the then current user's. */
    public synchronized void close() {
        if (helper != null) {
            helper.close();
            // Clearing the uid and context as well makes the next db() call open a fresh helper.
            helper = null;
            helperUid = null;
            helperContext = null;
        }
    }

    private synchronized SQLiteDatabase db() {
        String uid = IMLibManager.getInstance().getUid();
        // A null or empty uid uses "0", so the file is im_0.db; uid "1234" gives im_1234.db.
        uid = TextUtils.isEmpty(uid) ? "0" : uid;
        Context context = IMLibManager.getInstance().getApplication();
        // The context is compared by identity, so another application object reopens the file even
        // for the same uid.
        if (helper == null || !uid.equals(helperUid) || context != helperContext) {
            close();
            helper = new Helper(context, "im_" + uid + ".db", Collections.unmodifiableCollection(tables.values()));
            helperUid = uid;
            helperContext = context;
            Log.i(TAG, "database of uid " + uid);
        }
        // The first call on a new file runs Helper.onCreate, which creates the tables and indexes.
        return helper.getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    private <T> EntityTable<T> table(Class<T> type) {
        EntityTable<T> table = (EntityTable<T>) tables.get(type);
        if (table == null) {
            throw new IllegalArgumentException("not a stored entity: " + type);
        }
        return table;
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final Collection<EntityTable<?>> tables;

        Helper(Context context, String name, Collection<EntityTable<?>> tables) {
            super(context, name, null, VERSION);
            this.tables = tables;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (EntityTable<?> table : tables) {
                db.execSQL(table.createSql());
            }
            // Matches the CONV_ID filter and CREATE_TIME ordering of the message queries.
            db.execSQL("CREATE INDEX IF NOT EXISTS IDX_CHAT_MSG_CONV ON CHAT_MSG_ENTITY (CONV_ID, CREATE_TIME)");
            // These unique indexes make insertOrReplace replace by conversation id, group id,
            // group and member id, and robot id, not only by _id.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_CONV_ID ON CONVERSATION_ENTITY (CONV_ID)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_GROUP_ID ON GROUP_ENTITY (GROUP_ID)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_GROUP_MEMBER"
                    + " ON GROUP_MEMBER_ENTITY (GROUP_ID, MEMBER_ID)");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_ROBOT_ID ON GROUP_ROBOT_ENTITY (ROBOT_ID)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // version 1 is the only one
        }
    }
}
