package com.cylavik.chehaomai.andr.base.util.statistic;

import com.cylavik.statistic.StatisticTrack;

import java.util.Map;

/**
 * Something the user has seen (exposure) on the page.
 * The public params go in first, then the caller's own params.
 */
public class BeSeenStatisticTrack extends StatisticTrack {

    private final String eventId;

    BeSeenStatisticTrack(String eventId, StatisticTrack.IPageType pageType, String pageId) {
        this(eventId, pageType, pageId, null);
    }

    BeSeenStatisticTrack(String eventId, StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        super(StatisticTrackType.BESEEN, pageType, 0, pageId);
        this.eventId = eventId;
        putParams(TrackingUtil.getPublicParams());
        putParams(diftParams);
    }

    @Override
    public String getEventId() {
        return eventId;
    }
}
