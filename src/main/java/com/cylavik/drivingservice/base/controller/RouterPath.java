/*
 * Holds string constants: route paths for a permission page, a live-push page and an interactive
 * RTC page, plus the parameter keys for the live-push route's title, scene id, group id and
 * avatar.
 */
package com.cylavik.drivingservice.base.controller;

public class RouterPath {


    // --- 权限页面 路由PATH------------------------------------------
    public static final String ACTIVITY_PERMISSION = "/app/permission";

    // --- 直播推流页面 路由PATH------------------------------------------
    public static final String ACTIVITY_LIVE_PUSHING = "/live/pushing";


    /** 推流PATH参数 标题 */
    public static final String ACTIVITY_LIVE_PUSHING_TITLE = "title";

    /** 推流PATH参数 场景id */
    public static final String ACTIVITY_LIVE_PUSHING_SCENE = "sceneId";

    /** 推流PATH参数 群id */
    public static final String ACTIVITY_LIVE_PUSHING_GROUP = "groupId";

    /** 推流PATH参数 头像 */
    public static final String ACTIVITY_LIVE_PUSHING_AVATAR = "avatar";

    // --- 互动推流页面 路由PATH------------------------------------------
    public static final String ACTIVITY_LIVE_RTC = "/op_live/rtc";


}
