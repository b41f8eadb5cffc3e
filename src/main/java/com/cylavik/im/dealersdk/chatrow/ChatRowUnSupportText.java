/*
 * Renders a message type the client cannot display: the row always shows a fixed string resource
 * telling the user to update, whatever the message content. For messages the user sent,
 * handleTextMessage sets the status icon and progress bar from the send state, as the other row
 * types do.
 */
package com.cylavik.im.dealersdk.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavik.im.dealersdk.R;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

public class ChatRowUnSupportText extends BaseChatRow {
    private TextView mContentView;

    public ChatRowUnSupportText(Context context, ChatMsgEntity message, int position, BaseAdapter adapter, int chatType,
                                long time) {
        super(context, message, position, adapter, chatType, time);
    }

    @Override
    protected void onInflatView() {
        int layoutId = isMyself(mMessage.getFrom()) ?  R.layout.item_dealer_row_sent_unsupport_message :
                R.layout.item_dealer_row_received_unsupportmessage;
        mInflater.inflate(layoutId, this);
    }

    @Override
    protected void onFindViewById() {
        mContentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void onSetUpView() {
        // The message content is never read; only the sender and the send state affect this row.
        mContentView.setText(mContext.getString(R.string.un_support_msg_please_update_version));
        handleTextMessage();
    }

    protected void handleTextMessage() {
        boolean isSent = isMyself(mMessage.getFrom());
        if (!isSent) {
            return;
        }
        if (mMessage.getSendState() == 108) {
            return;
        }
        // State 0 hides both indicators, -1 shows the error icon, and 1 shows the progress bar;
        // any other value leaves them unchanged.
        switch (mMessage.getSendState()) {
            case 0: //发送成功
                mStatusView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case -1: //发送失败
                mStatusView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mStatusView.setImageResource(R.drawable.msg_error);
                break;
            case 1: //发送中
                mStatusView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list, which rebuilds this row from its message.
        mAdapter.notifyDataSetChanged();
    }
}
