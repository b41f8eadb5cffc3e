/*
 * Lazily created singleton that configures and forwards to StatisticHelper. init sets a fixed
 * version, a dev environment with debug on, a cache limit, a city domain, a location and the
 * current uid. onStart and onStop pass lifecycle events through and never throw. uploadTrack
 * flushes only when the network is up. getPageTypeList exposes the PageType values as strings.
 */
package com.cylavik.im.model.commstatic;

import android.app.Application;

import com.cylavik.chehaomai.andr.base.util.statistic.PageType;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.statistic.CommonConfig;
import com.cylavik.statistic.StatisticHelper;
import com.mobile.base.http.util.NetworkUtil;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class StatisticUtils {
    private static final String TAG = "StatisticUtils";

    // 最大本地缓存数目
    private static final int MAX_STORAGE_COUNT = 20;

    private StatisticUtils() {}

    public static StatisticUtils getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call; JVM class initialisation guarantees that happens once.
     */
    private static class SingletonHolder {
        private static StatisticUtils sInstance = new StatisticUtils();
    }

    /**
     * The uid is read once, here, so a uid that changes later is not passed on unless init runs
     * again.
     */
    public void init(Application application, int appid) {
        CommonConfig commonConfig = new CommonConfig(application, appid,
                "3.0.0.0", "dev");
        // 初始化统计设置，设为开发环境
        StatisticHelper.getInstance().init(commonConfig);
        StatisticHelper.getInstance().setIsDebug(true);
        // 本地缓存最大数目
        StatisticHelper.getInstance().setMaxStorageCount(MAX_STORAGE_COUNT);
        StatisticHelper.getInstance().setEnableId(false);
        StatisticHelper.getInstance().setCityDomain("bj");
        StatisticHelper.getInstance().setUserId(IMLibManager.getInstance().getUid());
        StatisticHelper.getInstance().setLocation("1231233", "123123");
    }

    /**
     * Exceptions are logged and swallowed so that the calling lifecycle code continues normally.
     */
    public void onStart() {
        try {
            StatisticHelper.getInstance().onStart();
        } catch(Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
    }

    public void onStop() {
        try {
            StatisticHelper.getInstance().onStop();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
    }

    /**
     * Produces one string per PageType constant, in declaration order; duplicate strings are kept.
     */
    public List<String> getPageTypeList() {
        List<String> pageTypeList = new ArrayList<>();
        PageType[] pageTypes = PageType.values();
        if (null != pageTypes) {
            for (PageType pageType : pageTypes) {
                pageTypeList.add(pageType.getPageType());
            }
        }
        return pageTypeList;
    }

    /**
     * Does nothing when the network is unavailable; no upload is attempted or queued from here.
     */
    public void uploadTrack() {
        if (NetworkUtil.isNetworkAvailable(IMLibManager.getInstance().getApplication())) {
            StatisticHelper.getInstance().uploadImmediately();
        }
    }
}
