/*
 * Handles one control message: it keeps only group member-added or member-removed messages, finds
 * the cached group, reads the member's uid from the JSON content, and changes the group's member
 * list. When the member is this user, it also sets the group's status, then puts the group back
 * into DataManager.
 */
package com.cylavik.im.imsdk.msg;

import com.cylavik.im.imsdk.group.DBGroupMembersHelper;
import com.cylavik.im.imsdk.group.GroupManager;
import com.cylavik.im.imsdk.group.GroupMemberUtils;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Applies a group's control messages (cmds 1012, 1036) to the group held here: a member added (type 29) or removed
 * (type 30), the content naming it ({"uid": ..., "name": ...}). This user removed leaves the group exited. The
 * group's full info is pulled after each control message (the parsers do) and settles the rest.
 */
public class CtrlMsgUtils {
    private static final String TAG = "CtrlMsgUtils";

    public static final int MEMBER_ADDED = 29;
    public static final int MEMBER_REMOVED = 30;

    private static final class Holder {
        private static final CtrlMsgUtils INSTANCE = new CtrlMsgUtils();
    }

    public static CtrlMsgUtils getInstance() {
        return Holder.INSTANCE;
    }

    public void handleCtrlMsg(ChatMsgEntity entity) {
        if (entity == null || entity.getConvType() != 2
                || (entity.getMsgType() != MEMBER_ADDED && entity.getMsgType() != MEMBER_REMOVED)) {
            return;
        }
        // The group is looked up before the content is parsed, but a missing group is only
        // rejected after parsing, so bad content is logged even for an unknown group.
        GroupEntity group = DataManager.getInstance().getGroup(entity.getConvId());
        long memberId;
        try {
            // A content without "uid" passes an empty string to convertUID2Long; a JSON or number
            // error logs and drops the message.
            memberId = TypeConvert.convertUID2Long(new JSONObject(entity.getContent()).optString("uid"));
        } catch (JSONException | NumberFormatException e) {
            Log.i(TAG, "control message " + entity.getMsgSvrId() + " names no member: " + entity.getContent());
            return;
        }
        if (group == null || memberId <= 0) {
            return;
        }
        if (entity.getMsgType() == MEMBER_ADDED) {
            GroupMemberUtils.getInstance().addGroupUsersToList(Collections.singleton(memberId), group);
            // Only an addition is written to the group-members table here; a removal changes the
            // in-memory list alone.
            DBGroupMembersHelper.getInstance().updateGroupMembersBatched(group.getGroupId(),
                    Collections.singleton(memberId));
            if (memberId == TypeConvert.convertUID2Long(IMLibManager.getInstance().getUid())) {
                // Status 0 undoes an earlier exit when this user is added back, for example after
                // a type 30 and then a type 29 for the same uid.
                group.setStatus(0);
            }
        } else {
            GroupMemberUtils.getInstance().removeMembersFromList(Collections.singleton(memberId), group);
            if (memberId == TypeConvert.convertUID2Long(IMLibManager.getInstance().getUid())) {
                group.setStatus(GroupManager.GROUP_EXITED);
            }
        }
        // Both the add and the remove path reach this line, so the changed group is stored back
        // each time.
        DataManager.getInstance().putGroupEntity(group);
    }
}
