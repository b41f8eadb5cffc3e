/*
 * Maps a system-style card message to a ChatRowCard. The row itself picks the centred layout from
 * styleType, so ChatCardUserPresenter builds the same class.
 */
package com.cylavik.im.dealersdk.chatrow.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.BaseChatRow;
import com.cylavik.im.dealersdk.chatrow.ChatRowCard;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * A card message of the system style (styleType 0): a centred card.
 */
public class ChatCardSystemPresenter extends BaseChatRowPresenter {

    @Override
    protected BaseChatRow onCreateChatRow(Context context, ChatMsgEntity msg, int position, BaseAdapter adapter,
                                          int high, long higthMIR) {
        // A new row is made on each call. high and higthMIR reach the row as its chatType and
        // time.
        return new ChatRowCard(context, msg, position, adapter, high, higthMIR);
    }
}
