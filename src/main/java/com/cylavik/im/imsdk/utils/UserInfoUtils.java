package com.cylavik.im.imsdk.utils;

import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.local.greenopt.util.GroupMemberDaoUtil;

import java.util.List;

/**
 * What is known of a user from the groups it is a member of.
 */
public class UserInfoUtils {

    private static final class Holder {
        private static final UserInfoUtils INSTANCE = new UserInfoUtils();
    }

    public static UserInfoUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The user's role type as a group member (0 an ordinary member; robots and official accounts 1 or 2); 0 when in
     * none.
     */
    public int getRoleTypeById(long userId) {
        List<GroupMemberEntity> members = GroupMemberDaoUtil.query("where MEMBER_ID = ? limit 1",
                String.valueOf(userId));
        return members.isEmpty() ? 0 : members.get(0).getRoleType();
    }
}
