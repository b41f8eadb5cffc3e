package com.cylavik.im.imsdk.chat;

import android.os.Handler;
import android.os.Looper;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.callback.GZSendChatMsgCallBack;
import com.cylavik.im.imsdk.helper.ConversationHelper;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.msg.HistoryMsgUtils;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.imsdk.msg.OnMessageSendListener;
import com.cylavik.im.imsdk.parser.NotificationUtil;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.local.greenopt.util.ChatMsgDaoUtil;
import com.cylavik.im.model.local.util.ThreadPoolUtils;
import com.cylavik.im.task.guagua.C2CSendMessageTask;
import com.cylavik.im.task.guagua.C2GSendMessageTask;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.tencent.mars.xlog.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat screens' messaging: which conversation is open (its messages count as read), sending this user's
 * messages over the long link (one-to-one cmd 1006, group cmd 1008; the wire type is the stored type - 100), a
 * conversation's newest messages synced from the server, and its unread count cleared.
 */
public class ImMsgManager {
    private static final String TAG = "ImMsgManager";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Long> sending = ConcurrentHashMap.newKeySet();
    private volatile long currentConvId = -1;

    private static final class Holder {
        private static final ImMsgManager INSTANCE = new ImMsgManager();
    }

    public static ImMsgManager getInstance() {
        return Holder.INSTANCE;
    }

    /** The conversation whose chat screen is open, -1 for none. */
    public long getCurrentConvId() {
        return currentConvId;
    }

    public void setCurrentConvId(long convId) {
        currentConvId = convId;
    }

    /** Stores a message about to be sent and adds it to its conversation, in the background. */
    public void addChatMsgEntity(final ChatMsgEntity entity, final OnMessageSendListener listener) {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MessageManager.getInstance().addChatMsgToConversation(entity);
                if (listener != null) {
                    mainHandler.post(listener::onMessageSaved);
                }
            }
        });
    }

    /** Whether the message (by local id) is being sent in this process. */
    public boolean isSending(ChatMsgEntity entity) {
        return sending.contains(entity.getMsgLocalId());
    }

    /**
     * Sends the message to its conversation (a user, convType 1, or a group, 2). On the server's answer it takes
     * the server's id and time and is stored as sent (0); on a refusal or a failure of the link as failed (-1).
     * The callback, if any, hears the outcome on the main thread.
     */
    public void sendMsg(final ChatMsgEntity entity, final GZSendChatMsgCallBack callBack) {
        String uid = IMLibManager.getInstance().getUid();
        String to = String.valueOf(entity.getConvId());
        int wireType = entity.getMsgType() - 100;
        entity.setSendState(ImChatMsgHelper.SENDING);
        sending.add(entity.getMsgLocalId());
        if (entity.getConvType() == 2) {
            MarsManager.sendC2G(new SendCallBack<C2GSendMessageTask>(entity, callBack) {
                @Override
                Ack.SendAck answer(C2GSendMessageTask task) {
                    return task.getResponse();
                }
            }, uid, to, entity.getMsgLocalId(), entity.getContent(), wireType);
        } else {
            MarsManager.sendC2C(new SendCallBack<C2CSendMessageTask>(entity, callBack) {
                @Override
                Ack.SendAck answer(C2CSendMessageTask task) {
                    return task.getResponse();
                }
            }, uid, to, entity.getContent(), "", wireType);
        }
    }

    /** Adds a control message made here (shown in the conversation, not sent). */
    public void sendLocalCtrlMsg(String text, String convId, int convType) {
        ChatMsgEntity entity = ImChatMsgHelper.getInstance().createTextMsg(text, convId, convType);
        entity.setMsgType(10);
        entity.setCmdId(1036);
        entity.setSendState(ImChatMsgHelper.SEND_OK);
        addChatMsgEntity(entity, null);
    }

    /**
     * Pulls the conversation's newest count messages from the server into it (those sent while this device was
     * away); the screen refreshes when they are in.
     */
    public void execChatSyncTask(final ConversationEntity conv, int count) {
        HistoryMsgUtils.getInstance().pullHistoryMsgs(conv, Long.MAX_VALUE, count, nLoad -> {
            if (nLoad > 0) {
                DataManager.getInstance().updateUI(conv.getConvId());
            }
        });
    }

    /** The conversation's messages are read: no unread count, no notification count. */
    public void setAllMsgRead(long convId) {
        ConversationEntity conv = DataManager.getInstance().getConversation(convId);
        if (conv != null && conv.getUnReadCnt() != 0) {
            conv.setUnReadCnt(0);
            DataManager.getInstance().putConversationEntity(conv);
            DataManager.getInstance().updateUI(convId);
        }
        NotificationUtil.getInstance().clearConvCount(convId);
    }

    /** Ends a send: stores the outcome and tells the caller. */
    private abstract class SendCallBack<T> implements ITaskCallBack<T> {
        private final ChatMsgEntity entity;
        private final GZSendChatMsgCallBack callBack;

        SendCallBack(ChatMsgEntity entity, GZSendChatMsgCallBack callBack) {
            this.entity = entity;
            this.callBack = callBack;
        }

        abstract Ack.SendAck answer(T task);

        @Override
        public void onSuccess(T task) {
            Ack.SendAck ack = answer(task);
            if (ack.getCode() != 0) {
                fail(ack.getCode(), ack.getMsg());
                return;
            }
            entity.setMsgSvrId(ack.getMsgid());
            entity.setServerSeq(ack.getServerSeq());
            entity.setCreateTime(ack.getTimestamp());
            entity.setSendState(ImChatMsgHelper.SEND_OK);
            end();
            ConversationEntity conv = DataManager.getInstance().getConversation(entity.getConvId());
            if (ConversationHelper.getInstance().updateLastMsg(conv, entity)) {
                DataManager.getInstance().putConversationEntity(conv);
            }
            DataManager.getInstance().updateUI(entity.getConvId());
            if (callBack != null) {
                mainHandler.post(() -> callBack.sendMsgSuccess(entity));
            }
        }

        @Override
        public void onFailed(int taskId, int errType, int errCode) {
            fail(errType, "send failed: " + errType + "/" + errCode);
        }

        private void fail(final int code, final String msg) {
            Log.i(TAG, "message " + entity.getMsgLocalId() + " to " + entity.getConvId() + " not sent: " + msg);
            entity.setSendState(ImChatMsgHelper.SEND_FAIL);
            end();
            DataManager.getInstance().updateUI(entity.getConvId());
            if (callBack != null) {
                mainHandler.post(() -> callBack.sendMsgFail(code, msg));
            }
        }

        private void end() {
            sending.remove(entity.getMsgLocalId());
            // The answer can come before addChatMsgEntity has added the message: stored under the lock that adding
            // takes, the message then has its row id, and the add shows it instead of skipping it as held already.
            synchronized (MessageManager.getInstance()) {
                ChatMsgDaoUtil.update(entity);
            }
        }
    }
}
