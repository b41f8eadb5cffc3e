/*
 * Adapts a shared list of chat message entities into list rows, each drawn by a row presenter
 * chosen from the message's numeric type and, for type 130, from the styleType field in its JSON
 * content. getItemViewType turns the type and whether the sender is the current user into an
 * ItemType ordinal, so recycled views are handed back only for the same kind of row. getView
 * builds a row through a new presenter the first time and keeps that presenter in the view's tag
 * for reuse. The adapter also holds multi-select forwarding state and audio playback markers for
 * other code to read. Once a conversation is set, every refresh starts a chat sync task for that
 * conversation.
 */
package com.cylavik.im.dealersdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.presenter.BaseChatRowPresenter;
import com.cylavik.im.dealersdk.chatrow.presenter.ChatCardSystemPresenter;
import com.cylavik.im.dealersdk.chatrow.presenter.ChatCardUserPresenter;
import com.cylavik.im.dealersdk.chatrow.presenter.ChatCtrlMsgPresenter;
import com.cylavik.im.dealersdk.chatrow.presenter.ChatImagePresenter;
import com.cylavik.im.dealersdk.chatrow.presenter.ChatTextPresenter;
import com.cylavik.im.dealersdk.chatrow.presenter.ChatUnSupportPresenter;
import com.cylavik.im.dealersdk.chatrow.presenter.ChatVideoPresenter;
import com.cylavik.im.dealersdk.listener.MessageListItemClickListener;
import com.cylavik.im.imsdk.chat.ImMsgManager;
import com.cylavik.im.imsdk.msg.MessageUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {
    private static final String TAG = "MessageAdapter";
    /**
     * Holds the caller's list by reference: the constructor stores it and getCollList returns it,
     * so outside edits show up here and need a notifyDataSetChanged to reach the screen.
     */
    public List<ChatMsgEntity> mColl = new ArrayList<>();
    public static final int MULTI_FORWARD_MAX_COUNT = 100;
    private Context mContext;
    private MessageListItemClickListener mItemClickListener;
    /**
     * mConvType and mConvId are passed to each presenter only when its row is first created; rows
     * already built keep the values they were created with.
     */
    private int mConvType = -1;
    /**
     * Holds whichever presenter getView used last, so getPresenter returns the presenter of the
     * most recently bound row.
     */
    private BaseChatRowPresenter mPresenter;
    private long mConvId;
    private ConversationEntity mConvEntity;
    /**
     * Both audio markers start at -1 and are only stored and returned here.
     */
    private int mAudioPosition = -1;
    private long mCurrentAudioMsgId = -1;
    private boolean mIsMultiSelected = false;
    private String mExtraData;

    private List<ChatMsgEntity> multiForwardList = new ArrayList<ChatMsgEntity>();

    public MessageAdapter(Context context, List<ChatMsgEntity> objects, int convType) {
        mColl = objects;
        mContext = context;
        mConvType = convType;
    }

    public void setExtraData(String extraData) {
        mExtraData = extraData;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public List<ChatMsgEntity> getCollList() {
        return mColl;
    }

    public List<ChatMsgEntity> getMultiForwardList() {
        return multiForwardList;
    }

    /**
     * Each entity's selected flag is cleared before the list is emptied, so rows rebound later no
     * longer show them as chosen.
     */
    public void resetMultiForwardList() {
        for (ChatMsgEntity entity : multiForwardList) {
            entity.setForwardSelected(false);
        }
        multiForwardList.clear();
    }

    public void setMultiSelect(boolean selected) {
        // The override below also starts a sync task when a conversation is set, so toggling this
        // mode triggers one too.
        mIsMultiSelected = selected;
        MessageAdapter.this.notifyDataSetChanged();
    }

    /**
     * No duplicate check and no MULTI_FORWARD_MAX_COUNT limit are applied here; removal takes out
     * the first equal entry.
     */
    public void addToMultiForwardList(ChatMsgEntity entity) {
        multiForwardList.add(entity);
    }

    public void removeFromMultiForwardList(ChatMsgEntity entity) {
        multiForwardList.remove(entity);
    }

    public void setConvEntity(ConversationEntity convEntity) {
        mConvEntity = convEntity;
        // The ID is cached here so row creation in getView does not have to read it from the
        // entity each time.
        mConvId = mConvEntity.getConvId();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (null != mConvEntity) {
            // Runs after the base refresh on every call, including the one in setMultiSelect, but
            // only once setConvEntity has stored a conversation.
            ImMsgManager.getInstance().execChatSyncTask(mConvEntity, 6);
        }
    }

    @Override
    public int getCount() {
        return mColl == null ? 0 : mColl.size();
    }

    @Override
    public Object getItem(int position) {
        return mColl == null ? null : mColl.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the ID, so IDs shift whenever items are added or removed before a
        // row.
        return position;
    }

    /**
     * The ordinal of each constant is the view-type ID returned to the list, and getViewTypeCount
     * is based on the number of constants, so adding or reordering constants changes every ID that
     * follows.
     */
    public enum ItemType {

        /**
         * 接收文字
         */
        MESSAGE_TYPE_RECV_TXT,

        /**
         * 发送文字
         */
        MESSAGE_TYPE_SENT_TXT,

        /**
         * 发送图片
         */
        MESSAGE_TYPE_SENT_IMAGE,

        /**
         * 接收图片
         */
        MESSAGE_TYPE_RECV_IMAGE,

        /**
         * 发送文件
         */
        MESSAGE_TYPE_SENT_FILE,

        /**
         * 接收文件
         */
        MESSAGE_TYPE_RECV_FILE,

        /**
         * 发送语音
         */
        MESSAGE_TYPE_SENT_VOICE,

        /**
         * 接收语音
         */
        MESSAGE_TYPE_RECV_VOICE,

        /**
         * 发送视频
         */
        MESSAGE_TYPE_SENT_VIDEO,

        /**
         * 接收视频
         */
        MESSAGE_TYPE_RECV_VIDEO,

        /**
         * 发送名片
         */
        MESSAGE_TYPE_SENT_BUSINESS_CARD,

        /**
         * 接收名片
         */
        MESSAGE_TYPE_RECV_BUSINESS_CARD,

        /**
         * 控制消息
         */
        MESSAGE_TYPE_CTRL_MSG,
        /**
         * 分割线消息
         */
        MESSAGE_TYPE_SPLIT_MSG,

        /**
         * 发送语音通话消息
         */
        MESSAGE_TYPE_SENT_CALL_VOICE,

        /**
         * 接收语音通话消息
         */
        MESSAGE_TYPE_RECV_CALL_VOICE,

        /**
         * 发送会议邀请
         */
        MESSAGE_TYPE_SENT_MEETING_INVITATION,

        /**
         * 接收会议邀请
         */
        MESSAGE_TYPE_RECV_MEETING_INVITATION,

        /**
         * 接收不支持消息
         */
        MESSAGE_TYPE_RECV_UNSUPPRT,

        /**
         * 发送不支持消息
         */
        MESSAGE_TYPE_SENT_UNSUPPRT,

        /**
         * 发送自定义表情
         */
        MESSAGE_TYPE_SEND_CUSTOM_EMOTION,

        /**
         * 接收自定义表情
         */
        MESSAGE_TYPE_RECV_CUSTOM_EMOTION,

        /**
         * 发送 html 消息
         */
        MESSAGE_TYPE_SEND_HTML,

        /**
         * 接收 html 消息
         */
        MESSAGE_TYPE_RECV_HTML,

        /**
         * 多人语音
         */
        MESSAGE_TYPE_MULTI_CALL_VOICE,

        /**
         * card 消息
         */
        MESSAGE_TYPE_SENT_CARD_MESSAGE,
        MESSAGE_TYPE_RECV_CARD_MESSAGE,
        MESSAGE_TYPE_SENT_CARD1_MESSAGE,
        MESSAGE_TYPE_RECV_CARD1_MESSAGE,
        MESSAGE_TYPE_SENT_CARD2_MESSAGE,
        MESSAGE_TYPE_RECV_CARD2_MESSAGE,
        MESSAGE_TYPE_SENT_CARD3_MESSAGE,
        MESSAGE_TYPE_RECV_CARD3_MESSAGE,
        MESSAGE_TYPE_SENT_CARD4_MESSAGE,
        MESSAGE_TYPE_RECV_CARD4_MESSAGE,

        /**
         * 卡片系统消息样式
         */
        MESSAGE_TYPE_SENT_CARD_SYSTEM_MESSAGE,
        MESSAGE_TYPE_RECV_CARD_SYSTEM_MESSAGE,

        /**
         * 卡片用户消息样式
         */
        MESSAGE_TYPE_SENT_CARD_USER_MESSAGE,
        MESSAGE_TYPE_RECV_CARD_USER_MESSAGE,
    }

    public int getItemViewType(int position) {
        ChatMsgEntity entity = ((ChatMsgEntity) getItem(position));
        if (entity == null) {
            // A null entry gets -1 instead of an ItemType ordinal.
            return -1;
        }
        int msgType = entity.getMsgType();
        String senderId = entity.getFrom();
        ItemType itemType;

        // Each fixed type is split by sender; for example, type 101 from sender "0" or from the
        // current user's ID gives SENT_IMAGE, and from anyone else gives RECV_IMAGE.
        if (msgType == 100) {
            itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_TXT : ItemType.MESSAGE_TYPE_RECV_TXT;
        } else if (msgType == 101) {
            itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_IMAGE : ItemType.MESSAGE_TYPE_RECV_IMAGE;
        } else if (msgType == 103) {
            itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_FILE : ItemType.MESSAGE_TYPE_RECV_FILE;
        } else if (msgType == 102) {
            itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_VOICE : ItemType.MESSAGE_TYPE_RECV_VOICE;
        } else if (msgType == 106) {
            itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_BUSINESS_CARD : ItemType.MESSAGE_TYPE_RECV_BUSINESS_CARD;
        } else if (msgType == 111) {
            itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_VIDEO : ItemType.MESSAGE_TYPE_RECV_VIDEO;
        } else if (MessageUtils.getInstance().isCtrlMsgType(entity.getMsgType())) {
            itemType = ItemType.MESSAGE_TYPE_CTRL_MSG;
        } else if (msgType == 122) {
            itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SEND_HTML : ItemType.MESSAGE_TYPE_RECV_HTML;
        } else if (msgType == 130) {
            int styleType = -1; // Invalid style.
            try {
                // A parse failure leaves styleType at -1, which gives an unsupported row; valid
                // JSON without the key gives 0 from optInt, which gives the system card style.
                styleType = new JSONObject(entity.getContent()).optInt("styleType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (styleType == 0) {
                itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_CARD_SYSTEM_MESSAGE : ItemType.MESSAGE_TYPE_RECV_CARD_SYSTEM_MESSAGE;
            } else if (styleType == 1) {
                itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_CARD_USER_MESSAGE : ItemType.MESSAGE_TYPE_RECV_CARD_USER_MESSAGE;
            } else {
                itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_UNSUPPRT : ItemType.MESSAGE_TYPE_RECV_UNSUPPRT;
            }
        } else {
            // Any type not matched above, including every value the control-message check rejects,
            // gets the sender-specific unsupported row.
            itemType = isMyself(senderId) ? ItemType.MESSAGE_TYPE_SENT_UNSUPPRT : ItemType.MESSAGE_TYPE_RECV_UNSUPPRT;
        }
        return itemType.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // Returns one more than the number of ItemType constants, so every ordinal from
        // getItemViewType is below this count.
        return ItemType.values().length + 1;
    }

    private BaseChatRowPresenter createChatRowPresenter(ChatMsgEntity entity) {
        BaseChatRowPresenter presenter;
        // Only text, image, video, card and control messages get their own presenters; types 102,
        // 103, 106 and 122 have separate view types above but fall to ChatUnSupportPresenter here.
        if (MessageUtils.getInstance().isCtrlMsgType(entity.getMsgType())) {
            presenter = new ChatCtrlMsgPresenter();
        } else {
            int msgType = entity.getMsgType();
            switch (msgType) {
                case 100:
                    presenter = new ChatTextPresenter();
                    break;
                case 101:
                    presenter = new ChatImagePresenter();
                    break;
                case 111:
                    presenter = new ChatVideoPresenter();
                    break;
                case 130:
                    presenter = getCardPresenter(entity);
                    break;
                default:
                    presenter = new ChatUnSupportPresenter();
                    break;
            }
        }
        return presenter;
    }

    private BaseChatRowPresenter getCardPresenter(ChatMsgEntity entity) {
        try {
            // Matches the styleType rules in getItemViewType, so a card row and its view type come
            // from the same value: 0 for system, 1 for user, and unsupported for anything else or
            // for content that fails to parse.
            JSONObject jsonObject = new JSONObject(entity.getContent());
            int styleType = jsonObject.optInt("styleType");
            switch (styleType) {
                case 0:
                    return new ChatCardSystemPresenter();
                case 1:
                    return new ChatCardUserPresenter();
                default:
                    return new ChatUnSupportPresenter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new ChatUnSupportPresenter();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMsgEntity message = mColl.get(position);

        // A presenter is created only for a new view and is stored in its tag. The list reuses a
        // view only within the same view type, and both the view type and the presenter come from
        // the same msgType and styleType, so the cached presenter matches the message.
        if (convertView == null) {
            mPresenter = createChatRowPresenter(message);
            convertView = mPresenter.createChatRow(mContext, message, position, this, mConvType, mConvId);
            convertView.setTag(mPresenter);
        } else {
            mPresenter = (BaseChatRowPresenter) convertView.getTag();
        }
        // Runs for new and reused rows alike, binding the current message, position, click
        // listener and multi-select flag, so a listener set after rows exist takes effect on the
        // next bind.
        mPresenter.setup(message, position, mItemClickListener, mIsMultiSelected);
        return convertView;
    }

    /**
     * 根据列表倒叙遍历
     * 获得最后自己一条消息的svrId
     */
    public long getLastMsgId() {
        // Starts at 0, which is the value returned when no message qualifies.
        long lastSvrId = 0;
        if (mColl != null && mColl.size() > 0) {
            // Walks from the newest message back. It stops at the first message of the current
            // user with a ding-type msgType whose send state is 0 or 2. For example, with [A: own,
            // state 2] [B: own, state 1] [C: other], C and B are skipped and A's server ID is
            // returned.
            for (int i = mColl.size() - 1; i >= 0; i--) {
                ChatMsgEntity entity = mColl.get(i);
                if (isMyself(entity.getFrom()) && MessageUtils.getInstance().isDingMsgType(entity.getMsgType())) {
                    if (entity.getSendState() == 0) {
                        lastSvrId = entity.getMsgSvrId();
                        break;
                    } else if (entity.getSendState() == 2) {
                        lastSvrId = entity.getMsgSvrId();
                        break;
                    }
                }
            }
        }
        return lastSvrId;
    }

    /**
     * sender为0或者为自己的id
     */
    private boolean isMyself(String sender) {
        // Sender "0" counts as the current user, as does a sender equal to the logged-in UID.
        return TextUtils.equals(sender, String.valueOf(0))
                || TextUtils.equals(sender, IMLibManager.getInstance().getUid());
    }

    public void setOnMessageListItemClickListener(MessageListItemClickListener listener) {
        mItemClickListener = listener;
    }

    public int getAudioPosition() {
        return mAudioPosition;
    }

    public void setAudioPosition(int audioPosition) {
        this.mAudioPosition = audioPosition;
    }

    public long getCurrentAudioMsgId() {
        return mCurrentAudioMsgId;
    }

    public void setCurrentAudioMsgId(long currentAudioMsgId) {
        this.mCurrentAudioMsgId = currentAudioMsgId;
    }

    /**
     * This is the presenter from the most recent getView call, not the presenter of any particular
     * row.
     */
    public BaseChatRowPresenter getPresenter() {
        return mPresenter;
    }
}
