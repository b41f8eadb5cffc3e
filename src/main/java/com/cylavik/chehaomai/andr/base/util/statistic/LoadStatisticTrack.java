package com.cylavik.chehaomai.andr.base.util.statistic;

import com.cylavik.statistic.StatisticTrack;

import java.util.Map;

/**
 * A page load: no event id, the page is the event.
 * The public params go in first, then the caller's own params.
 */
public class LoadStatisticTrack extends StatisticTrack {

    LoadStatisticTrack(StatisticTrack.IPageType pageType, String pageId) {
        this(pageType, pageId, null);
    }

    LoadStatisticTrack(StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        super(StatisticTrackType.LOAD, pageType, 0, pageId);
        putParams(TrackingUtil.getPublicParams());
        putParams(diftParams);
    }

    @Override
    public String getEventId() {
        return "";
    }
}
