/*
 * Pulls older messages of a conversation from the server in pages and merges them into that
 * conversation's in-memory list. Each pull builds a PullHistoryMsgTask and attaches a
 * PullHistoryTaskHelper whose OK and error Runnables hold all follow-up logic, then hands the task
 * to MarsManager.send. On success the messages are added and the list resorted only while the
 * conversation is the current one, and both pull methods may call themselves again to keep paging.
 * The ConversationEntity passed in is the shared state: its message list feeds the next offset and
 * its last-load fields record each result.
 */
package com.cylavik.im.imsdk.msg;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.chat.ImMsgManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.parser.helper.PullHistoryTaskHelper;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.task.guagua.PullHistoryMsgTask;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 历史消息拉取及加载
 */

public class HistoryMsgUtils {

    /**
     * Upper bound on messages requested per task by pullHistoryMsgBySection, which also subtracts
     * it from the remaining budget after every page.
     */
    public static final int PULL_HISTORY_MSG_COUNT = 30;
    /**
     * Holder idiom: sInstance is built the first time getInstance touches this class, and JVM
     * class initialization runs that exactly once.
     */
    private static final class SingletonHolder {
        public static final HistoryMsgUtils sInstance = new HistoryMsgUtils();
    }

    private static final String TAG = "HistoryMsgUtils";

    private HistoryMsgUtils() {

    }

    public static HistoryMsgUtils getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Derives the start offset from the messages conv already holds; a null conv reports 0 loaded
     * at once and sends no request.
     */
    public void pullHistoryMsgs(final ConversationEntity conv, final int cnt, final LoadMsgListener loadMsgListener) {
        if (conv == null) {
            if (loadMsgListener != null) {
                loadMsgListener.loadFinish(0);
            }
            return;
        }

        pullHistoryMsgs(conv, getPullHistoryOffsetByConv(conv), cnt, loadMsgListener);
    }

    /**
     *  pull history msg
     */
    public void pullHistoryMsgs(final ConversationEntity conv, long offset, final int cnt, final LoadMsgListener loadMsgListener) {
        Log.i(TAG, "pull history msg " + conv.getConvId() + "，offset===" + offset);
        // Start time, used only to log how long the pull took.
        final long t = System.currentTimeMillis();
        final PullHistoryMsgTask task = new PullHistoryMsgTask(String.valueOf(IMLibManager.getInstance().getUid()),
            conv.getConvId(), conv.getConvType(), offset, cnt);

        PullHistoryTaskHelper taskSubscriber = new PullHistoryTaskHelper(conv.getConvId());
        taskSubscriber.setOnOK(new Runnable() {
            @Override
            public void run() {
                int pullCount = task.getPullMsgsCount();
                Log.i(TAG, "pull history msgs successfully, pull count" + pullCount +  "，耗时：" + (System.currentTimeMillis() - t));
                // Offset and count are written to conv before any other check, whether or not the
                // messages end up in memory.
                conv.setLastLoadMsgsOffset(task.getLastOffset());
                conv.setLastLoadMsgsFromServer(pullCount);
                // Messages are merged only if the server returned some and this conversation is
                // still the current one; otherwise the listener gets 0.
                if (pullCount > 0 && ImMsgManager.getInstance().getCurrentConvId() == conv.getConvId()) {
                    List<ChatMsgEntity> historyEntities = taskSubscriber.getChatMsgEntities();
                    if (historyEntities != null && historyEntities.size() > 0) {
                        //把拉取到的历史消息加载到内存
                        MessageManager.getInstance().addMsgListToConv(taskSubscriber.getChatMsgEntities(), conv);
                        //对消息列表中的消息进行排序
                        SortMsgUtils.getInstance().sortCopyListMsgsByAsc(conv.getChatMsgEntityList());
                        // A page with no entity whose isShow is 0 triggers another pull with the
                        // offset recomputed from the updated list, so the listener fires only once
                        // such a page arrives, a pull returns nothing, or a pull fails.
                        if (MessageUtils.getInstance().hasVisibleMsg(historyEntities)) {
                            if (loadMsgListener != null) {
                                loadMsgListener.loadFinish(historyEntities.size());
                            }
                        } else {
                            pullHistoryMsgs(conv, cnt, loadMsgListener);
                        }
                    } else {
                        // A positive count with no parsed entities leaves the list unchanged, so
                        // paging resumes from the task's last offset rather than from the list.
                        pullHistoryMsgs(conv, task.getLastOffset(), cnt, loadMsgListener);
                    }

                } else {
                    if (loadMsgListener != null) {
                        loadMsgListener.loadFinish(0);
                    }
                }
            }
        }).setOnError(new Runnable() {
            // Failure ends the chain with 0 loaded, including a pull started by one of the retries
            // above.
            @Override
            public void run() {
                Log.i(TAG, "pull history failed");
                if (loadMsgListener != null) {
                    loadMsgListener.loadFinish(0);
                }
            }
        });

        // The helper is attached before the task is sent so it is in place when the task reports
        // back.
        task.setTaskCallBack(taskSubscriber);
        MarsManager.send(task);
    }

