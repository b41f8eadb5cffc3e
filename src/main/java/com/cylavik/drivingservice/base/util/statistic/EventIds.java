/*
 * Holds the string event IDs passed as the eventId argument of the TrackingUtil click, show,
 * be-seen and submit helpers. They are grouped by the screen they belong to, and each group lines
 * up with a PageType constant of the same area, such as LOGIN or LIVE_PUBLISH.
 */
package com.cylavik.drivingservice.base.util.statistic;

/**
 * The values are opaque identifiers sent as they are. Changing one moves the event to a different
 * ID in the collected data. No two constants here share a value.
 */
public class EventIds {

    /**
     * 登录
     */
    public static final String LOGIN_PAGE_VERIFY_CODE_CLICK = "901577071391";// 获取验证码
    public static final String LOGIN_PAGE_LOGIN_CLICK = "901577071392";// 登录

    /**
     * 权限设置
     */
    public static final String PERMISSION_SETTING_NOTIFICATION = "901577072755";// 通知权限
    public static final String PERMISSION_SETTING_MICROPHONE = "901577072756";// 麦克风权限
    public static final String PERMISSION_SETTING_CAMERA = "901577072757";// 相机权限

    /**
     * rtc通话
     */
    public static final String RTC_PERMISSION_MICROPHONE = "901577072758";// 麦克风权限弹窗
    public static final String RTC_PERMISSION_CAMERA = "901577072759";// 相机权限弹窗
    public static final String RTC_PERMISSION_MICROPHONE_CLICK = "901577072760";// 麦克风权限弹窗点击
    public static final String RTC_PERMISSION_CAMERA_CLICK = "901577072761";// 相机权限弹窗点击

    /**
     * 直播
     */
    public static final String LIVE_PUBLISH_SWITCH_CAMERA = "901577072749";// 切换摄像头
    public static final String LIVE_PUBLISH_CAR_LIST = "901577072750";// 车源列表
    public static final String LIVE_PUBLISH_CAR_LIST_TOP = "901577072751";// 车源列表置顶
    public static final String LIVE_PUBLISH_CAR_LIST_MODIFY = "901577072752"; // 车源列表修改
    public static final String LIVE_PUBLISH_PAUSE_PUSH = "901577072753";   // 暂停推流
    public static final String LIVE_PUBLISH_SHUTDOWN = "901577072754";   // 关闭直播



}
