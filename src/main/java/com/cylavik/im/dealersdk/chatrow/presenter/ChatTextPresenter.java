/*
 * Maps a text message to a ChatRowText row; choosing that class is this presenter's whole job.
 */
package com.cylavik.im.dealersdk.chatrow.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.BaseChatRow;
import com.cylavik.im.dealersdk.chatrow.ChatRowText;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * A text message (type 100): expressions and links in a bubble.
 */
public class ChatTextPresenter extends BaseChatRowPresenter {

    @Override
    protected BaseChatRow onCreateChatRow(Context context, ChatMsgEntity msg, int position, BaseAdapter adapter,
                                          int high, long higthMIR) {
        // A new row is made on each call, with high and higthMIR forwarded unchanged to the row's
        // constructor.
        return new ChatRowText(context, msg, position, adapter, high, higthMIR);
    }
}
