/*
 * Singleton that keeps each group's member data on the GroupEntity: a member set that
 * getGroupMembers fills from the database on first read, and a list of user ids. Almost every
 * member method goes through getGroupMembers. Removals build new GroupMemberEntity objects with
 * the same group and member id and remove them from that set, so they depend on how
 * GroupMemberEntity defines equality. setMemberList, the batch removal and the robot removal also
 * write to the database; addGroupUsersToList, removeMemberFromList and
 * setGroupRobotAndOfficialList change memory only. Other methods pick a member's avatar or the
 * group name from the group's per-domain business info.
 */
package com.cylavik.im.imsdk.group;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cylavik.im.imsdk.helper.DBHelper;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.local.util.EntityHelper;
import com.cylavik.im.model.remote.bean.ImGroupDomainDataBean;
import com.cylavik.im.model.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 群成员基础处理类
 *
 */

public class GroupMemberUtils {
    private GroupMemberUtils() {
    }

    public static GroupMemberUtils getInstance() {
        return SingletonHolder.sInstance;
    }


    /**
     * Holder idiom: the instance is created once, when the holder class is first loaded by
     * getInstance.
     */
    private static class SingletonHolder {
        public static final GroupMemberUtils sInstance = new GroupMemberUtils();
    }

    /**
     * 设置成员列表
     */
    public void setMemberList(Set<GroupMemberEntity> entitys, GroupEntity groupEntity) {
        // Persists first, then merges into the in-memory set; groupEntity must not be null, since
        // its id is read before any check.
        DBHelper.getInstance().putGroupUsers(groupEntity.getGroupId(), entitys);
        groupEntity.addGroupMembers(entitys);
    }

    public String getGroupUserAvatarFromDomain(GroupEntity groupEntity, String targetId) {
        if (groupEntity == null) {
            return "";
        }

        // -1 marks "member not found"; it stays -1 when the member set is null or empty.
        int domain = -1;
        Set<GroupMemberEntity> groupUsers = getInstance().getGroupMembers(groupEntity);
        if (groupUsers != null && !groupUsers.isEmpty()) {
            for (GroupMemberEntity groupMemberEntity : groupUsers) {
                // Compares text: targetId "1001" matches memberId 1001, and the first match ends
                // the search.
                if (TextUtils.equals(targetId, "" + groupMemberEntity.getMemberId())) {
                    domain = groupMemberEntity.getDomain();
                    break;
                }
            }
        }

        // An unknown member gets "" without the business info being parsed.
        if (domain == -1) {
            return "";
        }

        // Same fallback as getBusinessData: the JSON text is parsed, with fastjson, only when the
        // parsed list is empty, and the result is not kept.
        List<ImGroupDomainDataBean> beanList = groupEntity.getBusinessInfoList();
        if (beanList == null || beanList.isEmpty()) {
            String businessInfos = groupEntity.getBusinessInfos();
            if (!TextUtils.isEmpty(businessInfos)) {
                beanList = JSON.parseArray(businessInfos, ImGroupDomainDataBean.class);
            }
        }
        if (beanList != null && !beanList.isEmpty()) {
            for (ImGroupDomainDataBean bean : beanList) {
                if (bean != null && domain == bean.getDomain()) {
                    // Uses the member's own domain, not the account's, to choose the icon; the
                    // first matching entry's icon is returned even if null.
                    return bean.getGroupUserIcon();
                }
            }
        }
        return "";
    }

    public int getUserDomain(GroupEntity groupEntity, String targetId) {
        if (groupEntity == null) {
            // -1 is returned both for a null group and for a member who is not found.
            return -1;
        }
        Set<GroupMemberEntity> groupUsers = getInstance().getGroupMembers(groupEntity);
        if (groupUsers != null && !groupUsers.isEmpty()) {
            for (GroupMemberEntity groupMemberEntity : groupUsers) {
                if (TextUtils.equals(targetId, "" + groupMemberEntity.getMemberId())) {
                    return groupMemberEntity.getDomain();
                }
            }
        }
        return -1;
    }


