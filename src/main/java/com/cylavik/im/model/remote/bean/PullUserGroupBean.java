/*
 * Holds one group record pulled from the server: group metadata, member lists and linked business
 * data, exposed through getters and setters. Member details live in the inner GroupMembersBean,
 * and business linkage in the inner CSBusinessGroupBean, both declared here. Both are non-static
 * inner classes, so each instance is tied to an enclosing PullUserGroupBean and needs outer.new
 * syntax when created from other code. Business users reuse the top-level BusinessGroupUserBean.
 * Only getNicknameSpell does more than plain access: it normalises the stored value as it reads
 * it.
 */
package com.cylavik.im.model.remote.bean;

import android.text.TextUtils;

import java.util.List;

public class PullUserGroupBean {

    private int clientType;
    private String clientVersion;
    /**
     * Kept as a String even though it names a sequence value, so any numeric comparison needs
     * parsing first.
     */
    private String msgSeq;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean newCreatedGroup;
    private String announcement;
    /**
     * An int flag defaulting to 0 when never set.
     */
    private int atallEnable;
    private String createTime;
    private String createUser;

    /**
     * Stored as a String, while ownerDomain below is an int, so the two domain fields cannot be
     * compared directly.
     */
    private String createUserDomain;

    private String groupIcon;
    private String groupId;
    private String groupName;
    private String groupOwner;
    private String groupVersion;
    /**
     * A String rather than a boolean, so callers must compare its text content to test deletion.
     */
    private String isDeleted;

    private int ownerDomain;
    private int inviteConfirmStatus;

    /**
     * Holds plain string ids, whereas groupUsers holds full member beans whose userId is a long.
     */
    private List<String> userList;

    private List<GroupMembersBean> groupUsers;

    private List<ImGroupDomainDataBean> imGroupDomainDataList;

    private List<BusinessGroupUserBean> businessUserInfos;

    /**
     * A single object rather than a list, and null unless set.
     */
    private CSBusinessGroupBean csBusinessGroup;

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public boolean isNewCreatedGroup() {
        return newCreatedGroup;
    }

    public void setNewCreatedGroup(boolean newCreatedGroup) {
        this.newCreatedGroup = newCreatedGroup;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public int getAtallEnable() {
        return atallEnable;
    }

    public void setAtallEnable(int atallEnable) {
        this.atallEnable = atallEnable;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserDomain() {
        return createUserDomain;
    }

    public void setCreateUserDomain(String createUserDomain) {
        this.createUserDomain = createUserDomain;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public String getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getOwnerDomain() {
        return ownerDomain;
    }

    public void setOwnerDomain(int ownerDomain) {
        this.ownerDomain = ownerDomain;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean's state.
     */
    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }

    public List<GroupMembersBean> getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(List<GroupMembersBean> groupUsers) {
        this.groupUsers = groupUsers;
    }

    public void setInviteConfirmStatus(int inviteConfirmStatus) {
        this.inviteConfirmStatus = inviteConfirmStatus;
    }

    public int getInviteConfirmStatus() {
        return inviteConfirmStatus;
    }

    public List<ImGroupDomainDataBean> getImGroupDomainDataList() {
        return imGroupDomainDataList;
    }

    public void setImGroupDomainDataList(List<ImGroupDomainDataBean> imGroupDomainDataList) {
        this.imGroupDomainDataList = imGroupDomainDataList;
    }

    public CSBusinessGroupBean getCsBusinessGroup() {
        return csBusinessGroup;
    }

    public void setCsBusinessGroup(CSBusinessGroupBean csBusinessGroup) {
        this.csBusinessGroup = csBusinessGroup;
    }

    public List<BusinessGroupUserBean> getBusinessUserInfos() {
        return businessUserInfos;
    }

    public void setBusinessUserInfos(List<BusinessGroupUserBean> businessUserInfos) {
        this.businessUserInfos = businessUserInfos;
    }

    /**
     * Lists and nested beans are printed through their own toString, so members appear in
     * GroupMembersBean form; createTime is printed without surrounding quotes, unlike the other
     * string fields.
     */
    @Override
    public String toString() {
        return "PullUserGroupBean{" +
                "announcement='" + announcement + '\'' +
                ", clientType=" + clientType +
                ", clientVersion='" + clientVersion + '\'' +
                ", atallEnable=" + atallEnable +
                ", createTime=" + createTime +
                ", createUser='" + createUser + '\'' +
                ", createUserDomain='" + createUserDomain + '\'' +
                ", groupIcon='" + groupIcon + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupOwner='" + groupOwner + '\'' +
                ", groupVersion='" + groupVersion + '\'' +
                ", isDeleted='" + isDeleted + '\'' +
                ", ownerDomain=" + ownerDomain +
                ", inviteConfirmStatus=" + inviteConfirmStatus +
                ", msgSeq='" + msgSeq + '\'' +
                ", newCreatedGroup=" + newCreatedGroup +
                ", userList=" + userList +
                ", groupUsers=" + groupUsers +
                ", imGroupDomainDataList=" + imGroupDomainDataList +
                ", businessUserInfos=" + businessUserInfos +
                ", csBusinessGroup=" + csBusinessGroup +
                '}';
    }

    /**
     * Inner member bean; as a non-static class it keeps an implicit reference to its enclosing
     * PullUserGroupBean.
     */
    public class GroupMembersBean {
        /**
         * A long, unlike the String entries of userList.
         */
        private long userId;
        private String nickname;
        private String nicknameSpell;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Lower-cases the stored value in place on each read and returns it. For example, "AbC"
         * becomes "abc", and later reads and toString show "abc". Null and empty values are
         * returned unchanged.
         */
        public String getNicknameSpell() {
            if (nicknameSpell != null && !TextUtils.isEmpty(nicknameSpell)) {
                nicknameSpell = nicknameSpell.toLowerCase();
            }
            return nicknameSpell;
        }

        public void setNicknameSpell(String nicknameSpell) {
            this.nicknameSpell = nicknameSpell;
        }

        /**
         * Prints the raw field, so the original casing shows if getNicknameSpell has not yet been
         * called.
         */
        @Override
        public String toString() {
            return "GroupMembersBean{" +
                    "userId=" + userId +
                    ", nickname='" + nickname + '\'' +
                    ", nicknameSpell='" + nicknameSpell + '\'' +
                    '}';
        }
    }

    /**
     * Inner bean linking this group to business data; the repeated groupId field lets it be read
     * on its own, apart from the outer record.
     */
    public class CSBusinessGroupBean {

        private String businessSceneId;
        private String businessData;
        private String groupId;
        private String businessId;
        /**
         * A long id that reads 0 when unset, separate from the string businessId.
         */
        private long id;
        private String businessType;

        public String getBusinessSceneId() {
            return businessSceneId;
        }

        public void setBusinessSceneId(String businessSceneId) {
            this.businessSceneId = businessSceneId;
        }

        public String getBusinessData() {
            return businessData;
        }

        public void setBusinessData(String businessData) {
            this.businessData = businessData;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        /**
         * Follows the same format as the other beans: quoted strings, with the numeric id printed
         * bare.
         */
        @Override
        public String toString() {
            return "CSBusinessGroupBean{" +
                    "businessSceneId='" + businessSceneId + '\'' +
                    ", businessData='" + businessData + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", businessId='" + businessId + '\'' +
                    ", id=" + id +
                    ", businessType='" + businessType + '\'' +
                    '}';
        }
    }
}
