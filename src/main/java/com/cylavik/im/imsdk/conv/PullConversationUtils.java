package com.cylavik.im.imsdk.conv;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.parser.helper.PullNewOfflineTaskHelper;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.task.guagua.ChatSyncSendMessageTask;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.tencent.mars.xlog.Log;

/**
 * Pulls the user's conversations once the link is authenticated (the tasks wait for it): the messages held while
 * this user was offline, and a chat sync, after which the server pushes every chat of the user (cmd 1018,
 * ConversationManager.refreshConvList).
 */
public class PullConversationUtils {
    private static final String TAG = "PullConversationUtils";

    /** The chat sync of all the user's chats. */
    private static final int SYNC_ALL = 0;

    private static final class Holder {
        private static final PullConversationUtils INSTANCE = new PullConversationUtils();
    }

    public static PullConversationUtils getInstance() {
        return Holder.INSTANCE;
    }

    public void preparePullAllConvs() {
        PullNewOfflineTaskHelper.sendTask(0, null, () -> DataManager.getInstance().updateUI(),
                () -> Log.i(TAG, "offline messages not pulled"));
        MarsManager.chatSync(new ITaskCallBack<ChatSyncSendMessageTask>() {
            @Override
            public void onSuccess(ChatSyncSendMessageTask task) {
                Log.i(TAG, "chat sync asked for, code " + task.getResponse().getCode());
            }

            @Override
            public void onFailed(int taskId, int errType, int errCode) {
                Log.i(TAG, "chat sync failed: " + errType + "/" + errCode);
            }
        }, IMLibManager.getInstance().getUid(), SYNC_ALL, 0);
    }
}
