package com.cylavik.im.imsdk.callback.dealer;

import android.content.Context;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.remote.bean.LabelsEntity;

/**
 * The app's handlers of the dealer chat screen's actions (ImSdkManager.setDealerListener): shortcut labels, the
 * title bar's right button, the action panel (false keeps the SDK from handling the action), the cards' buttons
 * and the business entries. Each gets the chat's group and the screen's extra data.
 */
public interface IDealerListener {
    void onShortcutClicked(Context context, LabelsEntity.Label label, GroupEntity groupEntity, String extraData);

    void onTitleBarRightClick(Context context, GroupEntity groupEntity, String extraData);

    boolean onActionPanelClicked(Context context, String type, GroupEntity groupEntity, String extraData);

    void onAnswerCardClick(Context context, String type, GroupEntity groupEntity, ChatMsgEntity chatMsgEntity,
                           String answer, String extraData);

    void onCardBtnClick(Context context, String type, GroupEntity groupEntity, ChatMsgEntity chatMsgEntity,
                        String extraData);

    void onCardClickSendMsg(Context context, String type, GroupEntity groupEntity, ChatMsgEntity chatMsgEntity,
                            String extraData);

    void onCardClickSendReq(Context context, String type, GroupEntity groupEntity, ChatMsgEntity chatMsgEntity,
                            String extraData);

    void onCardClick(Context context, String type, GroupEntity groupEntity, ChatMsgEntity chatMsgEntity,
                     String extraData);

    void onIntentionClicked(Context context, GroupEntity groupEntity, String extraData);

    void onAppointmentLookCarClicked(Context context, GroupEntity groupEntity, String extraData);

    void on1V1Clicked(Context context, GroupEntity groupEntity, String extraData);
}
