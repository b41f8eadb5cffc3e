/*
 * Collects the shared string keys and integer codes used to pass values between screens: message
 * card types, chat and push extras, dialog targets, web page extras and real-time call arguments.
 */
package com.cylavik.chehaomai.andr;

public class Constants {
    //消息: 卡片类型
    public static final String KEY_MESSAGE_TYPE = "key_message_type";

    //消息: 卡片类型 意向金
    public static final int CARD_TYPE_INTENTION_MONEY = 1;

    //消息: 卡片类型 1v1聊天
    public static final int CARD_TYPE_ONE_TO_ONE = 2;

    //消息: 卡片类型 推荐车
    public static final int CARD_TYPE_RECOMMEND_CAR = 3;

    //消息: 群名
    public static final String KEY_CHAT_NAME = "chatName";

    //消息: 群id
    public static final String KEY_CHAT_ID = "chatId";

    //规则返回消息
    public static final String KEY_TYPE = "key_type";

    //是否来自推送
    public static final String RTC_FROM_PUSH = "fromPush";

    //push 参数
    public static final String KEY_PUSH_PARAMS = "key_push_params";

    //自定义push action
    public static final String KEY_RECEIVER_ACTION = "key_new_message";
    /* 卡片类型key */
    public static final String CAR_SOURCE_CARD_TYPE = "car_source_card_type";

    //Dialog中的消息传递对应的Activity的值 1：去应用详情，2：去Gps
    public static final int ACTIVITY_DIALOG_TO_APP_DETAIL = 1;
    /**
     * The dialog codes 1 and 2 must differ, since a single int tells the receiving activity which
     * settings screen to open.
     */
    public static final int ACTIVITY_DIALOG_TO_GPS_SETTING = 2;

    // webTitle
    public static final String WEB_TITLE = "web_title";

    //传递给webView的链接地址
    public static final String KEY_URL = "url";

    /**
     * Same value as BuildConfig.APP_ID, but the two are separate constants, so editing one leaves
     * the other unchanged.
     */
    public static final int APP_ID = 110;

    //RTC
    public static final String ARG_RTC_CLUEID = "clueId";
    /**
     * These RTC keys are exact extra names, so sender and reader must spell them identically,
     * including the "m" prefix on the last two.
     */
    public static final String ARG_RTC_CALLEDID = "calledId";
    public static final String ARG_RTC_USERSIG = "userSig";

    public static final String ARG_RTC_ROOMID = "roomId";
    public static final String ARG_RTC_CONTENT = "mContent";
    public static final String ARG_RTC_GUID = "mGuid";
}
