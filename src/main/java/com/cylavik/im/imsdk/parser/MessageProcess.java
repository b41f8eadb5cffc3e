/*
 * Turns an incoming ChatMsgEntity into a local system notification while the app is in the
 * background. sendNotification returns early for messages from the logged-in user, messages a
 * registered global listener rejects, type 1003, offline or history messages, and any message
 * arriving while the app is in the foreground. Otherwise it builds an Intent for the SDK's push
 * class carrying the entity and display strings and hands it to NotificationUtil. Title and text
 * are filled only for conversation type 2, from the stored conversation name and
 * specifyMsgContent.
 */
package com.cylavik.im.imsdk.parser;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.msg.MessageUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.tencent.mars.xlog.Log;

public class MessageProcess {
    private static MessageProcess instance;
    private Context gContext = IMLibManager.getInstance().getApplication();
    private static final String TAG = "MessageProcess";

    public static MessageProcess getInstance() {
        if (instance == null) {
            instance = new MessageProcess();
        }
        return instance;
    }

    public void sendNotification(ChatMsgEntity entity, boolean isNotify) {
        String title = "";
        String content = "";
        String chatName = "";
        Uri sound;
        Intent messageIntent;

        Log.i(TAG, "entity=" + entity + " sound=" + isNotify);
        // Own messages never notify: the sender is compared with the logged-in uid.
        if (entity.getFrom().equals(IMLibManager.getInstance().getUid())) {
            Log.i(TAG, "SenderId = uid = " + IMLibManager.getInstance().getUid() + " !");
            return;
        }

        boolean needPush = true;
        // With no global listener set, needPush stays true.
        if (ImSdkManager.getInstance().getGlobalCustomerListener() != null) {
            needPush = ImSdkManager.getInstance().getGlobalCustomerListener().needShowLocalPush(entity);
        }
        if (!needPush) {
            Log.i(TAG, "needShowLocalPush==false,不需要显示本地push");
            return;
        }

        if (entity.getMsgType() == 1003) {
            Log.i(TAG, "Message type is KICKOUT!");
            return;
        }

        if (MessageUtils.getInstance().isOfflineMsg(entity)) {
            Log.i(TAG, "Offline message, don't send notification!");
            return;
        }

        if (MessageUtils.getInstance().isHistoryMsg(entity)) {
            Log.i(TAG, "history message, don't send notification!");
            return;
        }

        if (ImSdkManager.getInstance().isAppInForeground()) {
            Log.i(TAG, "app在前台，不需要notification");
            return;
        }

        // Default notification sound from RingtoneManager, passed on to NotificationUtil.
        sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int convType = entity.getConvType();
        // For any convType other than 2, title, content and chatName stay empty strings.
        if (convType == 2) {
            ConversationEntity convEntity = DataManager.getInstance().getConversation(entity.getConvId());
            if (convEntity != null) {
                chatName = convEntity.getConvName();
                title = convEntity.getConvName();
            }
            content = specifyMsgContent(entity);
        }

        // The Intent is built from the application context; Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an Activity from a non-Activity context.
        messageIntent = new Intent(IMLibManager.getInstance().getApplication(), ImSdkManager.getInstance().getPushClass());
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chat_msg", entity);
        bundle.putLong("conv_id", entity.getConvId());
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("chat_name", chatName);
        messageIntent.putExtras(bundle);
        // The conversation id as a string goes to NotificationUtil with the intent, texts, sound
        // and the SDK's ring setting.
        NotificationUtil.getInstance().sendNotification(String.valueOf(entity.getConvId()), messageIntent, title, content, sound, false, ImSdkManager.getInstance().isRing());
    }

    /**
     * Type 100 uses the extracted text, 101, 102, 111 and 130 get fixed phrases, and any other
     * type gets the fallback asking the user to update. Because setMsgTypeByCmdId adds 100 for
     * cmdIds 1008/1009, raw type 1 from those commands arrives here as 101.
     */
    private String specifyMsgContent(ChatMsgEntity entity) {
        String content = "";
        if (entity.getMsgType() == 101) {
            content = "发来一张图片";
        } else if (entity.getMsgType() == 102) {
            content = "发来一条语音";
        } else if (entity.getMsgType() == 100) {
            content = ImChatMsgHelper.getInstance().extractText(entity);
        } else if (entity.getMsgType() == 111) {
            content = "发来一个视频";
        } else if (entity.getMsgType() == 130) {
            content = "发来一个卡片";
        } else {
            content = "此消息当前版本不支持显示，请更新后查看";
        }

        return content;
    }


}
