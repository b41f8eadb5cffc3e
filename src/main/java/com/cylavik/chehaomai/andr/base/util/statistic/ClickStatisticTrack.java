package com.cylavik.chehaomai.andr.base.util.statistic;

import com.cylavik.statistic.StatisticTrack;

import java.util.Map;

/**
 * A click on the page. The public params go in first, then the caller's own params.
 */
public class ClickStatisticTrack extends StatisticTrack {

    private final String eventId;

    ClickStatisticTrack(String eventId, StatisticTrack.IPageType pageType, String pageId) {
        this(eventId, pageType, pageId, null);
    }

    ClickStatisticTrack(String eventId, StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        super(StatisticTrackType.CLICK, pageType, 0, pageId);
        this.eventId = eventId;
        putParams(TrackingUtil.getPublicParams());
        putParams(diftParams);
    }

    @Override
    public String getEventId() {
        return eventId;
    }
}
