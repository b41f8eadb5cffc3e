package com.cylavik.im.dealersdk.utils;

import android.text.TextUtils;

import com.cylavik.im.dealersdk.DealerManager;
import com.cylavik.im.dealersdk.entity.GroupLable;
import com.cylavik.im.imsdk.conv.ConversationManager;

/**
 * The intention label of a conversation: the group's label ("20" or "20,21", label ids) resolved against the
 * labels the app gave DealerManager; the first id that names one wins.
 */
public class GroupLabelUtils {

    private static final class Holder {
        private static final GroupLabelUtils INSTANCE = new GroupLabelUtils();
    }

    public static GroupLabelUtils getInstance() {
        return Holder.INSTANCE;
    }

    /** Null when the conversation is no group, has no label, or none of its ids is known. */
    public GroupLable getGroupLabel(long convId) {
        String labels = ConversationManager.getInstance().getLabelFromGroup(convId);
        if (TextUtils.isEmpty(labels)) {
            return null;
        }
        for (String id : labels.split(",")) {
            try {
                GroupLable label = DealerManager.getInstance().getLabelById(Integer.parseInt(id.trim()));
                if (label != null) {
                    return label;
                }
            } catch (NumberFormatException e) {
                // not a label id
            }
        }
        return null;
    }
}
