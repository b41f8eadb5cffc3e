package com.cylavik.im.imsdk.parser;

/**
 * The notification count a conversation starts from (NotificationUtil adds it to the messages it counts): none.
 */
public class BubbleManager {

    private static final class Holder {
        private static final BubbleManager INSTANCE = new BubbleManager();
    }

    public static BubbleManager getInstance() {
        return Holder.INSTANCE;
    }

    public int getDefaultCnt() {
        return 0;
    }
}
