package com.cylavik.im.model.local.greenopt.util;

import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.local.database.dbopt.DBManager;

import java.util.Collection;
import java.util.List;

/**
 * The stored group members (table GROUP_MEMBER_ENTITY), one per group and member id.
 */
public class GroupMemberDaoUtil {

    /** The members matching the where clause, e.g. ("where GROUP_ID = ?", "5001"). */
    public static List<GroupMemberEntity> query(String where, String... args) {
        return DBManager.getInstance().queryEntites(GroupMemberEntity.class, where, args);
    }

    /** Stores the members, each in place of the stored one of its group and member id. */
    public static void insertAll(Collection<GroupMemberEntity> entities) {
        DBManager.getInstance().insertOrReplaceAll(entities);
    }

    /** Deletes the stored members. */
    public static void delete(Collection<GroupMemberEntity> entities) {
        DBManager.getInstance().delete(entities);
    }
}
