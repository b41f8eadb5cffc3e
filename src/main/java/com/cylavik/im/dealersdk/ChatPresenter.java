/*
 * Backs a chat screen. initData reads the chat id and other extras from the Intent, loads or
 * creates the conversation, marks it as current and starts an offline sync. attachView registers
 * local event handlers that refresh the message list or insert pushed messages; detachView
 * unregisters them, clears the message list and resets the current conversation. Outgoing messages
 * pass through sendMsg, which checks group state, adds non-file messages locally and sends them;
 * image and video messages upload local files first and then call sendMsg. Refresh events that
 * arrive within a second of the last refresh are merged through a delayed Handler message.
 */
package com.cylavik.im.dealersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cylavik.im.dealersdk.listener.ICardListener;
import com.cylavik.im.dealersdk.listener.ILabelsListener;
import com.cylavik.im.dealersdk.utils.DealerCacheUtils;
import com.torsavex.crm.tech.log.LogUtils;
import com.cylavik.im.image.ImageManager;
import com.cylavik.im.image.listener.UploadImageListener;
import com.cylavik.im.image.upload.UploadManager;
import com.cylavik.im.image.upload.bean.UploadAudioResult;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.imsdk.callback.GZSendChatMsgCallBack;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.chat.ImMsgManager;
import com.cylavik.im.imsdk.group.GroupManager;
import com.cylavik.im.imsdk.group.IPullGroupCallBack;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.msg.FailMsgUtils;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.imsdk.msg.OnMessageSendListener;
import com.cylavik.im.imsdk.utils.BitmapCompressUtils;
import com.cylavik.im.imsdk.utils.CommonUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.FileMsgEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.event.EventHandler;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.model.local.greenopt.util.ChatMsgDaoUtil;
import com.cylavik.im.model.remote.RemoteDataSourceManager;
import com.cylavik.im.model.remote.bean.CardInfo;
import com.cylavik.im.model.remote.bean.LabelsEntity;
import com.cylavik.im.model.remote.bean.MsgStatusBean;
import com.cylavik.im.model.utils.GsonUtil;
import com.cylavik.im.ui.base.base.SuperiorPresenter;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.uploadimage.UploadImageController;

/**
 * Presenter bound to a ChatContract.View; initData must run before the methods that derive the
 * conversation id from mChatId.
 */
public class ChatPresenter extends SuperiorPresenter<ChatContract.View> implements ChatContract.Presenter {

    private static final String TAG = "ChatPresenter";

    /**
     * Message.what used for deferred list refreshes; every pending one is removed before a new one
     * is queued, so at most one waits at a time.
     */
    private static final int REFRESH_CHAT_LIST = 1001;

    private Context mContext;
    /**
     * Created in attachView, and set back to null in detachView after it is unregistered.
     */
    protected EventHandler mEventHandler;
    /**
     * Filled lazily the first time registerEvents is called, and cleared in detachView.
     */
    protected Map<Integer, EventHandler.RunnableEvent> mEvents;

    /**
     * Set by each refreshChatList call that gets past the attached check; events closer than 1000
     * ms to it are deferred instead of run at once.
     */
    private long mLastRefreshTime = 0;

    private String mChatId;

    /** chat name */
    private String mChatName;

    /**
     * Set in initData, where a new entity is created if none is stored, and reloaded from
     * DataManager on every refresh, so it can become null there.
     */
    private ConversationEntity mConv;

    /**
     * Holds the full conversation name, before setConvName shortens it for display.
     */
    private String mConvName;

    private String mPanelHint;
    private boolean mShowPanel;  //是否展示panel
    private String mExtraData;

    /**
     * Reset to 0 in initData and raised by handleNewMsgCount; getUnreadMsgCount and getNewMsgCount
     * both return it.
     */
    private int mNewMsgCount;

    /**
     * Last message the adapter showed before the latest refresh; handleNewMsgCount measures new
     * arrivals from it.
     */
    private ChatMsgEntity mEndMsgEntity;

