/*
 * Builds the startup tracking record for PageType.APP with a fixed event id. At construction it
 * copies every public parameter from TrackingUtil.getPublicParams, so the record carries the
 * device and dealer values current at that moment.
 */
package com.cylavik.chehaomai.andr.base.util.statistic;

import com.cylavik.statistic.StatisticTrack;

import java.util.Map;

public class StartupStatisticTrack extends StatisticTrack {

    /**
     * The constructor is package-private, so code outside this package creates the record through
     * TrackingUtil.trackingStartup.
     */
    StartupStatisticTrack() {
        super(StatisticTrackType.STARTUP, PageType.APP, 0, null);
        Map<String, String> params = TrackingUtil.getPublicParams();
        // 启动埋点携带公共参数
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            putParams(key, value);
        }
    }

    @Override
    public String getEventId() {
        return "901545643054";
    }
}
