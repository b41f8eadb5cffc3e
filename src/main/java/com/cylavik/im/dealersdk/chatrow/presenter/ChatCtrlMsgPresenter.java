package com.cylavik.im.dealersdk.chatrow.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.BaseChatRow;
import com.cylavik.im.dealersdk.chatrow.ChatRowCtrlMsg;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * A control message of a group (a member joined or left): a centred notice.
 */
public class ChatCtrlMsgPresenter extends BaseChatRowPresenter {

    @Override
    protected BaseChatRow onCreateChatRow(Context context, ChatMsgEntity msg, int position, BaseAdapter adapter,
                                          int high, long higthMIR) {
        return new ChatRowCtrlMsg(context, msg, position, adapter, high, higthMIR);
    }
}
