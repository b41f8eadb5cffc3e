package com.cylavik.im.imsdk.callback.dealer;

import android.content.Context;

import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;

/**
 * What the app does when a conversation of the list is clicked (ImSdkManager.setCustomConvListClickListner): a
 * conversation of the IM (with its group, if any) or an old customer-service conversation.
 */
public interface ICustomConvListClickListner {
    void onNewConvClick(Context context, ConversationEntity entity, GroupEntity groupEntity);

    void onOldConvClick(Context context, ConversationEntity entity);
}
