/*
 * Singleton that checks and refreshes cached group data. Both pull methods read the cached
 * GroupEntity from DataManager to pick a group version, then send a request through
 * GroupInfoUtils. pullGroupInfo posts its work to the main looper and calls pullOneGroupInfo.
 * pullGroupInfoSync runs on the ThreadPoolUtils pool, calls pullOneGroupInfoSync, and posts the
 * caller's callback back to the main looper. On a non-null result both paths create or update the
 * conversation through ConversationManager before notifying the caller. The other methods only
 * read the cached entity: its status, its owner, or the business data for the account's domain.
 */
package com.cylavik.im.imsdk.group;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cylavik.im.imsdk.conv.ConversationManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.utils.CommonUtils;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.local.util.ThreadPoolUtils;
import com.cylavik.im.model.remote.bean.ImGroupDomainDataBean;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.tencent.mars.xlog.Log;

import java.util.List;
import java.util.Set;

/**
 * 群管理类
 *
 */

public class GroupManager {
    private static final String TAG = "GroupManager";

    /**
     * Holder idiom: the JVM initializes SingletonHolder once, on the first getInstance call, so
     * concurrent callers all receive the same instance without locking.
     */
    private static class SingletonHolder {
        public static final GroupManager sInstance = new GroupManager();
    }

    private GroupManager() {
    }

    public static GroupManager getInstance() {
        return SingletonHolder.sInstance;
    }

    // ***********************群信息相关*************************

    /**
     * 表示群已退出（本人不在群聊）
     */
    public static final int GROUP_EXITED = 1;
    /**
     * 表示群已解散
     */
    public static final int GROUP_DELETED = 2;

    //Group info

    public void pullGroupInfo(long groupId) {
        // No callback, so the outcome is not reported; because isNeedPull is false, a failure
        // still shows a toast.
        pullGroupInfo(groupId, null);
    }

    public void pullGroupInfo(long groupId, IPullGroupCallBack callBack) {
        // Passes isNeedPull false, so the cached group version is sent and failures are toasted.
        pullGroupInfo(groupId, false, callBack);
    }

    /***
     * 根据本地群信息判断当前用户是否是群主
     * @param convId
     * @return
     */
    public boolean isGroupOwner(long convId) {
        GroupEntity groupEntity = DataManager.getInstance().getGroup(convId);
        if (groupEntity != null) {
            // A null owner id counts as 0 and is compared with the converted current uid, so an
            // unset owner never matches a real uid; an uncached group also yields false.
            return (groupEntity.getGroupOwnerId() == null ? 0 : groupEntity.getGroupOwnerId()) == TypeConvert.convertUID2Long(IMLibManager.getInstance().getUid());
        }
        return false;
    }

