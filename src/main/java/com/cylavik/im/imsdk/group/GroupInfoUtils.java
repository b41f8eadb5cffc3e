/*
 * Fetches group details from the remote data source for one group or for a batch of ids, either
 * through a callback or by a blocking call. Each returned bean becomes a GroupEntity, which is
 * stored through DataManager, and the outcome is reported to an optional listener. A converter
 * copies the bean's name, owner, avatar, announcement, business fields, domain label and members
 * onto the entity. It then derives the group's status from the isDeleted flag and from whether the
 * current user's uid is among the members. The two converters differ only in member handling:
 * convertGroupBeanToEntity hands members to GroupMemberUtils, while convertGroupToEntity, used by
 * pullOneGroupInfoSync, writes them to the database through DBGroupMembersHelper.
 */
package com.cylavik.im.imsdk.group;

import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.imhttplib.response.RemoteResponse;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.utils.CommonUtils;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.remote.RemoteDataSourceManager;
import com.cylavik.im.model.remote.bean.BusinessGroupUserBean;
import com.cylavik.im.model.remote.bean.ImGroupDomainDataBean;
import com.cylavik.im.model.remote.bean.PullUserGroupBean;
import com.cylavik.im.model.utils.GsonUtil;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GroupInfoUtils {
    private static final String TAG = "GroupInfoUtils";

    /**
     * May be null when the no-argument constructor is used. Every callback checks it first, so
     * without a listener the results are only cached and logged.
     */
    public OnGetGroupInfoListener mListener;

    public GroupInfoUtils(OnGetGroupInfoListener onGetGroupInfoListener) {
        this.mListener = onGetGroupInfoListener;
    }

    /**
     * Leaves mListener null; pulled groups still reach DataManager, but nobody is notified.
     */
    public GroupInfoUtils() {
    }


    /**
     *
     * @param uId
     * @param systemId
     * @param clientId
     * @param groupId
     * @param msgId 触发拉群信息的消息ID
     *
     */
    public void pullOneGroupInfo(String uId, String systemId, String clientId, final String groupId, String msgId) {
        // The account domain is turned into a string by concatenating it with "". Results arrive
        // later in the callback below, not on this call.
        RemoteDataSourceManager.getInstance().pullGroupInfo(uId, AccountUtils.getInstance().getDomain() + "",
                systemId, clientId, groupId, msgId, new RemoteApiCallback<PullUserGroupBean>() {
            @Override
            public void onSuccess(PullUserGroupBean pullUserGroupBean) {
                // A null bean, and below a blank group id, is reported as success with a null
                // entity rather than as failure, so listeners must accept null in
                // onGroupInfoSuccess.
                if(pullUserGroupBean == null) {
                    if (mListener != null) {
                        mListener.onGroupInfoSuccess(null);
                    }
                    return;
                }
                // This id from the response shadows the requested groupId inside onSuccess; the
                // failure log in onFailure still uses the requested one.
                String groupId = pullUserGroupBean.getGroupId();
                if(CommonUtils.getInstance().isNull(groupId)) {
                    if (mListener != null) {
                        mListener.onGroupInfoSuccess(null);
                    }
                    return;
                }
                long gId = TypeConvert.convertUID2Long(groupId);

                // A group already known to DataManager is updated in place, so values the bean
                // does not touch, such as the member list when none is sent, keep their earlier
                // content. Only a new entity needs its id set here, and it must be set before
                // conversion, which copies it into each member row.
                GroupEntity group = DataManager.getInstance().getGroup(gId);
                if(group == null) {
                    group = new GroupEntity();
                    group.setGroupId(gId);
                }
                convertGroupBeanToEntity(pullUserGroupBean, group);

                Log.i(TAG, "群信息" + "groupId=" + groupId + "，群名称=" + group.getName() + "status=" + group.getStatus());
                // The entity is cached before the listener runs, so the listener sees the stored
                // state.
                DataManager.getInstance().putGroupEntity(group);
                if (mListener != null) {
                    mListener.onGroupInfoSuccess(group);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.i(TAG, "拉群信息失败：groupId=" + groupId + "，errorCode=" + errorCode + "，errorMsg=" + errorMsg);
                if (mListener != null) {
                    mListener.onGroupInfoFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 批量拉群
     * @param uId
     * @param systemId
     * @param clientId
     * @param groupIds
     * @param isFirst
     *
     */
    public void batchPullGroupInfo(String uId, String systemId, String clientId, final String groupIds, final boolean isFirst) {
        RemoteDataSourceManager.getInstance().pullGroupInfos(uId, AccountUtils.getInstance().getDomain() + "",
                systemId, clientId, groupIds, new RemoteApiCallback<List<PullUserGroupBean>>() {
            @Override
            public void onSuccess(List<PullUserGroupBean> pullUserGroupBean) {
                // A null or empty result list reports onBatchGroupInfoSuccess(null). A non-empty
                // list whose beans are all skipped reports an empty list instead.
                if(pullUserGroupBean == null || pullUserGroupBean.isEmpty()) {
                    if (mListener != null) {
                        mListener.onBatchGroupInfoSuccess(null);
                    }
                    return;
                }
                List<GroupEntity> groupEntities = new ArrayList<>();
                for (PullUserGroupBean pullUserGroupBean1 : pullUserGroupBean) {
                    // Each bean is converted inside its own try block, so one bad entry is printed
                    // and dropped while the rest still reach the cache and the result list.
                    try {
                        String groupId = pullUserGroupBean1.getGroupId();
                        if (CommonUtils.getInstance().isNull(groupId)) {
                            continue;
                        }

                        // With isFirst true, the cache lookup is skipped and every group starts as
                        // a fresh entity, so no earlier state carries over. Otherwise the cached
                        // group from getGroup is reused.
                        GroupEntity group = null;
                        if (!isFirst) {
                            group = DataManager.getInstance().getGroup(TypeConvert.convertUID2Long(groupId));
                        }

                        if (group == null) {
                            group = new GroupEntity();
                        }
                        // Set for reused entities too, and before conversion, because member rows
                        // take their group id from the entity.
                        group.setGroupId(TypeConvert.convertUID2Long(groupId));
                        convertGroupBeanToEntity(pullUserGroupBean1, group);
                        Log.i(TAG, "群信息" + "groupId=" + groupId + "，群名称=" + group.getName());
                        DataManager.getInstance().putGroupEntity(group);
                        groupEntities.add(group);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mListener != null) {
                    mListener.onBatchGroupInfoSuccess(groupEntities);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Batch failures go to onGroupInfoFail, the same callback as single pulls, because
                // the interface has no batch-specific failure method.
                if (mListener != null) {
                    mListener.onGroupInfoFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 批量拉群 同步
     * @param uId
     * @param systemId
     * @param clientId
     * @param groupIds
     * @param isFirst
     *
     */
    public void batchPullGroupInfoSync(String uId, String systemId, String clientId, final String groupIds, final boolean isFirst) {
        // Blocks the calling thread until the response arrives, and every listener callback runs
        // on that same thread before this method returns.
        RemoteResponse<List<PullUserGroupBean>> pullUserGroupBean = RemoteDataSourceManager.getInstance().pullGroupInfosSync(uId, AccountUtils.getInstance().getDomain() + "",
                systemId, clientId, groupIds);
        // Apart from the cache lookup below, the steps match the asynchronous batch: null or empty
        // data reports null, and each bean is converted in its own try block.
        if(pullUserGroupBean.isOK()) {
            if(pullUserGroupBean.getData() == null || pullUserGroupBean.getData().isEmpty()) {
                if (mListener != null) {
                    mListener.onBatchGroupInfoSuccess(null);
                }
                return;
            }
            List<GroupEntity> groupEntities = new ArrayList<>();
            for (PullUserGroupBean pullUserGroupBean1 : pullUserGroupBean.getData()) {
                try {
                    String groupId = pullUserGroupBean1.getGroupId();
                    if (CommonUtils.getInstance().isNull(groupId)) {
                        continue;
                    }

                    GroupEntity group = null;
                    if (!isFirst) {
                        // Here the cached group comes from getGroupFromMap, whereas the
                        // asynchronous batch uses getGroup.
                        group = DataManager.getInstance().getGroupFromMap(TypeConvert.convertUID2Long(groupId));
                    }

                    if (group == null) {
                        group = new GroupEntity();
                    }
                    group.setGroupId(TypeConvert.convertUID2Long(groupId));
                    convertGroupBeanToEntity(pullUserGroupBean1, group);
                    Log.i(TAG, "群信息" + "groupId=" + groupId + "，群名称=" + group.getName() + "status=" + group.getStatus());
                    DataManager.getInstance().putGroupEntity(group);
                    groupEntities.add(group);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Besides the console trace, the stack trace also goes to the Mars xlog with
                    // this class's tag.
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
            if (mListener != null) {
                mListener.onBatchGroupInfoSuccess(groupEntities);
            }
        } else {
            if (mListener != null) {
                // Any response whose isOK is false passes its own code and message to
                // onGroupInfoFail.
                mListener.onGroupInfoFail(pullUserGroupBean.getCode(), pullUserGroupBean.getMessage());
            }
        }

    }

    /**
     * 将群信息填充到群实体，并设置群成员
     * @param pullUserGroupBean
     *
     * @param group
     */
    public void convertGroupBeanToEntity(PullUserGroupBean pullUserGroupBean, GroupEntity group) {

        // Name, owner, creator, avatar, announcement and flags are overwritten with the bean's
        // values even when those are null. Business fields, domain data and members are only
        // written when the bean carries them.
        group.setName(pullUserGroupBean.getGroupName());
        group.setCategoryName("群组");
        group.setCreatorId(TypeConvert.convertUID2Long(pullUserGroupBean.getCreateUser()));
        group.setGroupOwnerId(TypeConvert.convertUID2Long(pullUserGroupBean.getGroupOwner()));

        PullUserGroupBean.CSBusinessGroupBean csBusinessGroupBean = pullUserGroupBean.getCsBusinessGroup();
        group.setAvatar(pullUserGroupBean.getGroupIcon());
        String tempAnnouncement = pullUserGroupBean.getAnnouncement();
        // Only the exact strings "IM" and "公告" are stored as an empty announcement; any other
        // text, or null, is stored as given.
        if (tempAnnouncement != null && ("IM".equals(tempAnnouncement) || "公告".equals(tempAnnouncement))) {
            tempAnnouncement = "";
        }
        group.setAnnouncement(tempAnnouncement);
        group.setAtallEnable(pullUserGroupBean.getAtallEnable());
        group.setInviteStatus(pullUserGroupBean.getInviteConfirmStatus());

        if (csBusinessGroupBean != null) {
            group.setBusinessId(csBusinessGroupBean.getBusinessId());
            group.setBusinessType(csBusinessGroupBean.getBusinessType());
            group.setBusinessSceneId(csBusinessGroupBean.getBusinessSceneId());
        }

        List<ImGroupDomainDataBean> imGroupDomainDataBeanList = pullUserGroupBean.getImGroupDomainDataList();
        // The domain list is kept both as objects and as its Gson JSON text. The label comes from
        // the entry whose domain matches the current account's domain.
        if(imGroupDomainDataBeanList != null && !imGroupDomainDataBeanList.isEmpty()) {
            group.setBusinessInfoList(imGroupDomainDataBeanList);
            group.setBusinessInfos(GsonUtil.getInstance().toJson(imGroupDomainDataBeanList));
            group.setGroupLabel(getLabel(imGroupDomainDataBeanList));
        }

        List<BusinessGroupUserBean> businessGroupUserBeanList = pullUserGroupBean.getBusinessUserInfos();
        if (businessGroupUserBeanList != null && !businessGroupUserBeanList.isEmpty()) {
            // Both sets drop repeated entries. A uid listed twice gives one entry in
            // newMemberInfoSet; for the entity set, the result depends on GroupMemberEntity's
            // equals.
            Set<GroupMemberEntity> groupUserEntities = new CopyOnWriteArraySet<>();
            Set<Long> newMemberInfoSet = new CopyOnWriteArraySet<>();
            for (BusinessGroupUserBean businessGroupUserBean : businessGroupUserBeanList) {
                GroupMemberEntity groupUserEntity = new GroupMemberEntity();
                groupUserEntity.setGroupId(group.getGroupId());
                groupUserEntity.setMemberId(TypeConvert.convertUID2Long(businessGroupUserBean.getUid()));
                groupUserEntity.setDomain(businessGroupUserBean.getDomain());
                groupUserEntity.setGroupNickName(businessGroupUserBean.getGroupName());
                groupUserEntity.setBusinessUid(businessGroupUserBean.getBusinessUid());
                groupUserEntity.setClientAppId(businessGroupUserBean.getClientAppId());
                groupUserEntity.setNickname(businessGroupUserBean.getBusinessUserName());
                groupUserEntities.add(groupUserEntity);
                newMemberInfoSet.add(TypeConvert.convertUID2Long(businessGroupUserBean.getUid()));
            }

            Log.i(TAG, "groupId=" + pullUserGroupBean.getGroupId() + "，myUid=" + IMLibManager.getInstance().getUid() + "，isDeleted=" + pullUserGroupBean.getIsDeleted() + "，是否包含自己:" +
                    (newMemberInfoSet.contains(TypeConvert.convertUID2Long(IMLibManager.getInstance().getUid())) ? "Yes" : "No"));

            // The user list must be set before the status check below, which reads it. When the
            // bean has no members, the entity's earlier list is used for that check.
            group.setUserList(newMemberInfoSet);

            // In this converter, members go to GroupMemberUtils together with the group, not to
            // the database.
            GroupMemberUtils.getInstance().setMemberList(groupUserEntities, group);
        }

        // 状态：0 在群中，1 已退出，2 已解散
        if (!Boolean.parseBoolean(pullUserGroupBean.getIsDeleted()) && !group.isNullList()) {
            // Reached only when isDeleted does not parse as true and isNullList is false.
            // Boolean.parseBoolean gives false for null or for anything other than "true" in any
            // letter case. Example: isDeleted "false", user list {5,7} and own uid 7 gives 0; own
            // uid 9 gives 1; isDeleted "TRUE" gives 2 whatever the list holds.
            if(group.getUserList().contains(TypeConvert.convertUID2Long(IMLibManager.getInstance().getUid()))) {
                group.setStatus(0);
            } else {
                Log.i(TAG, "退出群groupId=" + group.getGroupId() + "status=" + group.getStatus() + "version=" + group.getGroupVersion());
                group.setStatus(1);
            }
        } else {
            Log.i(TAG, "解散群groupId=" + group.getGroupId() + "status=" + group.getStatus() + "version=" + group.getGroupVersion());
            // Every case that skips the branch above ends as 2, including a false isDeleted paired
            // with isNullList reporting true.
            group.setStatus(2);
        }
        // The version string is parsed with the same converter that turns uids into longs.
        group.setGroupVersion(TypeConvert.convertUID2Long(pullUserGroupBean.getGroupVersion()));
    }

    /**
     * Returns the label of the first non-null entry whose domain equals the account domain by ==,
     * or "" when none matches or the list is null or empty. The break keeps the first match.
     */
    private String getLabel(List<ImGroupDomainDataBean> listIma) {
        String label = "";
        if (listIma != null && listIma.size() > 0) {
            for (ImGroupDomainDataBean item : listIma) {
                if (item != null && item.getDomain() == AccountUtils.getInstance().getDomain()) {
                    label = item.getGroupLabel();
                    break;
                }
            }
        }
        return label;
    }

    /**
     *
     * @param uId
     * @param systemId
     * @param clientId
     * @param groupId
     * @param msgId 触发拉群信息的消息ID
     *
     */
    public void pullOneGroupInfoSync(String uId, String systemId, String clientId, final String groupId, String msgId) {
        // Unlike pullOneGroupInfo, this call blocks, and the converted members are also written to
        // the database.
        RemoteResponse<PullUserGroupBean> pullUserGroupBean = RemoteDataSourceManager.getInstance().pullGroupInfoSync(uId, AccountUtils.getInstance().getDomain() + "",
                systemId, clientId, groupId, msgId);
        // A null response falls into the else branch together with responses that are not OK.
        if(pullUserGroupBean != null && pullUserGroupBean.isOK()) {
            PullUserGroupBean groupBean = pullUserGroupBean.getData();
            if(groupBean == null) {
                if (mListener != null) {
                    mListener.onGroupInfoSuccess(null);
                }
                return;
            }
            String groupId1= groupBean.getGroupId();
            if(CommonUtils.getInstance().isNull(groupId1)) {
                if (mListener != null) {
                    mListener.onGroupInfoSuccess(null);
                }
                return;
            }
            long gId = TypeConvert.convertUID2Long(groupId1);

            GroupEntity group = DataManager.getInstance().getGroup(gId);
            if(group == null) {
                group = new GroupEntity();
                group.setGroupId(gId);
            }
            // Uses convertGroupToEntity, so this group's stored role type 0 member rows are
            // replaced by the pulled set.
            convertGroupToEntity(groupBean, group);

            Log.i(TAG, "群信息" + "groupId=" + groupId1 + "，群名称=" + group.getName() + "status=" + group.getStatus());
            DataManager.getInstance().putGroupEntity(group);
            if (mListener != null) {
                mListener.onGroupInfoSuccess(group);
            }

        } else {
            Log.i(TAG, "拉群信息失败：groupId=" + groupId + "，errorCode=" + pullUserGroupBean.getCode() + "，errorMsg=" + pullUserGroupBean.getMessage());
            if (mListener != null) {
                mListener.onGroupInfoFail(pullUserGroupBean.getCode(), pullUserGroupBean.getMessage());
            }
        }
    }

    /**
     * 将群信息填充到群实体，并批量更新数据库中的群成员
     * @param pullUserGroupBean
     * @param group
     */
    public void convertGroupToEntity(PullUserGroupBean pullUserGroupBean, GroupEntity group) {

        // Field copying and status rules are the same as in convertGroupBeanToEntity; only the
        // member step below differs.
        group.setName(pullUserGroupBean.getGroupName());
        group.setCategoryName("群组");
        group.setCreatorId(TypeConvert.convertUID2Long(pullUserGroupBean.getCreateUser()));
        group.setGroupOwnerId(TypeConvert.convertUID2Long(pullUserGroupBean.getGroupOwner()));

        PullUserGroupBean.CSBusinessGroupBean csBusinessGroupBean = pullUserGroupBean.getCsBusinessGroup();
        group.setAvatar(pullUserGroupBean.getGroupIcon());
        String tempAnnouncement = pullUserGroupBean.getAnnouncement();
        if (tempAnnouncement != null && ("IM".equals(tempAnnouncement) || "公告".equals(tempAnnouncement))) {
            tempAnnouncement = "";
        }
        group.setAnnouncement(tempAnnouncement);
        group.setAtallEnable(pullUserGroupBean.getAtallEnable());
        group.setInviteStatus(pullUserGroupBean.getInviteConfirmStatus());

        if (csBusinessGroupBean != null) {
            group.setBusinessId(csBusinessGroupBean.getBusinessId());
            group.setBusinessType(csBusinessGroupBean.getBusinessType());
            group.setBusinessSceneId(csBusinessGroupBean.getBusinessSceneId());
        }
        List<ImGroupDomainDataBean> imGroupDomainDataBeanList = pullUserGroupBean.getImGroupDomainDataList();
        if(imGroupDomainDataBeanList != null && !imGroupDomainDataBeanList.isEmpty()) {
            group.setBusinessInfoList(imGroupDomainDataBeanList);
            group.setBusinessInfos(GsonUtil.getInstance().toJson(imGroupDomainDataBeanList));
            group.setGroupLabel(getLabel(imGroupDomainDataBeanList));
        }

        List<BusinessGroupUserBean> businessGroupUserBeanList = pullUserGroupBean.getBusinessUserInfos();
        if (businessGroupUserBeanList != null && !businessGroupUserBeanList.isEmpty()) {
            Set<GroupMemberEntity> groupUserEntities = new CopyOnWriteArraySet<>();
            Set<Long> newMemberInfoSet = new CopyOnWriteArraySet<>();
            for (BusinessGroupUserBean businessGroupUserBean : businessGroupUserBeanList) {
                GroupMemberEntity groupUserEntity = new GroupMemberEntity();
                groupUserEntity.setGroupId(group.getGroupId());
                groupUserEntity.setMemberId(TypeConvert.convertUID2Long(businessGroupUserBean.getUid()));
                groupUserEntity.setDomain(businessGroupUserBean.getDomain());
                groupUserEntity.setGroupNickName(businessGroupUserBean.getGroupName());
                groupUserEntity.setBusinessUid(businessGroupUserBean.getBusinessUid());
                groupUserEntity.setClientAppId(businessGroupUserBean.getClientAppId());
                groupUserEntity.setNickname(businessGroupUserBean.getBusinessUserName());
                groupUserEntities.add(groupUserEntity);

                newMemberInfoSet.add(TypeConvert.convertUID2Long(businessGroupUserBean.getUid()));
            }

            Log.i(TAG, "groupId=" + pullUserGroupBean.getGroupId() + "，myUid=" + IMLibManager.getInstance().getUid() + "，isDeleted=" + pullUserGroupBean.getIsDeleted() + "，是否包含自己:" +
                    (newMemberInfoSet.contains(TypeConvert.convertUID2Long(IMLibManager.getInstance().getUid())) ? "Yes" : "No"));

            group.setUserList(newMemberInfoSet);

            // Persists the full member set: stored role type 0 rows missing from it are deleted,
            // then all pulled rows are inserted. This relies on the group id already being set on
            // the entity, since each row copied it above.
            DBGroupMembersHelper.getInstance().updateGroupUsersBatch(group.getGroupId(), groupUserEntities);

            // After the database write, the same entity set is also passed to the entity's
            // addGroupMembers.
            group.addGroupMembers(groupUserEntities);
        }

        // 状态：0 在群中，1 已退出，2 已解散
        if (!Boolean.parseBoolean(pullUserGroupBean.getIsDeleted()) && !group.isNullList()) {
            // Same status rule as in convertGroupBeanToEntity: 0 when the own uid is in the list,
            // 1 when it is not, and 2 for a deleted or null-list group.
            if(group.getUserList().contains(TypeConvert.convertUID2Long(IMLibManager.getInstance().getUid()))) {
                group.setStatus(0);
            } else {
                Log.i(TAG, "退出群groupId=" + group.getGroupId() + "status=" + group.getStatus() + "version=" + group.getGroupVersion());
                group.setStatus(1);
            }
        } else {
            Log.i(TAG, "解散群groupId=" + group.getGroupId() + "status=" + group.getStatus() + "version=" + group.getGroupVersion());
            group.setStatus(2);
        }
        group.setGroupVersion(TypeConvert.convertUID2Long(pullUserGroupBean.getGroupVersion()));
    }

    /**
     * Single pulls report through onGroupInfoSuccess, which can carry null for an empty or id-less
     * response. Batches report through onBatchGroupInfoSuccess, and failures of either kind
     * through onGroupInfoFail.
     */
    public interface OnGetGroupInfoListener {
        void onGroupInfoSuccess(GroupEntity groupEntity);
        void onGroupInfoFail(int errorCode, String errorMsg);
        void onBatchGroupInfoSuccess(List<GroupEntity> groupEntities);
    }

}
