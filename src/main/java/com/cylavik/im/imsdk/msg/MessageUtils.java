/*
 * Classifies ChatMsgEntity objects by the code in msgSource and fills in or tests the fields that
 * depend on cmdId and msgType: the isShow flag, stored message type, conversation type and
 * read-receipt flag. Every method is a stateless check or a setter on the entity passed in,
 * reached through one lazily created instance. setMsgIsVisible reads the stored msgType, so for
 * cmdIds 1006 to 1009 its tests of 116 and 117 match what setMsgTypeByCmdId stores for raw types
 * 16 and 17 (raw plus 100).
 */
package com.cylavik.im.imsdk.msg;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class MessageUtils {

    /**
     * Values stored in msgSource; each is...Msg check compares against one of them and returns
     * false for a null entity.
     */
    public static final int ONLINE_MSG = 1;
    public static final int OFFLINE_MSG = 2;
    public static final int HISTORY_MSG = 3;
    public static final int MY_SEND_MSG = 4;
    public static final int CONV_LAST_MSG = 5;
    public static final int SEQ_PULL_MSG = 6;
    public static final int PULL_OTHER_MSG = 7;
    private static final String TAG = "MessageUtils";

    private static class MessageUtilsHolder {
        private static MessageUtils sInstance = new MessageUtils();
    }

    private MessageUtils() {
    }

    public static MessageUtils getInstance() {
        return MessageUtilsHolder.sInstance;
    }

    public boolean isOnlineMsg(ChatMsgEntity chatMsgEntity) {
        return chatMsgEntity != null && chatMsgEntity.getMsgSource() == ONLINE_MSG;
    }

    public boolean isHistoryMsg(ChatMsgEntity chatMsgEntity) {
        return chatMsgEntity != null && chatMsgEntity.getMsgSource() == HISTORY_MSG;
    }

    public boolean isLastMsg(ChatMsgEntity chatMsgEntity) {
        return chatMsgEntity != null && chatMsgEntity.getMsgSource() == CONV_LAST_MSG;
    }

    public boolean isOfflineMsg(ChatMsgEntity chatMsgEntity) {
        return chatMsgEntity != null && chatMsgEntity.getMsgSource() == OFFLINE_MSG;
    }

    public boolean isMySendMsg(ChatMsgEntity chatMsgEntity) {
        return chatMsgEntity != null && chatMsgEntity.getMsgSource() == MY_SEND_MSG;
    }

    /**
     * For cmdId 1036, types outside 29..35 and types 29 to 34 get isShow 1, so only type 35 gets
     * 0; for cmdIds 1006 to 1009 only types 116 and 117 get 1; every other cmdId gets 1.
     */
    public void setMsgIsVisible(ChatMsgEntity entity) {
        if (entity == null) {
            return;
        }

        if (entity.getCmdId() == 1036) {
            if (getInstance().isOverMaxCtrlPushType(entity.getCmdId(), entity.getMsgType())) {
                Log.i(TAG, "超过枚举类型最大值的其他控制消息");
                entity.setIsShow(1);
            } else if (entity.getMsgType() == 29 || entity.getMsgType() == 31
                    || entity.getMsgType() == 32 || entity.getMsgType() == 34
                    || entity.getMsgType() == 30 || entity.getMsgType() == 33) {
                entity.setIsShow(1);
            } else {
                entity.setIsShow(0);
            }
        } else if (entity.getCmdId() == 1007 ||
                entity.getCmdId() == 1006 ||
                entity.getCmdId() == 1009||
                entity.getCmdId() == 1008) {
            if (entity.getMsgType() == 117 || entity.getMsgType() == 116) {
                entity.setIsShow(1);
            } else {
                entity.setIsShow(0);
            }
        } else {
            entity.setIsShow(1);
        }
    }

    /**
     * 设置消息类型
     */
    public void setMsgTypeByCmdId(int cmdId, int msgType, ChatMsgEntity entity) {
        if (entity == null) {
            return;
        }

        // 1006/1007 give convType 1, 1008/1009 and 1012 give 2, 2002/2005 give 3, each storing
        // msgType+100 except 1012; 1019/1020 add 100 without touching convType; 1036 and all
        // others store msgType as is. Example: cmdId 1008 with raw type 1 stores 101 and convType
        // 2.
        if (cmdId == 1007 || cmdId == 1006) {
            entity.setMsgType(msgType + 100);
            entity.setConvType(1);
        } else if (cmdId == 1009 || cmdId == 1008) {
            entity.setMsgType(msgType + 100);
            entity.setConvType(2);
        } else if (cmdId == 1012) {
            entity.setMsgType(msgType);
            entity.setConvType(2);
        } else if (cmdId == 1036) {
            entity.setMsgType(msgType);
        } else if (cmdId == 2002 || cmdId == 2005) {
            entity.setMsgType(msgType + 100);
            entity.setConvType(3);
        } else if (cmdId == 1020 || cmdId == 1019) {
            entity.setMsgType(msgType + 100);
        } else {
            entity.setMsgType(msgType);
        }
    }

    /**
     * 设置receiptStatus
     */
    public void processReceiptStatus(ChatMsgEntity entity, int receiptStatus) {
        if (entity == null) {
            return;
        }

        // Only convType 1 entities get a receipt flag: 0 sets false, 1 sets true, any other value
        // sets null; other conversation types are left unchanged.
        if (entity.getConvType() == 1) {
            if (receiptStatus == 0) {
                entity.setIsReadReceipt(false);
            }else if (receiptStatus == 1) {
                entity.setIsReadReceipt(true);
            } else {
                entity.setIsReadReceipt(null);
            }
        }
    }

    /**
     * 判断当前这批消息是否有可见消息，有，则终止拉取历史消息
     */
    public boolean hasVisibleMsg(List<ChatMsgEntity> chatMsgEntities) {
        // Returns true at the first entity whose isShow is 0; null or empty input gives false.
        if (chatMsgEntities == null || chatMsgEntities.isEmpty()) {
            return false;
        }

        for (ChatMsgEntity entity : chatMsgEntities) {
            if (entity.getIsShow() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for 29 through 35, the same range isNeedConvertContent and isOverMaxCtrlPushType test
     * against.
     */
    public boolean isCtrlMsgType(int msgType) {
        if (msgType == 29 || msgType == 30
            || msgType == 31 || msgType == 32
            || msgType == 33 || msgType == 34 || msgType == 35) {
            return true;
        }
        return false;
    }

    public boolean isDingMsgType(int msgType) {
        if (msgType == 100 || msgType == 120 || msgType == 101 || msgType == 102
                || msgType == 111 || msgType == 106 || msgType == 103 || msgType == 107
                || msgType == 109 || msgType == 113 || msgType == 118 || msgType == 121
                || msgType == 114 || msgType == 123) {
            return true;
        }
        return false;
    }

    public boolean isNeedConvertContent(int cmdId, int msgType) {
        // For cmdId 1012 or 1036 only, true when msgType lies in 29..35; any other cmdId gives
        // false.
        if ((cmdId == 1012 || cmdId == 1036) && msgType != 10 && (msgType <= 35 && msgType >= 29)) {
            return true;
        }
        return false;
    }

    public boolean isOverMaxCtrlPushType(int cmdId, int msgType) {
        // For the same two commands, the opposite of isNeedConvertContent: true when msgType is
        // below 29 or above 35, e.g. 36; any other cmdId gives false.
        if ((cmdId == 1012 || cmdId == 1036) && (msgType > 35 || msgType < 29)) {
            return true;
        }
        return false;
    }
}
