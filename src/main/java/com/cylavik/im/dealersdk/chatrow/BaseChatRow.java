package com.cylavik.im.dealersdk.chatrow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.adapter.MessageAdapter;
import com.cylavik.im.dealersdk.listener.MessageListItemClickListener;
import com.cylavik.im.dealersdk.widget.AvatarView;
import com.cylavik.im.model.comm.CommonUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.FileMsgEntity;

import java.io.File;

/**
 * One row of the chat list. A subclass inflates its layout (sent or received, chosen from the message it is
 * built with) and binds its own views; the base binds what every row layout may hold: the sender's avatar
 * (iv_userhead), and for a sent message the failed-state icon (msg_status, a tap offers to resend) and the
 * sending spinner (progress_bar). The row is rebound to another message of the same kind by setUpView.
 */
public abstract class BaseChatRow extends LinearLayout {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    protected BaseAdapter mAdapter;
    protected ChatMsgEntity mMessage;
    protected int mPosition;
    protected int mChatType;
    protected MessageListItemClickListener mItemClickListener;
    protected boolean mIsMultiSelected;

    protected AvatarView mAvatarImg;
    protected ImageView mStatusView;
    protected ProgressBar mProgressBar;

    public BaseChatRow(Context context, ChatMsgEntity message, int position, BaseAdapter adapter, int chatType,
                       long time) {
        super(context);
        mContext = context;
        mActivity = context instanceof Activity ? (Activity) context : null;
        mInflater = LayoutInflater.from(context);
        mMessage = message;
        mPosition = position;
        mAdapter = adapter;
        mChatType = chatType;
        setOrientation(VERTICAL);
        onInflatView();
        mAvatarImg = findViewById(R.id.iv_userhead);
        mStatusView = findViewById(R.id.msg_status);
        mProgressBar = findViewById(R.id.progress_bar);
        onFindViewById();
    }

    /** Binds the row to a message: the common views, then the subclass's, then the listeners. */
    public void setUpView(ChatMsgEntity message, int position, MessageListItemClickListener itemClickListener,
                          boolean isMultiSelected) {
        mMessage = message;
        mPosition = position;
        mItemClickListener = itemClickListener;
        mIsMultiSelected = isMultiSelected;
        if (mAvatarImg != null) {
            mAvatarImg.setAvatar(message.getFromAvatar(), R.drawable.iv_default_single_avatar);
        }
        onSetUpView();
        setClickListener();
    }

    public ChatMsgEntity getChatMsgEntity() {
        return mMessage;
    }

    /** Sent by this user: the sender is this user's uid, or 0 for a message made on this device. */
    protected boolean isMyself(String from) {
        return TextUtils.equals(from, "0") || TextUtils.equals(from, IMLibManager.getInstance().getUid());
    }

    protected boolean isGifImage(String path) {
        return CommonUtils.getInstance().isGifImage(path);
    }

    /**
     * No local file (a received message has none) or one that is gone gives way to the file's uploaded URL;
     * any other path is kept.
     */
    protected String checkFilePath(String path, FileMsgEntity file) {
        if ((TextUtils.isEmpty(path) || !path.startsWith("http") && !new File(path).exists())
                && !TextUtils.isEmpty(file.getUrl())) {
            return file.getUrl();
        }
        return path;
    }

    /** In multi-select mode a tap toggles the message's selection for forwarding. */
    protected void handleMultiForward() {
        boolean selected = !mMessage.isForwardSelected();
        mMessage.setForwardSelected(selected);
        if (mAdapter instanceof MessageAdapter) {
            if (selected) {
                ((MessageAdapter) mAdapter).addToMultiForwardList(mMessage);
            } else {
                ((MessageAdapter) mAdapter).removeFromMultiForwardList(mMessage);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    protected void setClickListener() {
        if (mAvatarImg != null) {
            mAvatarImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onUserAvatarClick(mMessage);
                    }
                }
            });
            mAvatarImg.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onUserAvatarLongClick(mMessage);
                    }
                    return true;
                }
            });
        }
        if (mStatusView != null) {
            mStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null && mMessage.getSendState() == -1) {
                        mItemClickListener.onResendClick(mMessage);
                    }
                }
            });
        }
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onUpdateView();
}
