package com.cylavik.im.imsdk.msg;

import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.chat.ImMsgManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.local.greenopt.util.ChatMsgDaoUtil;
import com.cylavik.im.model.local.util.ThreadPoolUtils;

/**
 * Messages left "being sent" that no send of this process carries (the app was stopped while sending) are failed
 * ones: the chat screen offers to send them again.
 */
public class FailMsgUtils {

    private static final class Holder {
        private static final FailMsgUtils INSTANCE = new FailMsgUtils();
    }

    public static FailMsgUtils getInstance() {
        return Holder.INSTANCE;
    }

    /** Marks such messages failed, stored and in memory, in the background. */
    public void checkMsg() {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (ChatMsgEntity stored : ChatMsgDaoUtil.queryBySendState(ImChatMsgHelper.SENDING)) {
                    if (ImMsgManager.getInstance().isSending(stored)) {
                        continue;
                    }
                    stored.setSendState(ImChatMsgHelper.SEND_FAIL);
                    ChatMsgDaoUtil.update(stored);
                    ConversationEntity conv = DataManager.getInstance().getConversationFromMap(stored.getConvId());
                    if (conv != null) {
                        for (ChatMsgEntity held : conv.getChatMsgEntityList()) {
                            if (stored.getId().equals(held.getId())) {
                                held.setSendState(ImChatMsgHelper.SEND_FAIL);
                            }
                        }
                    }
                    DataManager.getInstance().updateUI(stored.getConvId());
                }
            }
        });
    }
}
