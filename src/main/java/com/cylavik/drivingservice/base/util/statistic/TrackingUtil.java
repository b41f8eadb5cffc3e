/*
 * Entry point for sending statistic tracks. Each public helper builds one track of its kind
 * (startup, load, click, show, be-seen or submit) from an event ID, a page type, an event name and
 * an optional extra map, then hands it to tracking, which commits it asynchronously.
 * getPublicParams supplies the device and user fields that StartupStatisticTrack copies into
 * itself. The methods keep no state of their own, so screens can call them in any order.
 */
package com.cylavik.drivingservice.base.util.statistic;

import android.os.Build;

import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.statistic.StatisticTrack;

import java.util.HashMap;
import java.util.Map;

import tech.cylavik.component.network.PhoneInfoHelper;

public class TrackingUtil {

    public static final String TRACK_APP_LINE = "c2c";
    public static final String TRACK_APP_ID = "op_app";

    /**
     * 统计，异步提交
     */
    public static void tracking(StatisticTrack track) {
        // A null track is dropped silently instead of throwing.
        if (track != null) {
            track.asyncCommit();
        }
    }

    public static void trackingStartup() {
        // Startup tracks take no page or event name, because the page is fixed to APP inside
        // StartupStatisticTrack.
        tracking(new StartupStatisticTrack());
    }

    public static void trackingLoad(
            final StatisticTrack.IPageType type, final String eventName) {
        tracking(new LoadStatisticTrack(type, eventName));
    }

    public static void trackingLoad(
            final StatisticTrack.IPageType type, final String eventName, Map<String, String> extraParam) {
        // This overload passes the extra map into the track constructor; the overload above builds
        // the same kind of track without it.
        tracking(new LoadStatisticTrack(type, eventName, extraParam));
    }

    public static void trackingClick(
            final String eventId,
            final StatisticTrack.IPageType type,
            final String eventName) {
        tracking(new ClickStatisticTrack(eventId, type, eventName));
    }

    public static void trackingClick(
            final String eventId,
            final StatisticTrack.IPageType type,
            final String eventName, Map<String, String> extraParam) {
        tracking(new ClickStatisticTrack(eventId, type, eventName, extraParam));
    }

    public static void trackingShow(
            final String eventId,
            final StatisticTrack.IPageType type,
            final String eventName) {
        tracking(new ShowStatisticTrack(eventId, type, eventName));
    }

    public static void trackingShow(
            final String eventId,
            final StatisticTrack.IPageType type,
            final String eventName, Map<String, String> extraParam) {
        tracking(new ShowStatisticTrack(eventId, type, eventName, extraParam));
    }

    public static void trackingBeSeen(
            final String eventId,
            final StatisticTrack.IPageType type,
            final String eventName) {
        tracking(new BeSeenStatisticTrack(eventId, type, eventName));
    }

    public static void trackingBeSeen(
            final String eventId,
            final StatisticTrack.IPageType type,
            final String eventName, Map<String, String> extraParam) {
        tracking(new BeSeenStatisticTrack(eventId, type, eventName, extraParam));
    }

    public static void trackingSubmit(
            final String eventId,
            final StatisticTrack.IPageType type,
            final String eventName) {
        tracking(new SubmitStatisticTrack(eventId, type, eventName));
    }

    public static void trackingSubmit(
            final String eventId,
            final StatisticTrack.IPageType type,
            final String eventName, Map<String, String> extraParam) {
        tracking(new SubmitStatisticTrack(eventId, type, eventName, extraParam));
    }

    /**
     * Returns a new map of 13 common fields on each call; 16 is only the initial capacity. The
     * IMEI from PhoneInfoHelper fills three keys (device_id, deviceId and guid), and the agency
     * and ca_* keys are fixed to "-". dealerId falls back to "0" when LoginController has no user,
     * for example before login. The method is package-private, so only classes in this package,
     * such as StartupStatisticTrack, read it.
     */
    static HashMap<String, String> getPublicParams() {
        UserInfo userInfo = LoginController.getUserInfo();
        HashMap<String, String> commonParams = new HashMap<>(16);
        // os_version is the numeric API level, for example "30", not the release name.
        commonParams.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        commonParams.put("device_id", PhoneInfoHelper.IMEI);
        commonParams.put("deviceId", PhoneInfoHelper.IMEI);
        commonParams.put("guid", PhoneInfoHelper.IMEI);
        commonParams.put("os", "Android");
        commonParams.put("app_channel", "cylavik");
        commonParams.put("agency", "-");
        commonParams.put("ca_a", "-");
        commonParams.put("ca_b", "-");
        commonParams.put("ca_n", "-");
        commonParams.put("ca_s", "-");
        commonParams.put("appid", TRACK_APP_ID);
        commonParams.put("dealerId", userInfo == null ? "0" : userInfo.getDealerId());
        return commonParams;
    }
}
