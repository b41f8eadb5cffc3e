/*
 * Handles the reply to a history pull: sendTask builds a PullHistoryMsgTask with this helper as
 * its callback and sends it through MarsManager, which later calls onSuccess or onFailed.
 * onSuccess sorts the reply's messages, turns each into a ChatMsgEntity whose conversation, type
 * and visibility follow its command id, runs it through the message pipeline and appends it to a
 * list the caller can read. The optional onOK and onError runnables report the outcome.
 */
package com.cylavik.im.imsdk.parser.helper;

import android.text.TextUtils;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.imsdk.msg.MessageUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.task.guagua.PullHistoryMsgTask;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.cylavik.pigeon.protocol.protobuf.PullHistory;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PullHistoryTaskHelper implements ITaskCallBack<PullHistoryMsgTask> {
    private static final String TAG = "PullHistoryTaskListener";

    /**
     * Run after a successful pull, including an empty one; null means nothing is run.
     */
    private Runnable onOK;
    /**
     * Run when the task fails or a NullPointerException escapes onSuccess; may be null.
     */
    private Runnable onError;
    /**
     * Starts as the id passed in, but single-chat messages overwrite it in onSuccess, and later
     * messages in the batch that copy it get the new value.
     */
    private long convId;
    /**
     * Accumulates every converted message; getChatMsgEntities hands out this same list, not a
     * copy.
     */
    private List<ChatMsgEntity> mChatMsgEntities = new ArrayList<>();

    public PullHistoryTaskHelper(long convId) {
        this.convId = convId;
    }

    @Override
    public void onSuccess(PullHistoryMsgTask pullHistoryMsgTask) {
        try {
            PullHistory.PullHistoryResponse response = pullHistoryMsgTask.getResponse();
            // An absent reply or zero messages counts as success: the task records 0 pulled
            // messages and onOK still runs.
            if (response == null || response.getMsgList() == null || response.getMsgCount() <= 0) {
                Log.i(TAG, "拉到的历史消息为空: convId=" + convId);
                pullHistoryMsgTask.setPullMsgsCount(0);
                if (onOK != null) {
                    onOK.run();
                }
                return;
            }
            Log.i(TAG, "拉到的历史消息 length: " + response.getMsgCount());
            Log.i(TAG, "拉到的最后一条消息的ID：" + response.getMsg(response.getMsgCount() - 1).getMsgid());
            pullHistoryMsgTask.setPullMsgsCount(response.getMsgCount());

            PullHistory.PullHistoryMsg[] pullHistoryMsgs = new PullHistory.PullHistoryMsg[response.getMsgCount()];
            for (int i = 0; i < response.getMsgCount(); i++) {
                pullHistoryMsgs[i] = response.getMsg(i);
            }
            sortMessages(pullHistoryMsgs);
            // The offset comes from the first message in the reply's own order, not from the
            // sorted array.
            pullHistoryMsgTask.setLastOffset(response.getMsg(0).getMsgid());

            ChatMsgEntity chatMsgEntity;
            PullHistory.PullHistoryMsg msg;
            for (int i = 0; i < pullHistoryMsgs.length; i++) {
                msg = pullHistoryMsgs[i];
                // Each message has its own try, so one bad message is logged and skipped while the
                // rest of the batch is still converted.
                try {
                    chatMsgEntity = ImChatMsgHelper.getInstance().createChatMsgFromServer(convId,
                            pullHistoryMsgTask.getConvType(), msg.getMsgid(), msg.getType(),
                            msg.getSendTime(), msg.getContent());
                    chatMsgEntity.setCmdId(msg.getCmdid());
                    chatMsgEntity.setFrom(msg.getFrom());
                    chatMsgEntity.setFromName(msg.getFromName());
                    chatMsgEntity.setFromDomain(String.valueOf(msg.getFromDomain()));
                    chatMsgEntity.setConvId(msg.getChatId());
                    chatMsgEntity.setConvType(msg.getChatType());
                    //单聊
                    if (msg.getCmdid() == 1007 || msg.getCmdid() == 1006) {
                        // For a single chat the conversation is the other party: the recipient
                        // when the logged-in user sent it, otherwise the sender; e.g. from=own
                        // uid, to="42" gives convId from "42".
                        if (msg.getFrom().equals(String.valueOf(IMLibManager.getInstance().getUid()))) {
                            String to = msg.getTo();
                            if (TextUtils.isEmpty(to)) {
                                // A self-sent message with no recipient is skipped entirely and
                                // never added to the list.
                                continue;
                            }
                            convId = TypeConvert.convertUID2Long(to);
                        } else {
                            convId = TypeConvert.convertUID2Long(msg.getFrom());
                        }
                        chatMsgEntity.setConvId(convId);
                        chatMsgEntity.setConvType(1);
                        // Content types are shifted by 100 for these commands, so type 1 is stored
                        // as 101; commands 1012 and 1036 below keep the raw type.
                        chatMsgEntity.setMsgType(msg.getType() + 100);
                        chatMsgEntity.setIsShow(0);
                    } else if (msg.getCmdid() == 1009 || msg.getCmdid() == 1008) {
                        //群聊
                        chatMsgEntity.setConvId(convId);
                        // Group messages get the helper's convId, which may already hold a
                        // single-chat id set earlier in this batch.
                        chatMsgEntity.setConvType(2);
                        chatMsgEntity.setMsgType(msg.getType() + 100);
                        chatMsgEntity.setIsShow(0);
                    } else if (msg.getCmdid() == 1012 || msg.getCmdid() == 1036) {
                        chatMsgEntity.setConvId(convId);
                        chatMsgEntity.setMsgType(msg.getType());
                    } else if (msg.getCmdid() == 1020 || msg.getCmdid() == 1019) {
                        // Commands 1020 and 1019 are stored with isShow 1, while the chat branches
                        // set 0.
                        chatMsgEntity.setIsShow(1);
                        chatMsgEntity.setConvId(convId);
                        chatMsgEntity.setMsgType(msg.getType() + 100);
                    } else if (msg.getCmdid() == 2002 || msg.getCmdid() == 2005) {
                        // Commands 2002 and 2005 keep the convId taken from the message's own chat
                        // id above, with conversation type 3.
                        chatMsgEntity.setConvType(3);
                        chatMsgEntity.setMsgType(msg.getType() + 100);
                        chatMsgEntity.setIsShow(0);
                    } else if (msg.getCmdid() == 1033 || msg.getCmdid() == 1032 ||
                            msg.getCmdid() == 1034) {
                        // 无需额外处理
                    }
                    chatMsgEntity.setServerSeq(msg.getServerSeq());
                    chatMsgEntity.setMsgSource(3);
                    //已读消息  未读消息
                    MessageUtils.getInstance().processReceiptStatus(chatMsgEntity, msg.getReceiptStatus());
                    ImChatMsgHelper.getInstance().extractDataFromServer(chatMsgEntity);
                    // If the message pipeline rejects the entity it is still kept in the list, but
                    // flagged with isShow 1 and isDeleted true.
                    if (!MessageManager.getInstance().processChatMsg(chatMsgEntity)) {
                        chatMsgEntity.setIsShow(1);
                        chatMsgEntity.setIsDeleted(true);
                    }
                    mChatMsgEntities.add(chatMsgEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "pullHistory  parse exception:" + e);
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
            pullHistoryMsgTask.clearResp();
            if (onOK != null) {
                onOK.run();
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught at this level; it skips onOK and reports through
            // onError, leaving entities already collected in the list.
            e.printStackTrace();
            Log.e(TAG, "pullHistory  exception:" + e);
            Log.printErrStackTrace(TAG, e, "");
            if (onError != null) {
                onError.run();
            }
        }
    }

    /**
     * Sorts ascending by msgid and, for equal ids, by sendTime; e.g. ids 7, 5, 5 with times 3, 9,
     * 2 end as (5,2), (5,9), (7,3).
     */
    private void sortMessages(PullHistory.PullHistoryMsg[] pullHistoryMsgs) {
        Arrays.sort(pullHistoryMsgs, new Comparator<PullHistory.PullHistoryMsg>() {
            @Override
            public int compare(PullHistory.PullHistoryMsg msg1, PullHistory.PullHistoryMsg msg2) {
                long msgid1 = msg1.getMsgid();
                long msgid2 = msg2.getMsgid();
                if (msgid1 > msgid2) {
                    return 1;
                } else if (msgid1 == msgid2) {
                    long sendTime1 = msg1.getSendTime();
                    long sendTime2 = msg2.getSendTime();
                    if (sendTime1 > sendTime2) {
                        return 1;
                    } else if (sendTime1 == sendTime2) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            }
        });
    }

    @Override
    public void onFailed(int i, int i1, int i2) {
        Log.i(TAG, "Task End -- errType: " + i + ",  errCode: " + i1);
        if (onError != null) {
            onError.run();
        }
    }

    public PullHistoryTaskHelper setOnOK(Runnable onOK) {
        this.onOK = onOK;
        return this;
    }

    public PullHistoryTaskHelper setOnError(Runnable onError) {
        this.onError = onError;
        return this;
    }

    public List<ChatMsgEntity> getChatMsgEntities() {
        return mChatMsgEntities;
    }

    /**
     * Each call creates a fresh helper bound to convId and sends the task without waiting; onOK or
     * onError runs later from the callback.
     */
    public static void sendTask(String upToken, long convId, int convType, long offset, int pullNum, Runnable onOK, Runnable onError) {
        PullHistoryTaskHelper listener = new PullHistoryTaskHelper(convId).setOnOK(onOK).setOnError(onError);
        PullHistoryMsgTask pullHistoryMsgTask = new PullHistoryMsgTask(upToken, convId, convType, offset, pullNum);
        pullHistoryMsgTask.setTaskCallBack(listener);
        MarsManager.send(pullHistoryMsgTask);
    }

    public static void sendTask(String upToken, long convId, int convType, long offset, Runnable onOK, Runnable onError) {
        sendTask(upToken, convId, convType, offset, 12, onOK, onError);
    }
}
