/*
 * Processes the reply to an offline-message pull: sendTask wires this helper into a
 * PullOfflineMsgTask sent via MarsManager, which later calls onSuccess or onFailed. onSuccess
 * walks the reply chat by chat, converts each message into a ChatMsgEntity according to its
 * command id, passes it to MessageManager, and hands each chat's batch over in one call. onOK runs
 * after any reply, empty or not.
 */
package com.cylavik.im.imsdk.parser.helper;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.task.guagua.PullOfflineMsgTask;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.cylavik.pigeon.protocol.protobuf.PullOfflineMsg;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉取离线消息任务回调
 */
public class PullNewOfflineTaskHelper implements ITaskCallBack<PullOfflineMsgTask> {
    private static final String TAG = "PullNewOfflineTaskHelper";

    /**
     * Both runnables are called without a null check, so they must be set before the task
     * completes; sendTask always sets them.
     */
    private Runnable onOK;
    private Runnable onError;

    @Override
    public void onSuccess(PullOfflineMsgTask pullNewOfflineMsgTask) {
        PullOfflineMsg.PullOfflineMsgResponse response = pullNewOfflineMsgTask.getResponse();

        // A missing reply is treated as success with nothing to store; clearResp is not called on
        // this path.
        if (response == null) {
            onOK.run();
            return;
        }
        if (response.getMsgsList() != null
                && response.getMsgsCount() > 0) {
            long time = System.currentTimeMillis();
            Log.i(TAG, "pull chat length: " + response.getMsgsCount());
            long chatId;
            // Messages are grouped per chat; chatId from the outer entry, not from each message,
            // becomes the conversation id passed to createChatMsgFromServer.
            for (PullOfflineMsg.ChatMessage chatMsg : response.getMsgsList()) {
                Log.i(TAG, "pull chat [id:" + chatMsg.getChatId() + "] length: " + chatMsg.getMsgsCount());
                if (chatMsg != null && chatMsg.getMsgsList() != null && chatMsg.getMsgsCount() > 0) {
                    chatId = chatMsg.getChatId();
                    ChatMsgEntity chatMsgEntity;
                    // A fresh list per chat, so each call to addOfflineMsgsToCurrentConv gets only
                    // that chat's messages.
                    List<ChatMsgEntity> dataList = new ArrayList<>();
                    for (PullOfflineMsg.OfflineMsg msg : chatMsg.getMsgsList()) {
                        try {
                            chatMsgEntity = ImChatMsgHelper.getInstance().createChatMsgFromServer(chatId,
                                    msg.getChatType(), msg.getMsgid(), msg.getContentType(), msg.getSendTime(), msg.getContent());
                            chatMsgEntity.setCmdId(msg.getCmdid());
                            chatMsgEntity.setFrom(msg.getFromUid());
                            chatMsgEntity.setFromName(msg.getFromName());
                            chatMsgEntity.setFromDomain(msg.getFromDomain() + "");
                            chatMsgEntity.setCtrlType(-1);
                            chatMsgEntity.setExtra(msg.getExtra());
                            // Chat commands shift the content type by 100, e.g. content type 2
                            // stored as 102; 1012 and 1036 keep the raw type, and 1012 is also
                            // marked as a group conversation.
                            if (msg.getCmdid() == 1007 || msg.getCmdid() == 1006) {
                                chatMsgEntity.setConvType(1);
                                chatMsgEntity.setMsgType(msg.getContentType() + 100);
                                chatMsgEntity.setIsShow(0);

                            } else if (msg.getCmdid() == 1009 || msg.getCmdid() == 1008) {
                                chatMsgEntity.setConvType(2);
                                chatMsgEntity.setMsgType(msg.getContentType() + 100);
                                chatMsgEntity.setIsShow(0);

                            } else if (msg.getCmdid() == 2002 || msg.getCmdid() == 2005) {
                                chatMsgEntity.setConvType(3);
                                chatMsgEntity.setMsgType(msg.getContentType() + 100);
                                chatMsgEntity.setIsShow(0);

                            } else if (msg.getCmdid() == 1012) {
                                chatMsgEntity.setConvType(2);
                                chatMsgEntity.setMsgType(msg.getContentType());

                            } else if (msg.getCmdid() == 1036) {
                                chatMsgEntity.setMsgType(msg.getContentType());
                            } else if (msg.getCmdid() == 1020 || msg.getCmdid() == 1019) {
                                chatMsgEntity.setMsgType(msg.getContentType() + 100);
                                chatMsgEntity.setIsShow(1);
                            } else if (msg.getCmdid() == 1026 || msg.getCmdid() == 1025) {
                                // 已读回执不入列表
                                continue;
                            }
                            // Receipt commands 1026 and 1025 never reach here: the continue above
                            // skips them, so they are neither processed nor added to dataList.
                            chatMsgEntity.setServerSeq(msg.getServerSeq());
                            ImChatMsgHelper.getInstance().extractDataFromServer(chatMsgEntity);
                            // Offline entities get source 2, history pulls use 3; here it is set
                            // after extractDataFromServer, whereas the history path sets it
                            // before.
                            chatMsgEntity.setMsgSource(2);
                            // The pipeline's boolean result is ignored, so every converted message
                            // is added to dataList.
                            MessageManager.getInstance().processChatMsg(chatMsgEntity);
                            dataList.add(chatMsgEntity);
                        } catch (Exception e) {
                            // A failure on one message is logged and the loop moves on to the next
                            // message in the same chat.
                            e.printStackTrace();
                            Log.e(TAG, "pullOffline  exception:" + e);
                            Log.printErrStackTrace(TAG, e, "");
                        }
                    }
                    // Called once per non-empty chat, even when every message was skipped and
                    // dataList is empty.
                    MessageManager.getInstance().addOfflineMsgsToCurrentConv(dataList, chatId);
                }
            }
            Log.i(TAG, "pullNewOffline task time=" + (System.currentTimeMillis() - time));
        }
        // Clears the stored reply once all chats are handed off, then reports success.
        pullNewOfflineMsgTask.clearResp();
        onOK.run();
    }

    @Override
    public void onFailed(int i, int i1, int i2) {
        Log.i(TAG, "Task End -- errType: " + i + ",  errCode: " + i1);
        onError.run();
    }

    public PullNewOfflineTaskHelper setOnOK(Runnable onOK) {
        this.onOK = onOK;
        return this;
    }

    public PullNewOfflineTaskHelper setOnError(Runnable onError) {
        this.onError = onError;
        return this;
    }

    public static void sendTask(long lastCallback,
                                PullOfflineMsg.Chat[] chats,
                                Runnable onOK, Runnable onError) {
        PullNewOfflineTaskHelper helper = new PullNewOfflineTaskHelper()
                .setOnOK(onOK)
                .setOnError(onError);

        PullOfflineMsgTask task = new PullOfflineMsgTask(lastCallback, chats, helper);
        MarsManager.send(task);
    }

}
