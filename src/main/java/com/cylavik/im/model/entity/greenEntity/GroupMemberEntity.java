/*
 * Holds one member's data within one group: member id, group id, nickname, domain, client app id,
 * business uid, group nickname, group icon and role type. It is a Parcelable, which lets it travel
 * inside a parceled GroupEntity member set. Equality and hashing use only memberId and groupId, so
 * two records for the same member in the same group count as one in a set, whatever their nickname
 * or role. The id setters come in both long and Long overloads.
 */
package com.cylavik.im.model.entity.greenEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class GroupMemberEntity implements Parcelable {
    private Long id;
    private long memberId;
    private long groupId;
    private String nickname;
    private int domain;
    private int clientAppId;
    private String businessUid;     // 业务Uid

    private String groupNickName;   // 群昵称
    private String groupIcon;       // 群头像
    /**
     * Starts at 0 unless a constructor, setter or parcel provides a value.
     */
    private int roleType = 0;      //角色类型
    public GroupMemberEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, and the two must be changed
     * together.
     */
    protected GroupMemberEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        memberId = in.readLong();
        groupId = in.readLong();
        nickname = in.readString();
        domain = in.readInt();
        groupNickName = in.readString();
        clientAppId = in.readInt();
        businessUid = in.readString();
        roleType = in.readInt();
    }

    /**
     * The arguments follow groupNickName, roleType, businessUid, clientAppId, groupIcon, which is
     * not the field declaration order, so positional callers must match this list.
     */
    public GroupMemberEntity(Long id, long memberId, long groupId, String nickname, int domain, String groupNickName,
                             int roleType,
                             String businessUid,
                             int clientAppId,String groupIcon) {
        this.id = id;
        this.memberId = memberId;
        this.groupId = groupId;
        this.nickname = nickname;
        this.domain = domain;
        this.groupNickName = groupNickName;
        this.roleType = roleType;
        this.businessUid = businessUid;
        this.clientAppId = clientAppId;
        this.groupIcon = groupIcon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMemberId() {
        // Boxes the primitive field, so the result is never null.
        return memberId;
    }

    public void setMemberId(Long memberId) {
        // Unboxes the argument, so null throws. A call with a primitive long selects the long
        // overload below, and the groupId setters behave the same way.
        this.memberId = memberId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getDomain() {
        return domain;
    }

    public void setDomain(int domain) {
        this.domain = domain;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public int getClientAppId() {
        return clientAppId;
    }

    public void setClientAppId(int clientAppId) {
        this.clientAppId = clientAppId;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getBusinessUid() {
        return businessUid;
    }

    public void setBusinessUid(String businessUid) {
        this.businessUid = businessUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null database id intact; the other fields are primitives or strings
        // written in the order the Parcel constructor reads them.
        dest.writeValue(id);
        dest.writeLong(memberId);
        dest.writeLong(groupId);
        dest.writeString(nickname);
        dest.writeInt(domain);
        dest.writeString(groupNickName);
        dest.writeInt(clientAppId);
        dest.writeString(businessUid);
        dest.writeInt(roleType);
    }

    public static final Creator<GroupMemberEntity> CREATOR = new Creator<GroupMemberEntity>() {
        @Override
        public GroupMemberEntity createFromParcel(Parcel in) {
            return new GroupMemberEntity(in);
        }

        @Override
        public GroupMemberEntity[] newArray(int size) {
            return new GroupMemberEntity[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal when both memberId and groupId match, so changing either on an
        // entity already in a set changes which entries it matches.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GroupMemberEntity that = (GroupMemberEntity) obj;
        return memberId == that.memberId && groupId == that.groupId;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For example, memberId 5 and groupId 9 give the same
        // hash in every record, whatever the nickname or role.
        return Objects.hash(memberId, groupId);
    }

    @Override
    public String toString() {
        // Lists every field, including groupIcon, for logging.
        return "GroupMemberEntity{" +
                "id=" + id +
                ", memberId=" + memberId +
                ", groupId=" + groupId +
                ", nickname='" + nickname + '\'' +
                ", domain=" + domain +
                ", groupNickName='" + groupNickName + '\'' +
                ", groupIcon='" + groupIcon + '\'' +
                ", clientAppId=" + clientAppId +
                ", businessUid='" + businessUid + '\'' +
                ", roleType=" + roleType +
                '}';
    }
}
