/*
 * Shared constants: URI prefixes and action names for message cards, chat-type and sender-role
 * codes, card content-type tags, a hidden-input snippet, -1 sentinels, a retry count and intent
 * extra keys. Interface fields are implicitly public static final, so callers read them directly
 * and implementers inherit them.
 */
package com.cylavik.im.dealersdk.utils;

public interface Constants {

    String IM_CARD_ACTION = "im-action://";
    String IM_CARD_ACTION_CARD = "card";
    String IM_CARD_ACTION_LABEL = "label";
    String IM_CARD_LOCATION_ACTION = "im-localaction://";
    String IM_CARD_LOCATION_ACTION_SENDREQ = "sendReq";
    String IM_CARD_LOCATION_ACTION_SENDMSG = "sendMsg";


    /**
     * Chat types use 1, 2 and 3, and the IS_* sender roles below reuse the same small numbers, so
     * a value means nothing until you know which field it came from.
     */
    int GROUP_CHAT = 2;
    int USER_CHAT = 1;
    int OFFICIAL_GROUP_CHAT = 3;
    int ACCOUT_MYSELF = 0;
    //卡片群聊参数
    int IS_GROUP_ROBOT = 2;
    int IS_OFFICIAL = 1;
    int IS_USER = 0;
    int IS_OTHER = 3;
    String CONTENT_TYPE_CARD_URL = "URL";
    String CONTENT_TYPE_CARD_HTML = "HTML";


    String HTTP = "http";
    String INJECTION_DATA = "<input id=\"appInjectionData\" type=\"hidden\" value='' />";


    /**
     * -1 serves as the unset value for long and int fields.
     */
    long DEFAULT_LONG = -1;
    int DEFAULT_INT = -1;

    // 卡片中 Action 类型及值
    interface CardAction {
        String ACTION_MSG = "msg";
        String ACTION_API = "api";
        String ACTION_TRANS = "trans";
    }

    // 重发次数
    int RETRY_COUNT = 3;


    //显示最大消息消息分割符
    long CONV_TYPE_DIVIDE = 185551202665054209L;
    /**
     * The modifiers here are implied by the interface and change nothing.
     */
    public static final int SHOW_MAX_MSG_NOTIFICATION_COUNT = 99;


    /**
     * String keys for Intent extras.
     */
    interface IntentKey {
        // Chat
        String EXTRA_CHAT_ID = "chat_id";
        String EXTRA_CHAT_NAME = "chat_name";
        // InputBar
        String EXTRA_SHOW_PANEL = "show_panel";
        String EXTRA_INPUT_PANEL_HINT = "panel_hint";

        //外部进入提供的extra数据
        String EXTRA_DATA= "extra_data";


    }

}