    /**
     * Runs deferred refreshes and delayed scrolls. destroy sets it to null, which is why later
     * posts check it for null first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_CHAT_LIST) {
                Object o = msg.obj;
                refreshChatList(o);
            }
        }
    };

    public ChatPresenter(ChatContract.View view) {
        super(view);
    }
    @Override
    public void attachView(ChatContract.View view) {
        super.attachView(view);
        // registerEvents creates the map only once and passes it to the overridable
        // registerRunnableEvents, so a subclass can add more event ids.
        mEventHandler = new EventHandler() {
            @Override
            protected Map<Integer, RunnableEvent> registerEvents() {
                if (mEvents == null) {
                    mEvents = new HashMap<>();
                }
                registerRunnableEvents(mEvents);
                return mEvents;
            }
        };
        // Must be balanced by unregisterHandler in detachView, or the handler keeps receiving
        // events after the view is gone.
        LocalEventManager.getInstance().registerHandler(mEventHandler);
    }

    /**
     * Maps event id 268435457 to a throttled list refresh and event id 268435526 to inserting a
     * pushed message.
     */
    protected void registerRunnableEvents(Map<Integer, EventHandler.RunnableEvent> eventsObj) {
        eventsObj.put(268435457, new EventHandler.RunnableEvent() {
            @Override
            public void run(Object o) {
                if (o != null && o instanceof Long) { // 传过来的convId
                    Long convId = (Long) o;
                    // The Long is unboxed and compared with this chat's id, so events for other
                    // conversations are ignored.
                    if (convId == TypeConvert.convertUID2Long(mChatId)) {
                        // Throttle example: last refresh at t=0 and an event at t=400 ms, so the
                        // refresh is queued for t=600; another event at t=500 replaces it with one
                        // at t=700. An event at t=1500 refreshes at once.
                        if (System.currentTimeMillis() - mLastRefreshTime > 1000) {
                            refreshChatList(o);
                        } else {
                            Message message = Message.obtain();
                            message.obj = o;
                            message.what = REFRESH_CHAT_LIST;
                            mHandler.removeMessages(REFRESH_CHAT_LIST);
                            mHandler.sendMessageDelayed(message, 200);
                        }
                    }
                }
            }
        });

        eventsObj.put(268435526, new EventHandler.RunnableEvent() {
            @Override
            public void run(Object o) {
                if (o != null && o instanceof ChatMsgEntity) {
                    ChatMsgEntity msgEntity = (ChatMsgEntity) o;
                    // Only ChatMsgEntity payloads are handled; anything else is dropped silently.
                    handleLocalMsg(msgEntity);
                }
            }
        });
    }

    /** 处理推送过来的卡片消息 */
    private void handleLocalMsg(ChatMsgEntity msg) {
        // The message is added to the conversation first, so the UI update that follows already
        // includes it.
        MessageManager.getInstance().addChatMsgToConversation(msg);
        DataManager.getInstance().updateUI(msg.getConvId());
    }

    /**
     * Reloads the conversation and redraws the list. Then, for this chat only, it either scrolls
     * to the bottom, repositions the list or counts new messages.
     */
    private void refreshChatList(Object o) {
        if (!isAttached()) {
            return;
        }

        // The timestamp is set before the conversation lookup, so a refresh that finds no
        // conversation still starts a new one-second throttle window.
        mLastRefreshTime = System.currentTimeMillis();

        long convId = TypeConvert.convertUID2Long(mChatId);
        mConv = DataManager.getInstance().getConversation(convId);
        if (mConv == null) {
            return;
        }
        // 记录刷新之前阶段的最后一条消息，方便计算底部加载时的新消息数目
        setEndMsgEntity();
        // The adapter gets the conversation's full list, after setEndMsgEntity has captured the
        // previous last item.
        List<ChatMsgEntity> chatMsgEntities = mConv.getChatMsgEntityList();
        mView.refreshMsgAdapter(chatMsgEntities);
        setConvName(mConv);

        // Callers that pass something other than a Long only get the list and name refresh,
        // without scroll or count handling.
        if (!(o instanceof Long)) {
            return;
        }
        long id = (long) o;
        if (id != mConv.getConvId()) {
            // 收到的是当前的Chat，才需要刷新列表
            return;
        }
        if (!mView.hasMsgs()) {
            // 列表中还没有消息，直接结束
            return;
        }
        List<ChatMsgEntity> msgEntities = mView.getAdapterMsgs();
        // Sender of the last adapter message. An empty sender is treated like one's own and
        // triggers a scroll.
        String from;
        if (mConv == null || msgEntities == null || msgEntities.isEmpty()) {
            from = "-1";
        } else {
            from = msgEntities.get(msgEntities.size() - 1).getFrom();
        }
        // Messages sent by this user always scroll to the bottom. For others, the view decides
        // between repositioning the list and showing a new-message indicator.
        if (TextUtils.isEmpty(from) || TextUtils.equals(from, IMLibManager.getInstance().getUid())) {
            // 自己发送的消息，则自动滚轴到底部
            mView.scroll2Bottom();
        } else {
            if (mView.isPopNewMsg()) {
                mView.updateListViewPos();
            } else {
                // The new-message count is raised before the view is told to show the new message.
                handleNewMsgCount();
                mView.addNewMsg();
            }
        }
    }

