/*
 * Maps a video message to a ChatRowVideo row; choosing that class is this presenter's whole job.
 */
package com.cylavik.im.dealersdk.chatrow.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cylavik.im.dealersdk.chatrow.BaseChatRow;
import com.cylavik.im.dealersdk.chatrow.ChatRowVideo;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * A video message (type 111): its thumbnail and length, tapped to play.
 */
public class ChatVideoPresenter extends BaseChatRowPresenter {

    @Override
    protected BaseChatRow onCreateChatRow(Context context, ChatMsgEntity msg, int position, BaseAdapter adapter,
                                          int high, long higthMIR) {
        // A new row is made on each call, with high and higthMIR forwarded unchanged to the row's
        // constructor.
        return new ChatRowVideo(context, msg, position, adapter, high, higthMIR);
    }
}