    /**
     * 设置多维度显示 群名称
     *
     * @param groupEntity
     * @return
     */
    public String getCurDomainName(GroupEntity groupEntity) {
        if (groupEntity == null) {
            return "";
        }
        List<ImGroupDomainDataBean> beanList = groupEntity.getBusinessInfoList();
        if (beanList == null || beanList.isEmpty()) {
            String businessInfos = groupEntity.getBusinessInfos();
            if (!TextUtils.isEmpty(businessInfos)) {
                // This method parses the same JSON text with GsonUtil rather than fastjson.
                beanList = GsonUtil.getInstance().toList(businessInfos, ImGroupDomainDataBean.class);
            }
        }
        if (beanList != null && !beanList.isEmpty()) {
            for (ImGroupDomainDataBean bean : beanList) {
                if (bean != null && AccountUtils.getInstance().getDomain() == bean.getDomain()) {
                    // A matching entry with an empty name is skipped and later entries keep being
                    // checked, so "" is returned only when no entry with this domain has a name.
                    if (!TextUtils.isEmpty(bean.getGroupName())) {
                        return bean.getGroupName();
                    }
                }
            }
        }
        return "";
    }


    //=============机器人/官方人员数据处理：start

    /**
     * 用最新的机器人/官方人员列表更新群成员
     *
     * @param groupId
     * @param entities
     */
    public void setGroupRobotAndOfficialList(long groupId, Set<GroupMemberEntity> entities) {
        // Does nothing for a group that is not in DataManager.
        GroupEntity groupEntity = DataManager.getInstance().getGroup(groupId);
        if (groupEntity == null) {
            return;
        }

        Set<GroupMemberEntity> groupMemberEntities = getGroupMembers(groupEntity);
        if (groupMemberEntities == null || groupMemberEntities.isEmpty()) {
            // With no local members, the new set is added as it stands, with no reconciliation.
            groupEntity.addGroupMembers(entities);
        } else {
            // Removals are collected first and applied after the loop, so the set being iterated
            // is not changed during the loop.
            Set<GroupMemberEntity> removeEntities = new CopyOnWriteArraySet<>();
            //取最新交集
            if (entities != null && !entities.isEmpty()) {
                for (GroupMemberEntity groupMemberEntity : groupMemberEntities) {
                    // A nonzero roleType marks robot or official members (regular members get 0 in
                    // addGroupUsersToList). Example: local {A role 0, R1, R2} and new {R1}: R2 is
                    // removed, A is kept, then R1 is added again.
                    if (groupMemberEntity.getRoleType() != 0) {
                        if (!entities.contains(groupMemberEntity)) {
                            removeEntities.add(groupMemberEntity);
                        }
                    }
                }
                getGroupMembers(groupEntity).removeAll(removeEntities);
                groupEntity.addGroupMembers(entities);
            } else {
                // A null or empty new set removes every member with a nonzero role and adds
                // nothing.
                for (GroupMemberEntity groupMemberEntity : groupMemberEntities) {
                    if (groupMemberEntity.getRoleType() != 0) {
                        removeEntities.add(groupMemberEntity);
                    }
                }
                getGroupMembers(groupEntity).removeAll(removeEntities);
            }
        }
    }
    //=============机器人/官方人员数据处理：end

    //=============常规拼装：start

    /**
     * 增量添加群成员信息
     *
     * @param memberIds
     * @param groupEntity
     */
    public void addGroupUsersToList(Collection<Long> memberIds, GroupEntity groupEntity) {
        // Null or empty ids, or a null group, leave everything unchanged.
        if (memberIds == null || memberIds.isEmpty() || groupEntity == null) {
            return;
        }
        // Ids go into the user list first; the matching member entities are then added with role
        // 0, so they count as regular members.
        groupEntity.getUserList().addAll(memberIds);
        Collection<GroupMemberEntity> groupMemberList = new ArrayList<>();
        for (long memberId : memberIds) {
            GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
            groupMemberEntity.setGroupId(groupEntity.getGroupId());
            groupMemberEntity.setMemberId(memberId);
            groupMemberEntity.setRoleType(0);
            groupMemberList.add(groupMemberEntity);
        }
        // getGroupMembers may first load an empty set from the database, so the new members join
        // the stored ones; nothing is written to the database here.
        getGroupMembers(groupEntity).addAll(groupMemberList);
    }

