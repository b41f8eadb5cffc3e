/*
 * Provides static entry points that build each kind of tracking record and pass it to tracking,
 * which calls asyncCommit on it. In each overload pair, one version also takes a map of extra
 * parameters and passes it to the record's constructor. getPublicParams builds the shared device,
 * app and dealer fields that StartupStatisticTrack attaches at startup.
 */
package com.cylavik.chehaomai.andr.base.util.statistic;

import android.os.Build;

import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.statistic.StatisticTrack;

import java.util.HashMap;
import java.util.Map;

import tech.cylavik.component.network.PhoneInfoHelper;

public class TrackingUtil {
    public static final String TRACK_APP_ID = "op_app";
    public static final String TRACK_APP_LINE = "c2c";

    /**
     * A null record is dropped without error; any other record is committed through asyncCommit.
     */
    public static void tracking(StatisticTrack statisticTrack) {
        if (statisticTrack == null) {
            return;
        }
        statisticTrack.asyncCommit();
    }

    /**
     * Each call creates a new startup record, so calling it twice sends two records.
     */
    public static void trackingStartup() {
        tracking(new StartupStatisticTrack());
    }

    public static void trackingLoad(StatisticTrack.IPageType pageType, String pageId) {
        tracking(new LoadStatisticTrack(pageType, pageId));
    }

    public static void trackingLoad(StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        tracking(new LoadStatisticTrack(pageType, pageId, diftParams));
    }

    public static void trackingClick(String eventId, StatisticTrack.IPageType pageType, String pageId) {
        tracking(new ClickStatisticTrack(eventId, pageType, pageId));
    }

    public static void trackingClick(String eventId, StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        tracking(new ClickStatisticTrack(eventId, pageType, pageId, diftParams));
    }

    public static void trackingShow(String eventId, StatisticTrack.IPageType pageType, String pageId) {
        tracking(new ShowStatisticTrack(eventId, pageType, pageId));
    }

    public static void trackingShow(String eventId, StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        tracking(new ShowStatisticTrack(eventId, pageType, pageId, diftParams));
    }

    public static void trackingBeSeen(String eventId, StatisticTrack.IPageType pageType, String pageId) {
        tracking(new BeSeenStatisticTrack(eventId, pageType, pageId));
    }

    public static void trackingBeSeen(String eventId, StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        tracking(new BeSeenStatisticTrack(eventId, pageType, pageId, diftParams));
    }

    public static void trackingSubmit(String eventId, StatisticTrack.IPageType pageType, String pageId) {
        tracking(new SubmitStatisticTrack(eventId, pageType, pageId));
    }

    public static void trackingSubmit(String eventId, StatisticTrack.IPageType pageType, String pageId, Map<String, String> diftParams) {
        tracking(new SubmitStatisticTrack(eventId, pageType, pageId, diftParams));
    }

    /**
     * Builds a fresh map of 13 entries on each call, so dealerId reflects whoever is logged in at
     * that moment; for example, before login getUserInfo returns null and dealerId is "0". The
     * IMEI from PhoneInfoHelper fills three keys: device_id, deviceId and guid. The channel,
     * agency and ca_ fields are fixed strings.
     */
    static HashMap<String, String> getPublicParams() {
        UserInfo userInfo = LoginController.getUserInfo();
        HashMap<String, String> publicMap = new HashMap<>(16);
        publicMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        publicMap.put("device_id", PhoneInfoHelper.IMEI);
        publicMap.put("deviceId", PhoneInfoHelper.IMEI);
        publicMap.put("guid", PhoneInfoHelper.IMEI);
        publicMap.put("os", "Android");
        publicMap.put("app_channel", "cylavik");
        publicMap.put("agency", "-");
        publicMap.put("ca_a", "-");
        publicMap.put("ca_b", "-");
        publicMap.put("ca_n", "-");
        publicMap.put("ca_s", "-");
        publicMap.put("appid", TRACK_APP_ID);
        publicMap.put("dealerId", (userInfo != null) ? userInfo.getDealerId() : "0");
        return publicMap;
    }
}
