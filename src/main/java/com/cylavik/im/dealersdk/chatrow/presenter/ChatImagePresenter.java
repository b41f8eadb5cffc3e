/*
 * Maps an image message to a ChatRowImage row; the presenter contributes nothing beyond choosing
 * that class.
 */
package com.cylavik.im.dealersdk.chatrow.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.BaseChatRow;
import com.cylavik.im.dealersdk.chatrow.ChatRowImage;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * An image message (type 101): the picture, GIF or expression, tapped to preview.
 */
public class ChatImagePresenter extends BaseChatRowPresenter {

    @Override
    protected BaseChatRow onCreateChatRow(Context context, ChatMsgEntity msg, int position, BaseAdapter adapter,
                                          int high, long higthMIR) {
        // A new row is made on each call, and high and higthMIR are passed unchanged to the row's
        // constructor.
        return new ChatRowImage(context, msg, position, adapter, high, higthMIR);
    }
}