    /**
     * Shows a progress dialog, requests card info for the current conversation with fixed
     * arguments and the given template id, and dismisses the dialog on either result if the view
     * is still set.
     */
    @Override
    public void getCardInfo(String templateId) {
        if (mView == null) {
            return;
        }
        mView.showProgressDialog(true);
        DealerManager.getInstance().getCardInfo(mConv.getConvType(), mConv.getConvId(),
                "1", "0", "700783384", templateId,
                "", new ICardListener() {
            @Override
            public void onGetCardSuccess(CardInfo info) {
                if (mView != null) {
                    mView.showToast("getCardInfo ready");
                    mView.dismissProgressDialog();
                }
            }

            @Override
            public void onGetCardFail(String errorMsg) {
                Log.d(TAG, "getCardInfo error : " + errorMsg);
                if (mView != null) {
                    mView.showToast("getCardInfo error");
                    mView.dismissProgressDialog();
                }
            }
        });
    }


    /**
     * Moves the throttle window; setting it to the current time makes matching events in the next
     * second go through the delayed path.
     */
    public void setLastRefreshTime(long lastRefreshTime) {
        mLastRefreshTime = lastRefreshTime;
    }

    @Override
    public void setAllMsgRead() {
        // Marks every message in the conversation derived from mChatId as read.
        ImMsgManager.getInstance().setAllMsgRead(TypeConvert.convertUID2Long(mChatId));
    }

    /**
     * Reads the extras chat_id, chat_name, panel_hint, show_panel (default true) and extra_data; a
     * null Intent leaves all state unset.
     */
    @Override
    public void initData(Intent intent) {
        if (intent == null) {
            return;
        }
        mChatId = intent.getStringExtra("chat_id");
        mChatName = intent.getStringExtra("chat_name");
        mPanelHint = intent.getStringExtra("panel_hint");
        mShowPanel = intent.getBooleanExtra("show_panel", true);
        mExtraData = intent.getStringExtra("extra_data");
        long convId = TypeConvert.convertUID2Long(mChatId);
        mConv = DataManager.getInstance().getConversation(convId);
        // A placeholder conversation is created and stored in DataManager, so later lookups by
        // this id, including refreshChatList, find it.
        if (mConv == null) {
            mConv = new ConversationEntity();
            mConv.setConvId(convId);
            mConv.setConvName(mChatName);
            DataManager.getInstance().putConversationEntity(mConv);
        }
        // The current conversation id stays set until detachView resets it to -1.
        ImMsgManager.getInstance().setCurrentConvId(TypeConvert.convertUID2Long(mChatId));
        mNewMsgCount = 0;
        mView.setNavTitle(mChatName);
        if (mConv != null) {
            // 同步离线消息
            ImMsgManager.getInstance().execChatSyncTask(mConv, 6);
        }

        // Group info is requested before FailMsgUtils checks messages; for a group chat, a
        // successful pull updates the title.
        requestGroupInfo();
        FailMsgUtils.getInstance().checkMsg();
    }