    /**
     * 获取拉取历史的offset
     */
    private long getPullHistoryOffsetByConv(ConversationEntity conversationEntity) {
        // Walks the list in its stored order and returns the server id of the first entity that is
        // non-null, has a server id other than -1, a type other than -1001 and -1002, and send
        // state 0 or 2.
        if (!conversationEntity.getChatMsgEntityList().isEmpty()) {
            for (ChatMsgEntity chatMsgEntity : conversationEntity.getChatMsgEntityList()) {
                if (chatMsgEntity != null && chatMsgEntity.getMsgSvrId() != -1 && chatMsgEntity.getMsgType() != -1002
                        && chatMsgEntity.getMsgType() != -1001 && (chatMsgEntity.getSendState() == 0 || chatMsgEntity.getSendState() == 2)) {
                    return chatMsgEntity.getMsgSvrId();
                }
            }
        }
        // Long.MAX_VALUE is the offset when the list is empty or no entity qualifies.
        return Long.MAX_VALUE;
    }

    /**
     * Keeps paging from offset while the task's last offset stays above endMsgId, carrying the
     * remaining budget cnt through recursive calls; no listener is involved.
     */
    public void pullHistoryMsgBySection(final ConversationEntity conv, final long offset, final long endMsgId, final int cnt) {
        if (conv == null || cnt <= 0) {
            return;
        }

        // count is min(cnt, 30): cnt 70 sends 30, then 30 with cnt 40, then 10 with cnt 10; the
        // next call gets cnt -20 and returns at the guard above.
        int count = PULL_HISTORY_MSG_COUNT;
        if (cnt <= PULL_HISTORY_MSG_COUNT) {
            count = cnt;
        }

        final PullHistoryMsgTask task = new PullHistoryMsgTask(String.valueOf(IMLibManager.getInstance().getUid()), conv.getConvId(), conv.getConvType(), offset, count);
        PullHistoryTaskHelper taskSubscriber = new PullHistoryTaskHelper(conv.getConvId());
        taskSubscriber.setOnOK(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "拉取历史消息成功, 拉到的条数：" + task.getPullMsgsCount());
                // Messages are kept in memory only for the open conversation, but paging continues
                // either way.
                if (ImMsgManager.getInstance().getCurrentConvId() == conv.getConvId()) {
                    MessageManager.getInstance().addMsgListToConv(taskSubscriber.getChatMsgEntities(), conv);
                    SortMsgUtils.getInstance().sortCopyListMsgsByAsc(conv.getChatMsgEntityList());
                }

                Log.i(TAG, "拉取历史消息 conv.lastLoadMsgsOffset=" + conv.getLastLoadMsgsOffset());
                // Only reaching endMsgId refreshes the UI; running out of budget or an error ends
                // the chain without calling updateUI.
                if (task.getLastOffset() > endMsgId) {
                    pullHistoryMsgBySection(conv, task.getLastOffset(), endMsgId, cnt - PULL_HISTORY_MSG_COUNT);
                } else {
                    DataManager.getInstance().updateUI(Long.valueOf(conv.getConvId()));
                }
            }
        }).setOnError(new Runnable() {
            @Override
            public void run() {
                // Failure is only logged; no retry and no UI refresh follow.
                Log.i(TAG, "pullHistoryMsgBySection 拉取历史消息失败");
            }
        });

        task.setTaskCallBack(taskSubscriber);
        MarsManager.send(task);
    }
}
