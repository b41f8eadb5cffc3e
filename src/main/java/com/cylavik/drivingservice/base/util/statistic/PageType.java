/*
 * Names the pages that statistic tracks are attributed to. Each constant carries the page-type
 * string that getPageType returns through the StatisticTrack.IPageType interface the tracking
 * helpers accept.
 */
package com.cylavik.drivingservice.base.util.statistic;

import com.cylavik.statistic.StatisticTrack;

public enum PageType implements StatisticTrack.IPageType {
    /**
     * 应用
     */
    APP("chm_app"),
    /**
     * 登录相关
     */
    LOGIN("op-login"),
    /**
     * 权限设置
     */
    PERMISSION_SETTING("op-xtqx_shezhi"),
    /**
     * rtc通话
     */
    RTC_PAGE("op-1v1spkc_jieting"),
    /**
     * 直播
     */
    LIVE_PUBLISH("op-zhiboing"),
    /**
     * This constant and LIVE_PUBLISH_SELECT_CAR_LIST report the same string, as do RTC_PAGE and
     * LIVE_RTC_ACTIVITY, so the reported page alone does not tell them apart.
     */
    LIVE_PUBLISH_CAR_LIST("op-zhiboing-carlist"),
    LIVE_PUBLISH_SELECT_CAR_LIST("op-zhiboing-carlist"),
    LIVE_RTC_ACTIVITY("op-1v1spkc_jieting"),
    ;

    private String name;

    PageType(final String name) {
        this.name = name;
    }

    @Override
    public String getPageType() {
        return this.name;
    }

}
