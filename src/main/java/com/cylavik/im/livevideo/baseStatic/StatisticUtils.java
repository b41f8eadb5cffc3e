/*
 * Singleton wrapper around StatisticHelper. onStart and onStop forward to the helper and print any
 * exception instead of letting it escape to the caller. getPageTypeList collects the page type
 * string of each PageType constant.
 */
package com.cylavik.im.livevideo.baseStatic;

import com.cylavik.chehaomai.andr.base.util.statistic.PageType;
import com.cylavik.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 打点工具
 */

public class StatisticUtils {
    private static final String TAG = "StatisticUtils";
    private static final int MAX_STORAGE_COUNT = 20;

    private StatisticUtils() {

    }

    private static class SingletonHolder {
        private static StatisticUtils sInstance = new StatisticUtils();
    }

    public static StatisticUtils getInstance() {
        return SingletonHolder.sInstance;
    }

    public void onStart() {

        try {
            StatisticHelper.getInstance().onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
        try {
            StatisticHelper.getInstance().onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new list on each call, one string per PageType constant, in the order values()
     * returns them.
     */
    public List<String> getPageTypeList(){
        List<String> pageTypeList = new ArrayList<>();
        PageType[] pageTypeArray = PageType.values();
        if(pageTypeArray != null){
            for (PageType pageType : pageTypeArray){
                pageTypeList.add(pageType.getPageType());
            }
        }
        return pageTypeList;
    }

}
