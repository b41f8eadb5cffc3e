/*
 * Builds the app-start track. It is attributed to the APP page, carries every common parameter
 * from TrackingUtil.getPublicParams, and reports under a fixed event ID.
 * TrackingUtil.trackingStartup creates it and commits it.
 */
package com.cylavik.drivingservice.base.util.statistic;

import com.cylavik.statistic.StatisticTrack;

import java.util.Map;

/**
 * 启动埋点
 *
 */
public class StartupStatisticTrack extends StatisticTrack {

    StartupStatisticTrack() {
        super(StatisticTrackType.STARTUP, PageType.APP, 0, null);

        // The map is built fresh on each call, so dealerId reflects whoever is logged in when the
        // track is created, or "0" when no one is.
        Map<String, String> publicParams = TrackingUtil.getPublicParams();
        for (Map.Entry<String, String> entry : publicParams.entrySet()) {
            putParams(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String getEventId() {
        return "901545643054";
    }
}
