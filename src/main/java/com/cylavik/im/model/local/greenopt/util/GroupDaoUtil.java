package com.cylavik.im.model.local.greenopt.util;

import android.text.TextUtils;

import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.local.database.dbopt.DBManager;

import java.util.List;

/**
 * The stored groups (table GROUP_ENTITY), one per group id. A group's member ids (userList) are stored
 * comma-separated in USER_LIST_FOR_DB and read back into userList.
 */
public class GroupDaoUtil {

    /** Stores the group, in place of the stored one of its id. */
    public static void insert(GroupEntity entity) {
        entity.setUserListForDB(entity.isNullList() ? "" : TextUtils.join(",", entity.getUserList()));
        DBManager.getInstance().insertOrReplace(entity);
    }

    /** Every stored group. */
    public static List<GroupEntity> queryAll() {
        List<GroupEntity> groups = DBManager.getInstance().queryEntites(GroupEntity.class, "");
        for (GroupEntity group : groups) {
            readUserList(group);
        }
        return groups;
    }

    /** The stored group of that id, or null. */
    public static GroupEntity queryBuilderById(long groupId) {
        List<GroupEntity> groups = DBManager.getInstance().queryEntites(GroupEntity.class, "where GROUP_ID = ?",
                String.valueOf(groupId));
        if (groups.isEmpty()) {
            return null;
        }
        return readUserList(groups.get(0));
    }

    private static GroupEntity readUserList(GroupEntity group) {
        if (!TextUtils.isEmpty(group.getUserListForDB())) {
            for (String id : group.getUserListForDB().split(",")) {
                group.getUserList().add(Long.parseLong(id));
            }
        }
        return group;
    }
}
