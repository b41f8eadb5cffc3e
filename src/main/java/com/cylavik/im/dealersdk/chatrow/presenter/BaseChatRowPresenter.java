/*
 * Base for presenters that each build one kind of chat row and bind messages to it. createChatRow
 * stores the context and adapter and keeps the row made by the subclass's onCreateChatRow. setup
 * then records the message, position and multi-select flag and forwards them to that row, so
 * createChatRow must be called first.
 */
package com.cylavik.im.dealersdk.chatrow.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.BaseChatRow;
import com.cylavik.im.dealersdk.listener.MessageListItemClickListener;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

public abstract class BaseChatRowPresenter {
    private Context mContext;
    private BaseChatRow mChatRow;
    private BaseAdapter mAdapter;
    private ChatMsgEntity mMessage;
    private int mPosition;
    private boolean mIsMultiSelected = false;

    /**
     * The high and higthMIR values are passed through unchanged to onCreateChatRow.
     */
    public BaseChatRow createChatRow(Context context, ChatMsgEntity msg,
                                     int position, BaseAdapter adapter, int high, long higthMIR) {
        mContext = context;
        mAdapter = adapter;
        mChatRow = onCreateChatRow(context, msg, position, adapter, high, higthMIR);
        return mChatRow;
    }

    /**
     * Fails if createChatRow has not yet set mChatRow.
     */
    public void setup(ChatMsgEntity msg, int position, MessageListItemClickListener itemClickListener, boolean isMultiSelected) {
        mMessage = msg;
        mPosition = position;
        mIsMultiSelected = isMultiSelected;
        mChatRow.setUpView(msg, position, itemClickListener, isMultiSelected);
    }

    public BaseChatRow getChatRow() {
        return mChatRow;
    }

    protected Context getContext() {
        return mContext;
    }

    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    protected ChatMsgEntity getMessage() {
        return mMessage;
    }

    protected int getPosition() {
        return mPosition;
    }

    /**
     * Subclasses return the concrete row for this presenter. The result becomes the row that setup
     * binds to.
     */
    protected abstract BaseChatRow onCreateChatRow(Context context, ChatMsgEntity msg, int position, BaseAdapter adapter, int high, long higthMIR);
}
