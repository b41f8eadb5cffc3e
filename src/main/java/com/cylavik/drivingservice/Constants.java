/*
 * Holds shared string keys and codes for intents, messages and call arguments, plus the home page
 * address taken from BuildConfig.
 */
package com.cylavik.drivingservice;

public class Constants {
    /**
     * This is a separate literal that is not read from BuildConfig.APP_ID, so changing one does
     * not change the other.
     */
    public static final int APP_ID = 110;
    public static final String HOME_URL = BuildConfig.HOME_URL;
    /**
     * Appends the fragment "#/index" to HOME_URL when the class loads.
     */
    public static final String HOME_REAL_URL = HOME_URL + "#/index";
    public static final String ARG_RTC_GUID = "mGuid";
    public static final String ARG_RTC_CONTENT = "mContent";
    public static final String ARG_RTC_CLUEID = "clueId";
    public static final String ARG_RTC_USERSIG = "userSig";
    public static final String ARG_RTC_CALLEDID = "calledId";
    public static final String ARG_RTC_ROOMID = "roomId";

    public static final String KEY_MESSAGE_TYPE = "key_message_type";
    public static final String KEY_ACTIVITY_DIALOG = "key_type";
    //前往app系统详情页
    public static final int ACTIVITY_DIALOG_TO_APP_DETAIL = 1;
    //前往GPS设置页
    public static final int ACTIVITY_DIALOG_TO_GPS_SETTING = 2;

    public static final String RTC_FROM_PUSH = "fromPush";

    public static final String KEY_RECEIVER_ACTION = "key_new_message";

    public static final String KEY_URL = "url";

}
