package com.cylavik.im.imsdk.utils;

import com.cylavik.im.model.entity.ChatMsgEntity;

/**
 * Reads live-room chat messages (stored type: the wire type + 100): a text's text, the kind of any other message.
 */
public class ChatMsgHelper {

    private static final class Holder {
        private static final ChatMsgHelper INSTANCE = new ChatMsgHelper();
    }

    public static ChatMsgHelper getInstance() {
        return Holder.INSTANCE;
    }

    public String extractText(ChatMsgEntity entity) {
        if (entity == null) {
            return "";
        }
        switch (entity.getMsgType()) {
            case 101:
                return "[图片]";
            case 102:
                return "[语音]";
            case 111:
                return "[视频]";
            case 130:
                return "[卡片]";
            default:
                return entity.getContent() == null ? "" : entity.getContent();
        }
    }
}
