/*
 * Keeps a bounded, insertion-ordered record of key to page id pairs, shared process-wide through a
 * lazily created singleton, and serializes it as a flat JSON array. setKmp behaves like a small
 * LRU on writes: setting a key again moves it to the end, and the oldest entry is evicted once
 * maxCount is reached. setKmp, getKmp and clear are synchronized on the instance, so they never
 * interleave.
 */
package com.cylavik.statistic;

import com.alibaba.fastjson.JSONArray;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * KMP 埋点帮助类
 */

public class KmpTrackHelper {
    public static final String TK_KMP = "tk_kmp";
    private LinkedHashMap<String, String> mMap;
    private int maxCount = DEFAULT_MAX_COUNT;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile KmpTrackHelper mInstance;
    private static final int DEFAULT_MAX_COUNT = 10;

    private KmpTrackHelper() {
        mMap = new LinkedHashMap<>();
    }

    public static KmpTrackHelper getInstance() {
        if (mInstance == null) {
            synchronized (KmpTrackHelper.class) {
                if (mInstance == null) {
                    mInstance = new KmpTrackHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Not synchronized, and existing entries are not trimmed; a lower limit takes effect on the
     * next setKmp, which evicts at most one entry per call.
     */
    public void init(int maxCount) {
        this.maxCount = maxCount;
    }

    public synchronized void setKmp(String key, String pageId) {
        try {
            // maxCount 默认为10，可通过init修改
            if (maxCount <= 0) {
                return;
            }

            // 如果已存在，先删除，重新放到末尾
            if (mMap.containsKey(key)) {
                mMap.remove(key);
            }

            // 如果大于等于最大容量，先删除第一个
            if (mMap.size() >= maxCount) {
                // A LinkedHashMap iterates in insertion order, so the first key is the oldest.
                // With maxCount 2 and entries a, b, calling setKmp("c", ...) removes a and leaves
                // b, c.
                Iterator keyIterator = mMap.keySet().iterator();
                mMap.remove(keyIterator.next());
            }
            // 添加到最后一位
            mMap.put(key, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String getKmp() {
        String kmp = "";
        try {
            int mapSize = mMap.size();
            if (mapSize == 0) {
                return kmp;
            }

            // Pairs are flattened in order, so {a→p1, b→p2} becomes ["a","p1","b","p2"].
            String[] kmpData = new String[mapSize * 2];
            int i = 0;
            for (String key : mMap.keySet()) {
                kmpData[i] = key;
                kmpData[i + 1] = mMap.get(key);
                i = i + 2;
            }
            kmp = JSONArray.toJSON(kmpData).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kmp;
    }

    public synchronized void clear() {
        if (mMap != null) {
            mMap.clear();
        }
    }
}
