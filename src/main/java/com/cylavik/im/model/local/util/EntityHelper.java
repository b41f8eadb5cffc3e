package com.cylavik.im.model.local.util;

import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.local.greenopt.util.GroupMemberDaoUtil;

import java.util.List;

/**
 * What the stored message types mean, and stored entities as the in-memory ones need them.
 */
public class EntityHelper {

    private static final class Holder {
        private static final EntityHelper INSTANCE = new EntityHelper();
    }

    public static EntityHelper getInstance() {
        return Holder.INSTANCE;
    }

    /** Image 101, voice 102, file 103 and video 111 carry a file (ChatMsgEntity.extractFileMsgEntity). */
    public boolean isFileMsg(int msgType) {
        return msgType == 101 || msgType == 102 || msgType == 103 || msgType == 111;
    }

    /** The stored members of the group. */
    public List<GroupMemberEntity> loadGroupMembers(long groupId) {
        return GroupMemberDaoUtil.query("where GROUP_ID = ?", String.valueOf(groupId));
    }
}
