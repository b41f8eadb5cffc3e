package com.cylavik.im.dealersdk.chatrow.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.BaseChatRow;
import com.cylavik.im.dealersdk.chatrow.ChatRowCard;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * A card message of the user style (styleType 1): a card in the sender's bubble.
 */
public class ChatCardUserPresenter extends BaseChatRowPresenter {

    @Override
    protected BaseChatRow onCreateChatRow(Context context, ChatMsgEntity msg, int position, BaseAdapter adapter,
                                          int high, long higthMIR) {
        return new ChatRowCard(context, msg, position, adapter, high, higthMIR);
    }
}
