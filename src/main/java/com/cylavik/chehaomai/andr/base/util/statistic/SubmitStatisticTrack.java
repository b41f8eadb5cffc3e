package com.cylavik.chehaomai.andr.base.util.statistic;

import com.cylavik.statistic.StatisticTrack;

import java.util.Map;

/**
 * A submit on the page. The public params go in first, then the caller's own params.
 */
public class SubmitStatisticTrack extends StatisticTrack {

    private final String eventId;

    SubmitStatisticTrack(String eventId, StatisticTrack.IPageType pageType, String pageId) {
        this(eventId, pageType, pageId, null);
    }

    SubmitStatisticTrack(String eventId, StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        super(StatisticTrackType.SUBMIT, pageType, 0, pageId);
        this.eventId = eventId;
        putParams(TrackingUtil.getPublicParams());
        putParams(diftParams);
    }

    @Override
    public String getEventId() {
        return eventId;
    }
}
