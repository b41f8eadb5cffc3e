package com.cylavik.im.model.local.util;

/**
 * What the stored message types mean. Written for the long link's step with the member it uses.
 */
public class EntityHelper {

    private static final class Holder {
        private static final EntityHelper INSTANCE = new EntityHelper();
    }

    public static EntityHelper getInstance() {
        return Holder.INSTANCE;
    }

    /** Image 101, voice 102, file 103 and video 111 carry a file (ChatMsgEntity.extractFileMsgEntity). */
    public boolean isFileMsg(int msgType) {
        return msgType == 101 || msgType == 102 || msgType == 103 || msgType == 111;
    }
}
