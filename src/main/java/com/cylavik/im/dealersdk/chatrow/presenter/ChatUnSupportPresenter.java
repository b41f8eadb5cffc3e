/*
 * Maps an unsupported message to a ChatRowUnSupportText row; choosing that class is this
 * presenter's whole job.
 */
package com.cylavik.im.dealersdk.chatrow.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.BaseChatRow;
import com.cylavik.im.dealersdk.chatrow.ChatRowUnSupportText;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * A message this version cannot show: a fixed prompt to update.
 */
public class ChatUnSupportPresenter extends BaseChatRowPresenter {

    @Override
    protected BaseChatRow onCreateChatRow(Context context, ChatMsgEntity msg, int position, BaseAdapter adapter,
                                          int high, long higthMIR) {
        // A new row is made on each call, with high and higthMIR forwarded unchanged to the row's
        // constructor.
        return new ChatRowUnSupportText(context, msg, position, adapter, high, higthMIR);
    }
}
