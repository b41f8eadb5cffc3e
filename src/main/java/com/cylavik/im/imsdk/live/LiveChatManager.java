package com.cylavik.im.imsdk.live;

import com.cylavik.im.model.entity.ChatMsgEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads live-room control messages: the text to show for a user entering or leaving (types 1 and 2, whose content
 * is {"userCount", "ctrlContent"}).
 */
public class LiveChatManager {

    private static final class Holder {
        private static final LiveChatManager INSTANCE = new LiveChatManager();
    }

    public static LiveChatManager getInstance() {
        return Holder.INSTANCE;
    }

    /** The message's ctrlContent; the content itself when it is no such JSON. */
    public String extractText(ChatMsgEntity entity) {
        if (entity == null || entity.getContent() == null) {
            return "";
        }
        try {
            return new JSONObject(entity.getContent()).optString("ctrlContent", entity.getContent());
        } catch (JSONException e) {
            return entity.getContent();
        }
    }
}
