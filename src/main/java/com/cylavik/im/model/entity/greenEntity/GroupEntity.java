/*
 * Represents one chat group as a PeerEntity: its id, name and pinyin, creator and owner, member
 * count, version, announcement, status flags and business metadata. Two member collections are
 * kept in memory: a set of member user ids and a set of GroupMemberEntity objects, both
 * CopyOnWriteArraySets unless replaced through their setters. The full constructor also parses the
 * businessInfos JSON into businessInfoList with Gson, logging and ignoring parse errors. Instances
 * move between Android components as Parcelables, so writeToParcel and the Parcel constructor must
 * keep exactly the same field order.
 */
package com.cylavik.im.model.entity.greenEntity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylavik.im.model.remote.bean.ImGroupDomainDataBean;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GroupEntity extends PeerEntity {
    private Long id;

    private long groupId;
    private String name;
    private String avatar;
    private String namePinYin;
    private String categoryName;
    private long creatorId;
    private Long groupOwnerId;
    private int userCnt;
    private long groupVersion;
    /**
     * A string form of the member list. Nothing in this class derives it from userList or rebuilds
     * userList from it.
     */
    private String userListForDB = "";
    private String announcement; // 群公告
    private Integer atallEnable;
    private int status = 0;
    private int inviteStatus = 0; // 是否允许群里邀请人
    private int robotVersion = 0;

    private String businessId;    // 业务id
    private String businessSceneId;// 业务场景id
    private String businessType;   // 业务类型
    private String groupLabel;
    private String businessInfos; //群业务信息集合的json字符串
    private List<ImGroupDomainDataBean> businessInfoList;//群业务信息集合

    private String searchContent; // 用于搜索
    /**
     * Returned by getType; no setter changes it, only unparceling can.
     */
    private int type = 3;
    /**
     * setUserList can swap this for any Set, including a non-concurrent one or null. isNullList
     * treats null as empty, but addUserToMemeryList would then throw.
     */
    private Set<Long> userList = new CopyOnWriteArraySet<>(); // 拉取得群成员
    /**
     * Uniqueness here follows GroupMemberEntity.equals, so one entry is kept per memberId and
     * groupId pair.
     */
    private Set<GroupMemberEntity> mGroupMemberEntities = new CopyOnWriteArraySet<>();

    public GroupEntity() {
    }

    /**
     * Sets only the id, name and pinyin plus fixed avatar and category strings; every other field
     * keeps its default.
     */
    public GroupEntity(long entityId, String name, String namePinYin) {
        this.groupId = entityId;
        this.name = name;
        this.namePinYin = namePinYin;
        avatar = "群";
        categoryName = "群组";
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected GroupEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        groupId = in.readLong();
        name = in.readString();
        avatar = in.readString();
        categoryName = in.readString();
        namePinYin = in.readString();
        creatorId = in.readLong();
        groupOwnerId = (Long) in.readValue(Long.class.getClassLoader());
        userCnt = in.readInt();
        groupVersion = in.readLong();
        userListForDB = in.readString();
        announcement = in.readString();
        atallEnable = (Integer) in.readValue(Integer.class.getClassLoader());
        // The value was written from an int field and so is never null, which lets the cast and
        // unboxing into the int field succeed.
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readInt();
        searchContent = in.readString();
        // 读取数组再转换为Set<Long>
        Object[] longArrayArray = in.readArray(Long[].class.getClassLoader());
        // The restored sets are CopyOnWriteArraySets, like the defaults. Duplicate member
        // entities collapse by memberId and groupId.
        Set<Long> userList = new CopyOnWriteArraySet<>();
        // Each element came from userList.toArray(), so it is a Long. A repeated id collapses into
        // one entry.
        for (int i = 0; i < longArrayArray.length; i++) {
            userList.add((Long) longArrayArray[i]);
        }
        this.userList = userList;
        // 读取数组再转换为Set<GroupMemberEntity>
        Object[] groupMemberEntityArray = in.readArray(GroupMemberEntity[].class.getClassLoader());
        Set<GroupMemberEntity> groupMemberEntities = new CopyOnWriteArraySet<>();
        for (int i = 0; i < groupMemberEntityArray.length; i++) {
            groupMemberEntities.add((GroupMemberEntity) groupMemberEntityArray[i]);
        }
        this.mGroupMemberEntities = groupMemberEntities;
        // These two come after the member arrays because writeToParcel writes them there.
        inviteStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        robotVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        // Read as businessId, businessType, businessSceneId to match the write order, not the
        // order the fields are declared.
        businessId = in.readString();
        businessType = in.readString();
        businessSceneId = in.readString();
        businessInfos = in.readString();
    }

    /**
     * After robotVersion the arguments arrive as businessSceneId, businessType, businessId, which
     * differs from the field order, so callers must pass them in that order.
     */
    public GroupEntity(Long id, long groupId, String name, String avatar, String namePinYin,
            String categoryName, long creatorId, Long groupOwnerId, int userCnt,
            long groupVersion, String userListForDB, String announcement, Integer atallEnable, int status,int inviteStatus,int robotVersion,
                       String businessSceneId,String businessType, String businessId,String groupLabel,String businessInfos) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.namePinYin = namePinYin;
        this.avatar = avatar;
        this.categoryName = categoryName;
        this.creatorId = creatorId;
        this.groupOwnerId = groupOwnerId;
        this.userCnt = userCnt;
        this.groupVersion = groupVersion;
        this.userListForDB = userListForDB;
        this.announcement = announcement;
        this.atallEnable = atallEnable;
        this.status = status;
        this.inviteStatus = inviteStatus;
        this.robotVersion = robotVersion;
        this.businessId = businessId;
        this.businessSceneId = businessSceneId;
        this.businessType = businessType;
        this.groupLabel = groupLabel;
        this.businessInfos = businessInfos;
        try {
            // A null or empty string skips parsing and leaves businessInfoList null.
            if (!TextUtils.isEmpty(businessInfos)) {
                //通过json字符串反序列化成如下的对象List<ImGroupDomainDataBean>
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // ImGroupDomainDataBean objects rather than generic maps.
                businessInfoList = gson.fromJson(businessInfos, new TypeToken<List<ImGroupDomainDataBean>>(){}.getType());
            }
        } catch (Exception e) {
            // On a parse failure the list stays null; the error goes to both stdout and xlog, and
            // construction still completes.
            e.printStackTrace();
            Log.printErrStackTrace("GroupEntity", e, "");
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public long getEntityId() {
        return groupId;
    }

    @Override
    public boolean isOffline() {
        // Groups always report themselves as online.
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    public Set<GroupMemberEntity> getGroupMemberEntities() {
        // Returns the live set, not a copy, so changes made by the caller show up in this entity.
        return mGroupMemberEntities;
    }

    public void setGroupMemberEntities(Set<GroupMemberEntity> groupMemberEntities) {
        mGroupMemberEntities = groupMemberEntities;
    }

    public void addGroupOneMembers(GroupMemberEntity groupMemberEntity) {
        // Adding a member whose memberId and groupId already appear leaves the set unchanged.
        mGroupMemberEntities.add(groupMemberEntity);
    }

    public void addGroupMembers(Set<GroupMemberEntity> groupMemberEntities) {
        mGroupMemberEntities.addAll(groupMemberEntities);
    }

    public void setUserList(Set<Long> userList) {
        this.userList = userList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public long getUserCnt() {
        // Widens the stored int. The value is kept as set and is not counted from userList or the
        // member set.
        return userCnt;
    }

    public void setUserCnt(int userCnt) {
        this.userCnt = userCnt;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(long groupVersion) {
        this.groupVersion = groupVersion;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    /**
     * The Integer argument is unboxed into an int field, so null throws. A call with a primitive
     * int selects the int overload further down; setRobotVersion and setStatus work the same way.
     */
    public void setInviteStatus(Integer inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public int getRobotVersion() {
        return robotVersion;
    }

    public void setRobotVersion(Integer robotVersion) {
        this.robotVersion = robotVersion;
    }

    @Override
    public String getNamePinYin() {
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }

    public Set<Long> getUserList() {
        return userList;
    }

    public boolean isNullList() {
        // A null set and an empty set both count as no member list.
        if (userList == null || userList.isEmpty()) {
            return true;
        }
        return false;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public Integer getAtallEnable() {
        return atallEnable;
    }

    public void setAtallEnable(Integer atallEnable) {
        this.atallEnable = atallEnable;
    }

    public Long getGroupOwnerId() {
        return groupOwnerId;
    }

    public void addUserToMemeryList(long userId) {
        // Adding an id that is already present leaves the set unchanged.
        userList.add(userId);
    }

    public void setGroupOwnerId(Long groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public String getUserListForDB() {
        return userListForDB;
    }

    public void setUserListForDB(String userListForDB) {
        this.userListForDB = userListForDB;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessSceneId() {
        return businessSceneId;
    }

    public void setBusinessSceneId(String businessSceneId) {
        this.businessSceneId = businessSceneId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public String getBusinessInfos() {
        return businessInfos;
    }

    public void setBusinessInfos(String businessInfos) {
        this.businessInfos = businessInfos;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setRobotVersion(int robotVersion) {
        this.robotVersion = robotVersion;
    }

    public List<ImGroupDomainDataBean> getBusinessInfoList() {
        return businessInfoList;
    }

    public void setBusinessInfoList(List<ImGroupDomainDataBean> businessInfoList) {
        this.businessInfoList = businessInfoList;
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special objects such as file descriptors are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the nullable Long and Integer fields so that null survives the
        // round trip. The int fields written with writeValue are boxed first and read back with
        // readValue.
        dest.writeValue(id);
        dest.writeLong(groupId);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(categoryName);
        dest.writeString(namePinYin);
        dest.writeLong(creatorId);
        dest.writeValue(groupOwnerId);
        dest.writeInt(userCnt);
        dest.writeLong(groupVersion);
        dest.writeString(userListForDB);
        dest.writeString(announcement);
        dest.writeValue(atallEnable);
        dest.writeValue(status);
        dest.writeInt(type);
        dest.writeString(searchContent);
        // toArray takes a snapshot of each set. Each member entity in the second array is written
        // through its own Parcelable writeToParcel.
        dest.writeArray(userList.toArray());
        dest.writeArray(mGroupMemberEntities.toArray());
        dest.writeValue(inviteStatus);
        dest.writeValue(robotVersion);
        dest.writeString(businessId);
        dest.writeString(businessType);
        dest.writeString(businessSceneId);
        dest.writeString(businessInfos);
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel by delegating to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GroupEntity> CREATOR = new Parcelable.Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    @Override
    public String toString() {
        // Includes both member sets in full, so the string grows with the member count.
        return "GroupEntity{" +
                "id=" + id +
                ", groupId=" + groupId +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", namePinYin='" + namePinYin + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", creatorId=" + creatorId +
                ", groupOwnerId=" + groupOwnerId +
                ", userCnt=" + userCnt +
                ", groupVersion=" + groupVersion +
                ", userListForDB='" + userListForDB + '\'' +
                ", announcement='" + announcement + '\'' +
                ", atallEnable=" + atallEnable +
                ", status=" + status +
                ", inviteStatus=" + inviteStatus +
                ", robotVersion=" + robotVersion +
                ", businessId='" + businessId + '\'' +
                ", businessSceneId='" + businessSceneId + '\'' +
                ", businessType='" + businessType + '\'' +
                ", businessInfos='" + businessInfos + '\'' +
                ", businessInfoList=" + businessInfoList +
                ", type=" + type +
                ", searchContent='" + searchContent + '\'' +
                ", userList=" + userList +
                ", mGroupMemberEntities=" + mGroupMemberEntities +
                '}';
    }
}
