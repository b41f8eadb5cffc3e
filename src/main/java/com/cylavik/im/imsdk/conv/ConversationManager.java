package com.cylavik.im.imsdk.conv;

import android.text.TextUtils;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.group.GroupManager;
import com.cylavik.im.imsdk.group.GroupMemberUtils;
import com.cylavik.im.imsdk.helper.ConversationHelper;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.imsdk.parser.helper.PullHistoryTaskHelper;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.task.guagua.PullHistoryMsgTask;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The conversation list: the conversations DataManager holds, with the old customer-service ones when they are to
 * be shown (DataManager.isNeedShowOldConvs), the most recent first. The server's chat sync (cmd 1018) names every
 * chat of the user with its last message; a chat not held becomes a conversation, and one whose last message is
 * not held gets it from the server. Group conversations follow their group's info.
 */
public class ConversationManager {
    private static final String TAG = "ConversationManager";

    private static final Comparator<ConversationEntity> RECENT_FIRST =
            (a, b) -> Long.compare(b.getTimeStamp(), a.getTimeStamp());

    private final ArrayList<ConversationEntity> convList = new ArrayList<>();

    private static final class Holder {
        private static final ConversationManager INSTANCE = new ConversationManager();
    }

    public static ConversationManager getInstance() {
        return Holder.INSTANCE;
    }

    /** The conversation list, rebuilt from what is held now (the same list object each time). */
    public List<ConversationEntity> getConvList() {
        synchronized (convList) {
            List<ConversationEntity> all = new ArrayList<>(DataManager.getInstance().getAllConvFromMap());
            if (DataManager.getInstance().isNeedShowOldConvs()) {
                all.addAll(DataManager.getInstance().getAllOldConvFromMap());
            }
            all.sort(RECENT_FIRST);
            convList.clear();
            convList.addAll(all);
            return convList;
        }
    }

    /** The unread messages of every conversation. */
    public int getTotalUnReadCnt() {
        int count = 0;
        for (ConversationEntity conv : DataManager.getInstance().getAllConvFromMap()) {
            count += conv.getUnReadCnt();
        }
        return count;
    }

    /**
     * A chat the server synced: its id, conversation type (1 one-to-one, 2 group), the sync's type and the id of
     * its last message. Creates the conversation when it is new; pulls a group's info (forcing a full pull when
     * pullGroup); pulls the last message when it is not held; and refreshes the list.
     */
    public void refreshConvList(long chatId, int convType, int ctrlType, long lastMsgId, boolean pullGroup) {
        if (chatId <= 0 || convType <= 0) {
            Log.i(TAG, "chat sync of an unknown chat " + chatId + " type " + convType);
            return;
        }
        ConversationEntity conv = DataManager.getInstance().getConversation(chatId);
        if (conv == null) {
            conv = new ConversationEntity();
            conv.setConvId(chatId);
            conv.setConvType(convType);
            conv.setConvName(String.valueOf(chatId));
            DataManager.getInstance().putConversationEntity(conv);
        }
        if (convType == 2) {
            GroupManager.getInstance().pullGroupInfo(chatId, pullGroup, null);
        }
        if (conv.getLastMsgSvrId() < lastMsgId) {
            pullLastMsg(conv);
        }
        DataManager.getInstance().updateUI(chatId);
    }

    /** The group's conversation, new (the group's name in this user's domain, else its name). */
    public void createConversationByPeer(GroupEntity group) {
        ConversationEntity conv = new ConversationEntity();
        conv.setConvId(group.getGroupId());
        conv.setConvType(2);
        conv.setTimeStamp(System.currentTimeMillis());
        fillFromGroup(conv, group);
        DataManager.getInstance().putConversationEntity(conv);
        DataManager.getInstance().updateUI(group.getGroupId());
    }

    /** The group's conversation takes the group's name and avatar; shown again when notify. */
    public void updateConversation(GroupEntity group, boolean notify) {
        ConversationEntity conv = DataManager.getInstance().getConversation(group.getGroupId());
        if (conv == null) {
            createConversationByPeer(group);
            return;
        }
        fillFromGroup(conv, group);
        DataManager.getInstance().putConversationEntity(conv);
        if (notify) {
            DataManager.getInstance().updateUI(group.getGroupId());
        }
    }

    /** The label of the conversation's group (comma-separated tags), null when it has none. */
    public String getLabelFromGroup(long convId) {
        GroupEntity group = DataManager.getInstance().getGroup(convId);
        return group == null || TextUtils.isEmpty(group.getGroupLabel()) ? null : group.getGroupLabel();
    }

    private static void fillFromGroup(ConversationEntity conv, GroupEntity group) {
        String name = GroupMemberUtils.getInstance().getCurDomainName(group);
        conv.setConvName(TextUtils.isEmpty(name) ? group.getName() : name);
        conv.setAvatar(group.getAvatar());
    }

    /** Pulls the conversation's last message from the server; it becomes the conversation's last one. */
    private void pullLastMsg(final ConversationEntity conv) {
        final PullHistoryMsgTask task = new PullHistoryMsgTask(IMLibManager.getInstance().getUid(), conv.getConvId(),
                conv.getConvType(), Long.MAX_VALUE, 1);
        final PullHistoryTaskHelper helper = new PullHistoryTaskHelper(conv.getConvId());
        helper.setOnOK(() -> {
            List<ChatMsgEntity> pulled = helper.getChatMsgEntities();
            MessageManager.getInstance().addMsgListToConv(pulled, conv);
            for (ChatMsgEntity entity : pulled) {
                ConversationHelper.getInstance().updateLastMsg(conv, entity);
                if (conv.getConvType() == 1 && String.valueOf(conv.getConvId()).equals(conv.getConvName())
                        && !TextUtils.isEmpty(entity.getFromName())
                        && !IMLibManager.getInstance().getUid().equals(entity.getFrom())) {
                    conv.setConvName(entity.getFromName());
                }
            }
            DataManager.getInstance().putConversationEntity(conv);
            DataManager.getInstance().updateUI(conv.getConvId());
        }).setOnError(() -> Log.i(TAG, "no last message of " + conv.getConvId()));
        task.setTaskCallBack(helper);
        MarsManager.send(task);
    }
}
