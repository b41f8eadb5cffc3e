/*
 * Holds the event id strings attached to tracking records, grouped by feature under banner
 * comments. They are Strings, matching the String eventId parameter of TrackingUtil's click, show,
 * be-seen and submit helpers.
 */
package com.cylavik.chehaomai.andr.base.util.statistic;

/**
 * 埋点id
 */
public class EventIds {

    /*------------------------------------------------  《 登录注册 》  -----------------------------------------------------------------*/
    public static final String LOGIN_PAGE_VERIFY_CODE_CLICK = "901577071391"; //登录页-获取验证码点击
    /**
     * These are compile-time constants, so their values are copied into the classes that use them,
     * and changing one needs those classes rebuilt too.
     */
    public static final String LOGIN_PAGE_LOGIN_CLICK = "901577071392"; //登录页-登录点击

    /*------------------------------------------------  《 IM消息 》  -----------------------------------------------------------------*/
    public static final String IM_MESSAGE_FILTER_CLICK = "901577072732"; // 消息筛选点击
    public static final String IM_PANEL_CONTACT_SERVICE_CLICK = "901577072732"; // 联系客服点击
    public static final String IM_PANEL_CONTACT_CUSTOMER_CLICK = "901577072736"; // 联系客户点击
    public static final String IM_PANEL_RECOMMEND_CAR_CLICK = "901577072738"; // 推荐车源点击
    public static final String IM_PANEL_INTENTION_MONEY_CLICK = "901577072739"; // 意向金点击
    public static final String IM_PANEL_RECOMMEND_CAR_FINISH_CLICK = "901577072783"; // 推荐车源完成点击
    public static final String IM_PANEL_INTENTION_MONEY_FINISH_CLICK = "901577072784"; // 意向金完成点击
    /**
     * The ids from here to the end of this group are used for show and open events rather than
     * panel clicks, going by their inline notes.
     */
    public static final String IM_DEALER_CREATE_CONV_SHOW = "901577073929"; // 创建会话展示
    public static final String IM_DEALER_CREATE_INTENTION_MONEY_SHOW = "901577073930"; // 创建意向金展示
    public static final String IM_OPEN_NATIVE_CHAT_SHOW = "901577073931"; // 原生聊天页面展示
    public static final String IM_PUSH_OPEN_CHAT_CLICK = "901577073932"; // 推送的打开聊天页面的按钮点击

    /*------------------------------------------------  《 推流 》  -----------------------------------------------------------------*/

    public static final String LIVE_PUBLISH_SWITCH_CAMERA = "901577072749";  //摄像头翻转
    /**
     * Ids are strings of digits, not numbers, so compare them with equals rather than parsing
     * them.
     */
    public static final String LIVE_PUBLISH_CAR_LIST = "901577072750";// 车辆列表点击
    public static final String LIVE_PUBLISH_CAR_LIST_TOP = "901577072751";
    public static final String LIVE_PUBLISH_CAR_LIST_MODIFY = "901577072752";
    public static final String LIVE_PUBLISH_PAUSE_PUSH = "901577072753";
    public static final String LIVE_PUBLISH_SHUTDOWN = "901577072754";

    /*------------------------------------------------  《 1v1直播 》  -----------------------------------------------------------------*/

    public static final String RTC_PERMISSION_CAMERA = "901577072759";
    /**
     * Camera and microphone each have one id and one _CLICK id, four values in all.
     */
    public static final String RTC_PERMISSION_CAMERA_CLICK = "901577072761";
    public static final String RTC_PERMISSION_MICROPHONE = "901577072758";
    public static final String RTC_PERMISSION_MICROPHONE_CLICK = "901577072760";

    /*------------------------------------------------  《 权限 》  -----------------------------------------------------------------*/
    public static final String PERMISSION_SETTING_CAMERA = "901577072757";
    public static final String PERMISSION_SETTING_MICROPHONE = "901577072756";
    public static final String PERMISSION_SETTING_NOTIFICATION = "901577072755";

    /*------------------------------------------------  《 消息推流接入 》  -----------------------------------------------------------------*/
    public static final String PERMISSION_DIALOG_SHOW = "901577073664"; // 权限申请弹框展示
    /**
     * The dialog show and click ids pair with TrackingUtil.trackingShow and trackingClick
     * respectively when the dialog is tracked.
     */
    public static final String PERMISSION_DIALOG_CLICK = "901577073665"; // 权限申请弹框点击
    public static final String PERMISSION_SETTING_ONE_TO_ONE = "901577073666"; // 一对一消息开启推流权限
    public static final String PERMISSION_SETTING_NEW_CUSTOMER = "901577073667"; // 特殊仅新客户开启推流权限
    public static final String PERMISSION_SETTING_INTENTION_MONEY = "901577073668"; // 意向金冻结和意向金扣除开启推流权限

    /*------------------------------------------------  发布视频点击 -----------------------------------------------------------------*/
    public static final String TAKE_VIDEO_CLICK = "901577073876";
    /**
     * Picking an existing video and taking a new one are recorded under separate ids.
     */
    public static final String SELECT_VIDEO_CLICK = "901577073875";
}
