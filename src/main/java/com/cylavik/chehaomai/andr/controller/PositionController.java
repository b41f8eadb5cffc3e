/*
 * Keeps the most recent fix from the Baidu location SDK in a process-wide singleton. init builds
 * the client options, registers a listener that overwrites mCurLocation on every callback, and
 * starts the client; the getters read that cached fix. Until init has run and the first fix has
 * arrived, both getters return 0.
 */
package com.cylavik.chehaomai.andr.controller;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class PositionController {

    private static PositionController sInstance;
    private LocationClient mLocationClient;
    private BDLocation mCurLocation;

    private PositionController() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized PositionController getInstance() {
        if (sInstance == null) {
            sInstance = new PositionController();
        }
        return sInstance;
    }

    public void init(Context context) {
        LocationClientOption option = new LocationClientOption();
        //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //百度经纬度坐标
        option.setCoorType("bd09ll");
        //2秒间隔扫描;
        option.setScanSpan(2000);
        //使用GPS进行定位
        option.setOpenGps(true);
        option.setLocationNotify(true);
        //允许模拟GPS结果
        option.setEnableSimulateGps(true);
        //需要地址信息
        option.setIsNeedAddress(true);
        BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Only the latest fix is kept; each callback replaces the previous one.
                mCurLocation = bdLocation;
            }
        };
        mLocationClient = new LocationClient(context);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(locationListener);
        // Fixes arrive asynchronously after start, so getters called right after init still find
        // null and return 0.
        mLocationClient.start();
    }

    /**
     * Longitude of the cached fix, in the coordinate type set on the options above, or 0 before
     * any fix.
     */
    public double getLongitude() {
        if (mCurLocation == null) {
            return 0;
        }
        return mCurLocation.getLongitude();
    }

    public double getLatitude() {
        if (mCurLocation == null) {
            return 0;
        }
        return mCurLocation.getLatitude();
    }
}
