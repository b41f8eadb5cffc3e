package com.cylavik.im.imsdk.msg;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

import java.util.Comparator;
import java.util.List;

/**
 * Puts a conversation's messages in the order they were sent.
 */
public class SortMsgUtils {

    /** Oldest first: by send time, then by server id (local messages, without one, after those of their time). */
    static final Comparator<ChatMsgEntity> BY_TIME = new Comparator<ChatMsgEntity>() {
        @Override
        public int compare(ChatMsgEntity a, ChatMsgEntity b) {
            int byTime = Long.compare(a.getCreateTime(), b.getCreateTime());
            if (byTime != 0) {
                return byTime;
            }
            return Long.compare(svrId(a), svrId(b));
        }

        private long svrId(ChatMsgEntity entity) {
            return entity.getMsgSvrId() == -1 ? Long.MAX_VALUE : entity.getMsgSvrId();
        }
    };

    private static final class Holder {
        private static final SortMsgUtils INSTANCE = new SortMsgUtils();
    }

    public static SortMsgUtils getInstance() {
        return Holder.INSTANCE;
    }

    /** Sorts the list in place, oldest first (a copy-on-write list takes the sorted copy at once). */
    public void sortCopyListMsgsByAsc(List<ChatMsgEntity> list) {
        if (list != null) {
            list.sort(BY_TIME);
        }
    }
}