    /**
     * Returns at once on null entities or invalid group conversations. Non-file messages are added
     * to the conversation here; the image and video paths call addChatMsgEntityToConv themselves.
     */
    @Override
    public void sendMsg(ChatMsgEntity entity) {
        if (entity == null) {
            return;
        }
        if (checkInvalidConv(entity.getConvId())) {
            return;
        }
        if (!ImChatMsgHelper.getInstance().isFileMsg(entity.getMsgType())) {
            addChatMsgEntityToConv(entity);
        }



        // A failed send is not handled in this callback.
        ImMsgManager.getInstance().sendMsg(entity, new GZSendChatMsgCallBack() {

            @Override
            public void sendMsgSuccess(ChatMsgEntity entity) {
                if (entity == null) {
                    return;
                }
                if (!isAttached()) {
                    return;
                }
                mView.scroll2Bottom();
                // When extra is JSON such as {"api":{"method":"m","qid":"q"}}, sendCardAnswer is
                // called with "m", "q" and the group's business data. Malformed JSON is caught and
                // only printed.
                if (!TextUtils.isEmpty(entity.getExtra())) {
                    // 这里发送成功
                    try {
                        JSONObject jsonObject = new JSONObject(entity.getExtra());
                        if (jsonObject.has("api")) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("api");
                            String method = jsonObject1.optString("method");
                            String qid = jsonObject1.optString("qid");
                            if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(qid)) {
                                DealerManager.getInstance().sendCardAnswer(method, qid, "car_guess_y_want_to_ask",
                                        entity, GroupManager.getInstance().getBusinessData(DataManager.getInstance().getGroup(entity.getConvId())));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void sendMsgFail(int reason, String msg) {
            }
        });
    }

    /**
     * Returns true, and shows a toast if attached, when the stored group for convId is deleted or
     * exited. Deleted is checked first. A missing group means the conversation is valid.
     */
    public boolean checkInvalidConv(long convId) {
        String msg = "";
        GroupEntity group = DataManager.getInstance().getGroup(convId);
        if (group != null) {
            // 从数据库取出的group，先判断是否存在
            if (GroupManager.getInstance().isGroupDeleted(group)) {
                msg = "群已解散，不能发送消息";
                // 二次判断，pull一次，更新状态
                GroupManager.getInstance().pullGroupInfo(group.getGroupId(), true, null);
            } else if (GroupManager.getInstance().isGroupExited(group)) {
                msg = "您不在群组内，不能发送消息";
                GroupManager.getInstance().pullGroupInfo(group.getGroupId(), true, null);
            }
        }

        if (!TextUtils.isEmpty(msg)) {
            if (isAttached()) {
                mView.showToast(msg);
            }
            return true;
        }
        return false;
    }

    private void addChatMsgEntityToConv(ChatMsgEntity entity) {
        // The scroll waits until the save callback fires rather than running when the call is
        // made.
        ImMsgManager.getInstance().addChatMsgEntity(entity, new OnMessageSendListener() {
            @Override
            public void onMessageSaved() {
                // The scroll is posted 100 ms after the save and skipped if the view has been
                // detached by then (or before: detachView drops the handler).
                if (mHandler != null) mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAttached()) {
                            mView.scroll2Bottom();
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * 重发失败的消息：图片、视频没有上传完的先重新上传，其余直接重发
     */
    @Override
    public void checkMsg(ChatMsgEntity entity) {
        if (entity == null) {
            return;
        }
        entity.setSendState(1);
        if (entity.getMsgType() == 101) {
            sendImageMsg(entity);
        } else if (entity.getMsgType() == 111) {
            sendVideoMsg(entity);
        } else {
            sendMsg(entity);
        }
    }

    private void updateMsgFail(ChatMsgEntity entity) {
        entity.setSendState(-1);
        ChatMsgDaoUtil.update(entity);
    }

    /**
     * 发送图片消息
     */
    public void sendImageMsg(final ChatMsgEntity entity) {
        final FileMsgEntity fileMsgEntity = entity.getFileMsg();
        String imagePath = fileMsgEntity.getUrl();
        String filePath = fileMsgEntity.getFilePath();
        if (CommonUtils.getInstance().isNull(imagePath) || !imagePath.startsWith("http")) {
            imagePath = filePath;
        }

        // An http path means the file was uploaded before, so only the message itself is resent.
        if (imagePath.startsWith("http")) {
            sendMsg(entity);
        } else {
            if (!isAttached()) {
                return;
            }
            mView.scroll2Bottom();
            // The progress flag is set before the upload starts, and onFail clears it again.
            entity.getFileMsg().setNeedShowProgress(true);
            ImageManager.uploadImage(imagePath, new UploadImageListener() {
                @Override
                public void onSuccess(UploadImageController.UploadImageResult uploadImageResult) {
                    if (uploadImageResult != null && uploadImageResult.succeedUrlList != null &&
                            !uploadImageResult.succeedUrlList.isEmpty()) {
                        // The first uploaded URL becomes the message URL. A compressed thumbnail
                        // is built from the local file and saved under that URL, and the content
                        // JSON is rewritten and persisted before sending.
                        FileMsgEntity fileMsgEntity = entity.getFileMsg();
                        fileMsgEntity.setUrl(uploadImageResult.succeedUrlList.get(0));

                        byte[] bytes = BitmapCompressUtils.getInstance().
                                comPress2Byte(fileMsgEntity.getFilePath());
                        fileMsgEntity.setThumbBytes(bytes);

                        String savePath = BitmapCompressUtils.getInstance().
                                saveThumbPath(bytes, fileMsgEntity.getUrl());

                        fileMsgEntity.setThumbPath(savePath);
                        entity.setContent(GsonUtil.getInstance().toJson(fileMsgEntity));

                        ChatMsgDaoUtil.update(entity);
                    }
                    // sendMsg runs on every successful callback, including one whose URL list is
                    // empty.
                    sendMsg(entity);
                }

                @Override
                public void onFail(UploadImageController.UploadImageResult errorMsg) {
                    entity.getFileMsg().setNeedShowProgress(false);
                    // A failed upload sets state -1 through MessageManager; sendMsg is not called.
                    MessageManager.getInstance().updateMsgState(entity, -1);
                }
            }, false);
        }
        // Runs right after the sendMsg or upload call returns, in both branches, so the entity is
        // added here rather than inside sendMsg.
        addChatMsgEntityToConv(entity);
    }

    /**
     * 发送视频消息
     * @param entity
     */
    public void sendVideoMsg(final ChatMsgEntity entity) {
        entity.getFileMsg().setNeedShowProgress(true);
        final FileMsgEntity fileMsgEntity = entity.getFileMsg();
        String curVideoUrl = fileMsgEntity.getUrl();
        String filePath = fileMsgEntity.getFilePath();
        // Same URL-or-file-path choice as the image path: a non-http or empty URL falls back to
        // filePath.
        if (CommonUtils.getInstance().isNull(curVideoUrl) || !curVideoUrl.startsWith("http")) {
            curVideoUrl = filePath;
        }

        if (curVideoUrl.startsWith("http")) {
            sendMsg(entity);
        } else {
            long before = System.currentTimeMillis();
            ImageManager.uploadImage(fileMsgEntity.getVideoThumbnailFilePath(),
                    new UploadImageListener() {
                @Override
                public void onSuccess(UploadImageController.UploadImageResult uploadImageResult) {
                    // If the thumbnail result has no URL, nothing further happens: no file upload,
                    // no send and no failure state.
                    if (uploadImageResult != null && uploadImageResult.succeedUrlList != null &&
                            !uploadImageResult.succeedUrlList.isEmpty()) {
                        final FileMsgEntity fm = entity.getFileMsg();
                        fm.setVideoThumbnailUrl(uploadImageResult.succeedUrlList.get(0));
                        entity.setContent(GsonUtil.getInstance().toJson(fm));
                        ChatMsgDaoUtil.update(entity);
                        UploadManager.getInstance().uploadFile(fm.getFilePath(),
                                new UploadManager.UploadCallback() {
                            @Override
                            public void onSuccess(UploadAudioResult uploadAudioResult) {
                                // A null file result also ends the chain without a send or a state
                                // change.
                                if (uploadAudioResult != null) {
                                    fm.setUrl(uploadAudioResult.getSucceedUrl());
                                    entity.setContent(GsonUtil.getInstance().toJson(fm));
                                    ChatMsgDaoUtil.update(entity);
                                    sendMsg(entity);
                                }
                            }

                            @Override
                            public void onFail(UploadAudioResult uploadAudioResult) {
                                // Either upload failure clears the progress flag and sets state
                                // -1.
                                entity.getFileMsg().setNeedShowProgress(false);
                                MessageManager.getInstance().updateMsgState(entity, -1);
                            }
                        }, false);
                    }
                }

                @Override
                public void onFail(UploadImageController.UploadImageResult errorMsg) {
                    entity.getFileMsg().setNeedShowProgress(false);
                    MessageManager.getInstance().updateMsgState(entity, -1);
                }
            }, true);
        }
        // As with images, the entity is added to the conversation right after the send or upload
        // call returns.
        addChatMsgEntityToConv(entity);
    }

    @Override
    public void setConvName(ConversationEntity conversationEntity) {
        if (conversationEntity == null) {
            return;
        }
        try {
            // 对长度进行截取
            String convName = conversationEntity.getConvName();
            mConvName = convName;
            // Names of 10 or more characters are cut to 10 plus "...": "ABCDEFGHIJKL" becomes
            // "ABCDEFGHIJ...", and "ABCDEFGHIJ" also becomes "ABCDEFGHIJ...". A null name throws,
            // and the catch below absorbs it.
            if (convName.length() >= 10) {
                String newName = convName.substring(0, 10);
                convName = newName + "...";
            }

            // mConvName is already stored by this point, even when the view is detached and not
            // updated.
            if (!isAttached()) {
                return;
            }
            mView.updateConvName(conversationEntity, convName);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public long getConvId() {
        // Recomputed from mChatId on each call instead of read from mConv.
        return TypeConvert.convertUID2Long(mChatId);
    }

    @Override
    public int getConvType() {
        // 0 while no conversation is loaded.
        return mConv == null ? 0 : mConv.getConvType();
    }

    @Override
    public boolean isShowPanel() {
        return mShowPanel;
    }

    @Override
    public String getExtraData() {
        return mExtraData;
    }

    @Override
    public String getPanelHint() {
        return mPanelHint;
    }

    @Override
    public ConversationEntity getConversation() {
        return mConv;
    }


    @Override
    public String getConvName() {
        return null;
    }

    @Override
    public void refreshUnReadCount() {

    }

    @Override
    public void updateUnreadMsgCount(int unreadMsgCount) {

    }

    @Override
    public void updateNewMsgCount(int newMsgCount) {
        // Replaces the count; handleNewMsgCount passes in the old value plus the new arrivals.
        mNewMsgCount = newMsgCount;
    }

    @Override
    public int getUnreadMsgCount() {
        return mNewMsgCount;
    }

    @Override
    public int getNewMsgCount() {
        return mNewMsgCount;
    }

    @Override
    public void setOnMessageSendListener() {

    }

    @Override
    public void getTelShow(String to, String chatId, String requestKey, String callType) {

    }

    @Override
    public void getUserInfo(long userId) {

    }

    @Override
    public void telCall(String tel, String companyId, String chatId, String type, String shopName) {

    }

    @Override
    public void updateViews() {

    }

    private boolean invalidChat(ChatMsgEntity entity) {
        if (entity.getConvId() <= 0) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showToast(R.string.init_error);
                    }
                });
            }
            return true;
        }
        return false;
    }

    @Override
    public List<ChatMsgEntity> createTempEntity() {
        return new ArrayList<>();
    }

    /**
     *
     * @param sceneKey
     * @param cityCode
     * @param srcCarId
     */
    @Override
    public void getLabels(String sceneKey, String cityCode, String srcCarId) {
        // Stores the PLUS and SHORTCUT_BAR lists in DealerCacheUtils, or null for both when no
        // labels come back, then has the view redraw both panels.
        DealerManager.getInstance().getLabels(sceneKey, cityCode, srcCarId, new ILabelsListener() {
            @Override
            public void onLabelsBack(LabelsEntity labels) {
                if (labels != null) {
                    List<LabelsEntity.Label> pluses = labels.getPLUS();
                    List<LabelsEntity.Label> shortcutBar = labels.getSHORTCUT_BAR();
                    DealerCacheUtils.getInstance().storePlus(pluses);
                    DealerCacheUtils.getInstance().storeShortcutBar(shortcutBar);
                } else {
                    DealerCacheUtils.getInstance().storePlus(null);
                    DealerCacheUtils.getInstance().storeShortcutBar(null);
                }
                if (mView != null) {
                    mView.refreshPlusPanelDisplay();
                    mView.refreshShortcutDisplay();
                }
            }

            @Override
            public void onLabelsFail() {
                LogUtils.i(TAG, "getLabels接口异常");
                if (mView != null) {
                    // On failure the cache is left alone, and the view redraws from whatever it
                    // already holds.
                    mView.refreshPlusPanelDisplay();
                    mView.refreshShortcutDisplay();
                }
            }
        });
    }

    /**
     * 拉取群信息，成功后刷新会话名
     */
    private void requestGroupInfo() {
        // Only conversations of type 2 pull group info. On success the name is reread from
        // DataManager; failures are ignored.
        if (mConv != null) {
            if (mConv.getConvType() == 2) {
                GroupManager.getInstance().pullGroupInfoSync(mConv.getConvId(),
                        new IPullGroupCallBack() {
                            @Override
                            public void onSuccess() {
                                setConvName(DataManager.getInstance().getConversation(mConv.getConvId()));
                            }

                            @Override
                            public void onFail() {

                            }
                        });
            }
        }
    }
    /**
     * Unregisters and clears events first so no new refresh is queued. It then clears the message
     * list, resets the current conversation and drops pending Handler work in destroy.
     */
    @Override
    public void detachView() {
        super.detachView();
        LocalEventManager.getInstance().unregisterHandler(mEventHandler);
        if (mEvents != null) {
            mEvents.clear();
        }
        mEventHandler = null;
        MessageManager.getInstance().clearMsgList(TypeConvert.convertUID2Long(mChatId));
        ImMsgManager.getInstance().setCurrentConvId(-1);
        destroy();
    }

    private void destroy() {
        if (mHandler != null) {
            // Passing null removes every pending message and Runnable, including deferred
            // refreshes and the 100 ms scroll.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mContext = null;
    }

    @Override
    public void autoSend(int msgType) {
    }

    @Override
    public void handleNewPushReceipt() {

    }

    @Override
    public long getChatAnchor() {
        return 0;
    }

    @Override
    public void sendPreviewForwardMsg(long localSeq) {

    }

    @Override
    public void sendLocation(String url, double latitude, double longitude) {

    }

    @Override
    public void setChatAnchor(long oldestMsgSvrId) {

    }

    @Override
    public int getAnchorPosition() {
        return 0;
    }

    @Override
    public void handleText2Json(ChatMsgEntity entity, Set<Long> contactSet) {

    }

    @Override
    public void clearDisposable() {

    }

    @Override
    public void fillSearchData() {

    }

    /**
     * 发送转发的消息
     *
     * @param beforeEntityList
     * @param targetEntity
     * @param IdList
     */
    @Override
    public void sendForwardMsg(List<ChatMsgEntity> beforeEntityList, ChatMsgEntity targetEntity,
                               long[] IdList) {

    }

    @Override
    public void sendForwardMergeMsg(ChatMsgEntity fromEntityList, long[] IdList) {

    }


    @Override
    public void sendVideoReceiptRead(long msgSvrId) {

    }

    /**
     * 发送已读回执
     *
     * @param convType
     * @param convId
     * @param entityList
     */
    @Override
    public void sendReceiptRead(int convType, int convId,
                                List<ChatMsgEntity> entityList) {

    }

    @Override
    public void sendVoice(String path, long duration) {
    }

    @Override
    public void handleRightBtnEvent() {

    }

    /**
     * 消息撤回
     */
    @Override
    public void messageRecall(ChatMsgEntity msg) {

    }

    /**
     * 开始拉取已读回执任务
     */
    @Override
    public void startPullReceiptTask() {
    }

    /**
     * 停止拉取已读回执任务
     */
    @Override
    public void stopPullReceiptTask() {
    }

    /**
     * Keeps the previous value when the adapter is empty or null.
     */
    private void setEndMsgEntity() {
        List<ChatMsgEntity> entities = mView.getAdapterMsgs();
        if (entities != null && !entities.isEmpty()) {
            mEndMsgEntity = entities.get(entities.size() - 1);
        }
    }

    /**
     * Adds the number of adapter items after mEndMsgEntity to mNewMsgCount. Example: the old last
     * item is at index 4 and the list now has 8 items, so 8-1-4 = 3 are added.
     */
    private void handleNewMsgCount() {
        if (mEndMsgEntity == null) {
            return;
        }
        List<ChatMsgEntity> newestList = mView.getAdapterMsgs();
        if (newestList == null || newestList.isEmpty()) {
            return;
        }
        // indexOf matches by equals. If the old last item is no longer in the list, preIndex is -1
        // and the whole list size is added.
        int preIndex = newestList.indexOf(mEndMsgEntity);
        if (preIndex < newestList.size() - 1) {
            int addCount = newestList.size() - 1 - preIndex;
            updateNewMsgCount(addCount + mNewMsgCount);
        }
    }
}
