/*
 * Maps each tracked screen to the page-type string that the statistics library reads through
 * getPageType. The string given to each constant, not the enum name, is what gets reported.
 */
package com.cylavik.chehaomai.andr.base.util.statistic;

import com.cylavik.statistic.StatisticTrack;

public enum PageType implements StatisticTrack.IPageType {
    APP("chm_app"),
    LOGIN("op-login"),
    PERMISSION_SETTING("op-xtqx_shezhi"),
    RTC_PAGE("op-1v1spkc_jieting"),
    LIVE_PUBLISH("op-zhiboing"),
    LIVE_PUBLISH_CAR_LIST("op-zhiboing-carlist"),
    LIVE_PUBLISH_SELECT_CAR_LIST("op-zhiboing-carlist"),
    LIVE_RTC_ACTIVITY("op-1v1spkc_jieting"),
    INDEX_PAGE("op-index"),
    RECORD_ACTION_TAKE_VIDEO("op-shotvideo"),
    RECORD_ACTION_SELECT_VIDEO("op-selectvideo"),
    OP_IM("op_IM");

    private String name;

    PageType(String name) {
        this.name = name;
    }

    @Override
    public String getPageType() {
        return name;
    }
}
