package com.cylavik.statistic;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics track: what happened (type and event id), on which page, with its params. asyncCommit
 * hands it to StatisticHelper, which stamps session, network, user and location on it, stores its
 * trace and uploads the stored traces in batches.
 */
public abstract class StatisticTrack {

    public enum StatisticTrackType {
        STARTUP, LOAD, CLICK, SHOW, BESEEN, SUBMIT
    }

    /** A page as the statistics know it: the name reported for it. */
    public interface IPageType {
        String getPageType();
    }

    private final StatisticTrackType trackType;
    private final IPageType pageType;
    private final int pageHashCode;
    private final String pageId;
    private final long time = System.currentTimeMillis();
    private final Map<String, String> params = new LinkedHashMap<>();
    private Long id;
    private String sessionId;
    private String wifiSSID;
    private String userId;
    private String lat;
    private String lng;
    private String cityDomain;

    protected StatisticTrack(StatisticTrackType trackType, IPageType pageType, int pageHashCode, String pageId) {
        this.trackType = trackType;
        this.pageType = pageType;
        this.pageHashCode = pageHashCode;
        this.pageId = pageId;
    }

    public abstract String getEventId();

    public void putParams(String key, String value) {
        params.put(key, value);
    }

    public void putParams(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    /** Stores and (in batches) uploads this track on StatisticHelper's worker thread. */
    public void asyncCommit() {
        StatisticHelper.getInstance().asyncAdd(this);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLocation(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public void setCityDomain(String cityDomain) {
        this.cityDomain = cityDomain;
    }

    /** The stored and uploaded form of this track. */
    public JSONObject getTrace() {
        JSONObject trace = new JSONObject();
        try {
            trace.put("tracking_type", trackType.name().toLowerCase());
            trace.put("pagetype", pageType != null ? pageType.getPageType() : "");
            trace.put("pageid", pageId);
            trace.put("page_hash", pageHashCode);
            trace.put("eventid", getEventId());
            trace.put("ts", time);
            trace.put("session_id", sessionId);
            trace.put("ssid", wifiSSID);
            trace.put("userid", userId);
            trace.put("lat", lat);
            trace.put("lng", lng);
            trace.put("city", cityDomain);
            trace.put("params", new JSONObject(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return trace;
    }
}