    /**
     * 查询单个群信息
     *
     * @param convId
     * @param isNeedPull 是否非走群变更直接去获取最新群信息
     * @param pullGroupCallBack
     */
    public void pullGroupInfo(final long convId, final boolean isNeedPull, final IPullGroupCallBack pullGroupCallBack) {
        Log.i(TAG, "调用pullGroupInfo " + CommonUtils.getInstance().convertToTime(System.currentTimeMillis()) + ",convId==" + convId);
        // The body is posted to the main thread's queue even when the caller is already on it, so
        // the request always starts later, never inside this call.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The version defaults to 0 when the group is not cached.
                long groupVersion = 0;
                GroupEntity groupEntity = DataManager.getInstance().getGroup(convId);
                if (groupEntity != null) {
                    groupVersion = groupEntity.getGroupVersion();
                }
                //主动去请求最新群信息
                if (isNeedPull) {
                    // Forcing 0 makes the request identical to the one sent for a group with no
                    // local copy, ignoring the cached version.
                    groupVersion = 0L;
                }
                final String appId = IMLibManager.getInstance().getUid();
                String clientVersion = AccountUtils.getInstance().getClientVersion();
                // Each request takes the next value of the shared counter as its task id; if the
                // counter was at 41, "42" is sent.
                String taskId = "" + AccountUtils.getInstance().taskId4Http.addAndGet(1);
                final String groupId = TypeConvert.convertUID2String(convId);
                // A negative cached version is clamped, so -1 is sent as "0".
                String version = (groupVersion >= 0 ? groupVersion : 0) + "";

                GroupInfoUtils groupInfoUtils = new GroupInfoUtils(new GroupInfoUtils.OnGetGroupInfoListener() {

                    @Override
                    public void onBatchGroupInfoSuccess(List<GroupEntity> data) {
                        //Batch method not used here
                    }

                    @Override
                    public void onGroupInfoSuccess(GroupEntity conversationEntity) {
                        // A null result ends the flow silently: the caller's callback gets neither
                        // onSuccess nor onFail.
                        if (conversationEntity == null) {
                            return;
                        }
                        // The conversation is looked up by the returned group's id; a missing one
                        // is created from the group, an existing one is updated.
                        if (DataManager.getInstance().getConversation(conversationEntity.getGroupId()) == null) {
                            //创建会话
                            ConversationManager.getInstance().createConversationByPeer(conversationEntity);
                        } else {
                            ConversationManager.getInstance().updateConversation(conversationEntity, true); //update会话数据
                        }

                        if (pullGroupCallBack != null) {
                            pullGroupCallBack.onSuccess();
                        }
                    }

                    @Override
                    public void onGroupInfoFail(int errorCode, String errorMsg) {
                        // The callback runs before the message is trimmed and shown.
                        if (pullGroupCallBack != null) {
                            pullGroupCallBack.onFail();
                        }
                        // Messages longer than 25 characters are cut to their first 25 before
                        // being shown.
                        if (errorMsg != null && errorMsg.length() > 25) {
                            errorMsg = errorMsg.substring(0, 25);
                        }
                        // Forced pulls fail quietly; only ordinary pulls show the error text as a
                        // short toast.
                        if (!isNeedPull) {
                            //需要提示错误
                            Toast.makeText(IMLibManager.getInstance().getApplication(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Results arrive only through the listener above; this method returns nothing
                // about them.
                groupInfoUtils.pullOneGroupInfo(appId, clientVersion, taskId, groupId, version);
            }
        });
    }


    /**
     * @param convId
     * @return true 被踢出群
     */
    public boolean isGroupExited(final long convId) {
        return isGroupExited(DataManager.getInstance().getGroup(convId));
    }

    /**
     * 判断被踢出群
     *
     * @param groupEntity
     * @return true
     */
    public boolean isGroupExited(GroupEntity groupEntity) {
        // Status 1 (GROUP_EXITED) means the current user is no longer in the group; an uncached
        // group reads as not exited.
        return groupEntity != null && groupEntity.getStatus() == GROUP_EXITED;
    }

    /**
     * 群被解散
     *
     * @param convId
     * @return
     */
    public boolean isGroupDeleted(final long convId) {
        return isGroupDeleted(DataManager.getInstance().getGroup(convId));
    }

    /**
     * 群被解散
     *
     * @param groupEntity
     * @return
     */
    public boolean isGroupDeleted(GroupEntity groupEntity) {
        // Status 2 (GROUP_DELETED) means the group was dissolved; a null entity yields false.
        return groupEntity != null && groupEntity.getStatus() == GROUP_DELETED;
    }

    //Business Info

    /**
     * 根据群的多维度信息获取当前维度的业务数据
     *
     * @param groupEntity
     * @return
     */
    public String getBusinessData(GroupEntity groupEntity) {
        // Empty string, not null, for a missing group; the same value is returned when no domain
        // matches.
        if (groupEntity == null) {
            return "";
        }
        // The parsed list is preferred; only when it is null or empty is the stored JSON text
        // parsed with fastjson, and the parse result is not stored back, so it is repeated on
        // every such call.
        List<ImGroupDomainDataBean> beanList = groupEntity.getBusinessInfoList();
        if (beanList == null || beanList.isEmpty()) {
            String businessInfos = groupEntity.getBusinessInfos();
            if (!TextUtils.isEmpty(businessInfos)) {
                beanList = JSON.parseArray(businessInfos, ImGroupDomainDataBean.class);
            }
        }
        if (beanList != null && !beanList.isEmpty()) {
            for (ImGroupDomainDataBean bean : beanList) {
                // The first entry whose domain equals the account's domain wins; its businessData
                // is returned as is, even if null.
                if (bean != null && AccountUtils.getInstance().getDomain() == bean.getDomain()) {
                    return bean.getBusinessData();
                }
            }
        }
        return "";
    }

    /**
     * 查询单个群信息 同步接口
     *
     * @param groupId
     */
    public void pullGroupInfoSync(final long groupId, final IPullGroupCallBack pullGroupCallBack) {
        Log.i(TAG, "气泡页调用pullGroupInfo " + CommonUtils.getInstance().convertToTime(System.currentTimeMillis()) + ",convId==" + groupId);
        // The handler is bound to the main looper, so callbacks land on the main thread whatever
        // thread the caller used.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The body runs on a pool thread, where the blocking pullOneGroupInfoSync and any database
        // load in getGroupMembers take place.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long groupVersion = 0;
                    GroupEntity groupEntity = DataManager.getInstance().getGroup(groupId);
                    if (groupEntity != null) {
                        groupVersion = groupEntity.getGroupVersion();
                    }

                    // getGroupMembers may fill the member set from the database; it returns null
                    // for an uncached group, which also leads to version 0.
                    Set<GroupMemberEntity> groupMemberEntities = GroupMemberUtils.getInstance().getGroupMembers(groupEntity);
                    //本地没有群成员信息时拉取全量群信息
                    if (groupMemberEntities == null || groupMemberEntities.isEmpty()) {
                        // With no local members, version 0 is sent, the same value the isNeedPull
                        // path uses.
                        groupVersion = 0;
                    }
                    final String appId = IMLibManager.getInstance().getUid();
                    String clientVersion = AccountUtils.getInstance().getClientVersion();
                    String taskId = "" + AccountUtils.getInstance().taskId4Http.addAndGet(1);
                    final String groupIdStr = TypeConvert.convertUID2String(groupId);
                    String version = (groupVersion >= 0 ? groupVersion : 0) + "";

                    GroupInfoUtils groupInfoUtils = new GroupInfoUtils(new GroupInfoUtils.OnGetGroupInfoListener() {

                        @Override
                        public void onBatchGroupInfoSuccess(List<GroupEntity> data) {
                            //Not Used Here
                        }


                        @Override
                        public void onGroupInfoSuccess(GroupEntity conversationEntity) {
                            if (conversationEntity == null) {
                                return;
                            }

                            // Conversation creation or update runs on the listener's thread; only
                            // the caller's callback is moved to the main thread.
                            if (DataManager.getInstance().getConversation(conversationEntity.getGroupId()) == null) {
                                //创建会话
                                ConversationManager.getInstance().createConversationByPeer(conversationEntity);
                            } else {
                                ConversationManager.getInstance().updateConversation(conversationEntity, true); //update会话数据
                            }
                            if (handler != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pullGroupCallBack != null) {
                                            pullGroupCallBack.onSuccess();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onGroupInfoFail(int errorCode, String errorMsg) {
                            // Unlike pullGroupInfo, failures here never show a toast; the caller
                            // only receives onFail.
                            if (handler != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pullGroupCallBack != null) {
                                            pullGroupCallBack.onFail();
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // Called on the pool thread, so the worker is held until this call returns.
                    groupInfoUtils.pullOneGroupInfoSync(appId, clientVersion, taskId, groupIdStr, version);

                } catch (Exception e) {
                    // Any exception thrown in this block is printed and not rethrown, and no
                    // callback is sent from here.
                    e.printStackTrace();
                }
            }
        });
    }
}
