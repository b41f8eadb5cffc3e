/*
 * Finds or sets a group member's nickname, and chooses the name to show for a chat message's
 * sender, all through one instance created on first use by SingletonHolder. The lookup and the
 * setter scan the member set that GroupMemberUtils returns for the group and match on memberId; a
 * null group or no match gives "" or changes nothing. For a message, fromName is kept unless it is
 * blank or equals the sender id; then, when convType is 2 and the sender's role type is 2, the
 * robot name from DataManager replaces it if a robot entry exists.
 */
package com.cylavik.im.imsdk.utils;

import com.cylavik.im.imsdk.group.GroupMemberUtils;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.entity.greenEntity.GroupMemberEntity;
import com.cylavik.im.model.entity.greenEntity.GroupRobotEntity;

import java.util.Set;

public class GroupNicknameUtils {
    private GroupNicknameUtils() {
    }

    public static GroupNicknameUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * True for null and for text that is only whitespace, so "  " counts as null while " a " does
     * not.
     */
    public boolean isNull(String str) {
        return str == null || "".equals(str.trim());
    }

    private static class SingletonHolder {
        public static final GroupNicknameUtils INSTANCE = new GroupNicknameUtils();
    }

    /**
     * 根据用户id获取群昵称
     */
    public String getNicknameFromMembers(GroupEntity groupEntity, long memberId) {
        if (groupEntity == null) {
            return "";
        }
        Set<GroupMemberEntity> groupMembers = GroupMemberUtils.getInstance().getGroupMembers(groupEntity);
        if (groupMembers != null && !groupMembers.isEmpty()){
            for (GroupMemberEntity memberEntity : groupMembers) {
                if (memberEntity.getMemberId() == memberId) {
                    // The first member with a matching id wins; the stored nickname is returned as
                    // is, so it can be null or blank.
                    return memberEntity.getNickname();
                }
            }
        }

        return "";
    }

    /**
     * 根据消息获取聊天昵称
     */
    public String getNicknameByChatMsg(ChatMsgEntity chatMsgEntity) {
        if (chatMsgEntity == null) {
            return "";
        }
        // 消息返回的名称
        String nickname = chatMsgEntity.getFromName();
        // 返回的名称为空或者等于发送者id
        if (isNull(nickname) || nickname.equals(chatMsgEntity.getFrom() + "")) {
            // 群聊中发送者为机器人时
            if (chatMsgEntity.getConvType() == 2 && UserInfoUtils.getInstance().getRoleTypeById(Long.parseLong(chatMsgEntity.getFrom())) == 2) {
                // 从机器人列表中获取展示的名称
                GroupRobotEntity groupRobot = DataManager.getInstance().getGroupRobot(Long.parseLong(chatMsgEntity.getFrom()));
                if (groupRobot != null) {
                    nickname = groupRobot.getRobotName();
                }
            }
        }
        // Can be null: a null fromName passes isNull, and if the robot branch does not apply or
        // finds no robot, null is returned unchanged.
        return nickname;
    }


    /**
     * 设置群成员昵称
     */
    public void setNicknameToMembers(GroupEntity groupEntity, long memberId, String nickname) {
        if (groupEntity == null) {
            return;
        }
        Set<GroupMemberEntity> groupMembers = GroupMemberUtils.getInstance().getGroupMembers(groupEntity);
        if (groupMembers != null && !groupMembers.isEmpty()){
            for (GroupMemberEntity memberEntity : groupMembers) {
                if (memberEntity.getMemberId() == memberId) {
                    // Only the first matching member is updated; the return stops the scan.
                    memberEntity.setNickname(nickname);
                    return;
                }
            }
        }
    }
}
