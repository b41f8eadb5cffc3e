package com.cylavik.im.imsdk.helper;

import com.cylavik.im.imsdk.group.DBGroupMembersHelper;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.local.database.dbopt.DBManager;
import com.cylavik.im.model.local.util.EntityHelper;

import java.util.Map;
import java.util.Set;

/**
 * DataManager's storage of group members: members written through to the database, the cached groups filled with
 * their stored members, and the database let go of on an account change.
 */
public class DBHelper {

    private static final class Holder {
        private static final DBHelper INSTANCE = new DBHelper();
    }

    public static DBHelper getInstance() {
        return Holder.INSTANCE;
    }

    /** Stores the group's full member list (members no longer in it are deleted). */
    public void putGroupUsers(long groupId, Set<GroupMemberEntity> members) {
        DBGroupMembersHelper.getInstance().updateGroupUsersBatch(groupId, members);
    }

    /** Fills every cached group that has no members in memory with its stored members. */
    public void loadAllGroupMembers(Map<Long, GroupEntity> groups) {
        for (GroupEntity group : groups.values()) {
            if (group.getGroupMemberEntities().isEmpty()) {
                group.getGroupMemberEntities().addAll(EntityHelper.getInstance().loadGroupMembers(group.getGroupId()));
            }
        }
    }

    /** Closes the signed-out user's database. */
    public void clear() {
        DBManager.getInstance().close();
    }
}
