package com.cylavik.im.dealersdk.listener;

import android.view.View;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * What the rows of the chat list report to their screen: taps and long presses on a bubble or an avatar, the
 * long press on a text, the tap on a failed message's error icon, and the share/call action of a message.
 */
public interface MessageListItemClickListener {

    /** True when the tap was handled. */
    boolean onBubbleClick(ChatMsgEntity message);

    void onBubbleLongClick(ChatMsgEntity message);

    void onTextLongPress(View bubbleView, ChatMsgEntity message);

    void onResendClick(ChatMsgEntity message);

    void onUserAvatarClick(ChatMsgEntity message);

    void onUserAvatarLongClick(ChatMsgEntity message);

    void onShareMsgAndPhoneCall(ChatMsgEntity message);
}
