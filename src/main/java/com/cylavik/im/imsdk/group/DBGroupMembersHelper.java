/*
 * Keeps the stored member rows of one group in step with member lists held elsewhere. Each write
 * method first reads the group's current rows through GroupMemberDaoUtil, then deletes rows that
 * are absent from the new list and inserts the new ones. One process-wide instance is shared
 * through a holder class and holds no state of its own, so calls can come in any order. Role type
 * 0 rows and role type 1 or 2 rows are replaced by separate methods, so one kind can be refreshed
 * without touching the other.
 */
package com.cylavik.im.imsdk.group;

import android.database.SQLException;

import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.local.greenopt.util.GroupMemberDaoUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DBGroupMembersHelper {
    /**
     * The JVM initializes the holder class only on the first getInstance call, so the single
     * instance is built once without explicit locking.
     */
    private static class SingletonHolder{
        public static final DBGroupMembersHelper INSTANCE = new DBGroupMembersHelper();
    }

    private DBGroupMembersHelper() {
    }

    public static DBGroupMembersHelper getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 如果没有对应群成员，则插入一个群成员
     *
     * 往DB里面追加内容时，需要考虑该记录是对应哪个群的
     * @param groupId
     * @param longFragments
     */
    public void updateGroupMembersBatched(long groupId, Collection<Long> longFragments) {
        // Holds only the member ids already stored for this group; any input id found here is
        // skipped, so a second run with the same ids adds nothing for ids that were stored by the
        // first.
        Set<Long> allSet = new LinkedHashSet<>();
        List<GroupMemberEntity> oldMembers = GroupMemberDaoUtil.query("where GROUP_ID = ?", String.valueOf(groupId));
        if(oldMembers != null && !oldMembers.isEmpty()) {
            for (GroupMemberEntity oldUser : oldMembers) {
                allSet.add(oldUser.getMemberId());
            }
        }
        List<GroupMemberEntity> needInsert = new ArrayList<>();
        for(long fragment : longFragments) {
            if(!allSet.contains(fragment)) {
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setGroupId(groupId);
                groupMemberEntity.setMemberId(fragment);
                // New rows get role type 0, which is the value updateGroupUsersBatch queries on,
                // so these rows fall under its later replacement.
                groupMemberEntity.setRoleType(0);
                needInsert.add(groupMemberEntity);
            }
        }
        // Called even when every id was already present, in which case the list is empty.
        GroupMemberDaoUtil.insertAll(needInsert);
    }

    /**
     * 批量更新群用户
     * @param groupId
     * @param longAllSet 全量集合
     */
    public void updateGroupUsersBatch(long groupId, Collection<GroupMemberEntity> longAllSet) {
        // A null or empty full set returns before any delete, so an empty list never wipes the
        // group's stored members.
        if(longAllSet == null || longAllSet.isEmpty()) {
            return;
        }

        // Only role type 0 rows are candidates for removal; type 1 and 2 rows are left to
        // updateGroupRobotAndOfficialBatch.
        List<GroupMemberEntity> oldMembers = GroupMemberDaoUtil.query("where GROUP_ID = ? and ROLE_TYPE = ?", String.valueOf(groupId), String.valueOf(0));
        List<GroupMemberEntity> deleteList = new ArrayList<>();
        if (oldMembers != null && !oldMembers.isEmpty()) {
            for (GroupMemberEntity oldMember : oldMembers) {
                // Matching uses the collection's contains, so it depends on GroupMemberEntity's
                // equals. Example: stored {A,B} and new {B,C} delete A, then pass B and C to
                // insertAll.
                if(!longAllSet.contains(oldMember)) {
                    deleteList.add(oldMember);
                }
            }
        }
        GroupMemberDaoUtil.delete(deleteList);

        // Every entity in the full set is passed on, including ones that were already stored.
        GroupMemberDaoUtil.insertAll(longAllSet);
    }

    /**
     * 批量更新机器人或公众号 RoleType（1机器人 2公众号）
     * @param groupId
     * @param longAllSet 全量集合
     */
    public void updateGroupRobotAndOfficialBatch(long groupId, Collection<GroupMemberEntity> longAllSet) {
        if(longAllSet == null || longAllSet.isEmpty()) {
            return;
        }

        // Same delete-then-insert scheme as updateGroupUsersBatch, but limited to rows with role
        // type 1 or 2.
        List<GroupMemberEntity> oldMembers = GroupMemberDaoUtil.query("where GROUP_ID = ? and ROLE_TYPE in (1,2)", String.valueOf(groupId));
        List<GroupMemberEntity> deleteList = new ArrayList<>();
        if (oldMembers != null && !oldMembers.isEmpty()) {
            for (GroupMemberEntity oldMember : oldMembers) {
                if(!longAllSet.contains(oldMember)) {
                    deleteList.add(oldMember);
                }
            }
        }
        GroupMemberDaoUtil.delete(deleteList);

        GroupMemberDaoUtil.insertAll(longAllSet);
    }

    /**
     * 删除群中成员ID在集合内的群成员
     * @param groupId
     * @param longFragments 要删除的成员ID
     */
    public void deleteGroupUsers(long groupId, Collection<Long> longFragments) {
        List<GroupMemberEntity> oldMembers = GroupMemberDaoUtil.query("where GROUP_ID = ?", String.valueOf(groupId));
        List<GroupMemberEntity> deleteList = new ArrayList<>();

        // Rows are matched by member id here, while the overload below matches whole entities
        // through equals.
        for (GroupMemberEntity oldUser : oldMembers) {
            if(longFragments.contains(oldUser.getMemberId())) {
                deleteList.add(oldUser);
            }
        }
        GroupMemberDaoUtil.delete(deleteList);
    }

    /**
     * 删除群中包含在集合内的群成员
     * @param groupId
     * @param longAllSet 要删除的成员
     */
    public void deleteGroupMembers(long groupId, Collection<GroupMemberEntity> longAllSet) {
        List<GroupMemberEntity> oldMembers = GroupMemberDaoUtil.query("where GROUP_ID = ?", String.valueOf(groupId));

        List<GroupMemberEntity> deleteList = new ArrayList<>();

        for (GroupMemberEntity oldUser : oldMembers) {
            if(longAllSet.contains(oldUser)) {
                deleteList.add(oldUser);
            }
        }
        GroupMemberDaoUtil.delete(deleteList);
    }

    /**
     * 删除指定群成员
     *
     * @param groupId
     * @param fragments 要删除的成员
     */
    public void deleteGroupMembers(long groupId, long fragments) {
        // The query narrows by both group and member id, so an unknown member leads to an empty
        // delete.
        List<GroupMemberEntity> oldMembers = GroupMemberDaoUtil.query("where GROUP_ID = ? and MEMBER_ID = ?", String.valueOf(groupId), String.valueOf(fragments));

        GroupMemberDaoUtil.delete(oldMembers);
    }

    /**
     * Returns null rather than an empty list when the query throws Android's SQLException, so
     * callers must check for null.
     */
    public List<GroupMemberEntity> loadGroupMembersById(long groupId) {
        try {
            return GroupMemberDaoUtil.query("where GROUP_ID = ?", String.valueOf(groupId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