    /**
     * 供外部获取群成员数据
     *
     * @param conversationEntity
     * @return
     */
    public Set<GroupMemberEntity> getGroupMembers(ConversationEntity conversationEntity) {
        if (conversationEntity == null) {
            return null;
        }
        // Maps the conversation to its group by convId; returns null if that group is not cached.
        return getGroupMembers(DataManager.getInstance().getGroup(conversationEntity.getConvId()));
    }

    /**
     * 获取群成员数据
     * 包含机器人&官方
     *
     * @param groupEntity
     * @return
     */
    public Set<GroupMemberEntity> getGroupMembers(GroupEntity groupEntity) {
        if (groupEntity == null) {
            return null;
        }
        // Loading happens on every call while the set stays empty, so a group with no stored
        // members queries the database each time.
        if (groupEntity.getGroupMemberEntities() == null || groupEntity.getGroupMemberEntities().isEmpty()) {
            groupEntity.getGroupMemberEntities().addAll(EntityHelper.getInstance().loadGroupMembers(groupEntity.getGroupId()));
        }
        // Other methods here change membership by calling add or remove on the set returned here.
        return groupEntity.getGroupMemberEntities();
    }

    /**
     * 从成员列表中移除成员
     *
     * @param memberId
     * @param groupEntity
     */
    public void removeMemberFromList(long memberId, GroupEntity groupEntity) {
        if (groupEntity == null) {
            return;
        }
        // The id is removed from the user list before the entity is removed from the set.
        groupEntity.getUserList().remove(memberId);

        // A probe entity with the same group and member id stands in for the stored member when
        // removing it.
        GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
        groupMemberEntity.setGroupId(groupEntity.getGroupId());
        groupMemberEntity.setMemberId(memberId);
        groupMemberEntity.setRoleType(0);
        // Memory only: unlike removeMembersFromList, this does not delete from the database.
        getGroupMembers(groupEntity).remove(groupMemberEntity);
    }


    /**
     * 从成员列表中批量移除成员
     *
     * @param memberIds
     * @param groupEntity
     */
    public void removeMembersFromList(Collection<Long> memberIds, GroupEntity groupEntity) {
        if (memberIds == null || memberIds.isEmpty() || groupEntity == null) {
            return;
        }
        // All ids are dropped from the user list, then from the member set, then from the
        // database, in that order.
        groupEntity.getUserList().removeAll(memberIds);

        Collection<GroupMemberEntity> groupMemberList = new ArrayList<>();
        for (long memberId : memberIds) {
            GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
            groupMemberEntity.setGroupId(groupEntity.getGroupId());
            groupMemberEntity.setMemberId(memberId);
            groupMemberEntity.setRoleType(0);
            groupMemberList.add(groupMemberEntity);
        }
        getGroupMembers(groupEntity).removeAll(groupMemberList);
        // Deletes through deleteGroupUsers, by the whole id collection.
        DBGroupMembersHelper.getInstance().deleteGroupUsers(groupEntity.getGroupId(), memberIds);
    }

    /**
     * 要区别普通群成员&机器人群成员
     *
     * @param robotId
     * @param groupEntity
     */
    public void removeRobotFromList(long robotId, GroupEntity groupEntity) {
        // Non-positive robot ids are ignored; the user list is not touched, only the member set
        // and the database.
        if (robotId <= 0 || groupEntity == null) {
            return;
        }

        // roleType is left unset on this probe, unlike the probes for regular members.
        GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
        groupMemberEntity.setGroupId(groupEntity.getGroupId());
        groupMemberEntity.setMemberId(robotId);
        getGroupMembers(groupEntity).remove(groupMemberEntity);
        // Deletes through deleteGroupMembers with the single robot id, a different helper method
        // from the one used for the batch removal.
        DBGroupMembersHelper.getInstance().deleteGroupMembers(groupEntity.getGroupId(), robotId);
    }
    //=============常规拼装:end
}
