/*
 * Singleton that runs continuous location updates and reports the device position to the server.
 * init configures the client for high-accuracy fixes every 2 s in bd09ll coordinates and registers
 * a listener that stores each fix and passes it to postLocationUpdate. It then starts the client
 * and fetches the upload interval. A fix is uploaded only after setLocationUploadSwitch(true),
 * while a user is logged in and once the interval has passed; the getters read the last stored
 * fix.
 */
package com.cylavik.drivingservice.controller;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.drivingservice.net.CustomResponseCallback;
import com.cylavik.drivingservice.net.HttpRequest;
import com.cylavik.drivingservice.util.ContextUtil;
import com.cylavik.drivingservice.util.LocationUtils;

import org.json.JSONObject;

public class PositionController {
    private static PositionController sInstance;
    /**
     * Off by default, so no fix is uploaded until a caller turns it on.
     */
    private boolean mLocationUploadSwitch;
    private LocationClient mLocationClient;
    /**
     * Seconds between uploads; it stays at 10 until the server response replaces it.
     */
    private int mLocationUploadInterval = 10;
    /**
     * Milliseconds since the epoch. Because it starts at 0, the first fix that qualifies is
     * uploaded at once.
     */
    private long mLastLocationUploadTime;
    private BDLocation mCurLocation;

    /**
     * Lazily creates the single instance; the method is synchronized so two threads cannot both
     * create it.
     */
    public static synchronized PositionController getInstance() {
        if (sInstance == null) {
            sInstance = new PositionController();
        }
        return sInstance;
    }

    private PositionController() {
    }

    /**
     * 定位初始化
     */
    public void init(Context context) {
        // 定位初始化
        LocationClientOption option = new LocationClientOption();

        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(2000);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);

        //可选，设置是否EnableSimulateGps，默认false
        //设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(true);

        //是否需要带逆地址编码
        option.setIsNeedAddress(true);
        BDAbstractLocationListener bdListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The fix is stored before the null check, so a null callback clears the last fix
                // and the getters fall back to 0 and -1.
                mCurLocation = bdLocation;
                if (bdLocation == null) {
                    return;
                }
                double longitude = bdLocation.getLongitude();
                double latitude = bdLocation.getLatitude();
                postLocationUpdate(longitude, latitude);
            }
        };
        // 定位初始化
        mLocationClient = new LocationClient(context);
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(bdListener);
        //定位开始
        mLocationClient.start();
        //获取上传定位信息间隔，默认 10s
        initLocationUploadInterval();
    }

    /**
     * 获取经度
     */
    public double getLongitude() {
        if (mCurLocation == null) {
            return 0;
        }
        return mCurLocation.getLongitude();
    }

    /**
     * 获取纬度
     */
    public double getLatitude() {
        if (mCurLocation == null) {
            return 0;
        }
        return mCurLocation.getLatitude();
    }

    /**
     * 获取当前位置类型
     */
    public int getLocationType() {
        if (mCurLocation == null) {
            return -1;
        }
        return mCurLocation.getLocType();
    }

    /**
     * Falls back to init with the application context when init never ran. Otherwise it starts a
     * stopped client or restarts a running one.
     */
    public void checkLocationService() {
        if (mLocationClient == null) {
            init(ContextUtil.getApplicationContext());
        } else {
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
            } else {
                mLocationClient.restart();
            }

        }
    }

    /**
     * 设置上传定位信息开关
     */
    public void setLocationUploadSwitch(boolean switchValue) {
        mLocationUploadSwitch = switchValue;
    }

    /**
     * 获取上传定位信息间隔时间
     */
    private void initLocationUploadInterval() {
        HttpRequest.getInstance().getLocationInterval(new CustomResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optInt returns 10 when the key is missing or not a number, so a response without
                // interval keeps the default.
                mLocationUploadInterval = data.optInt("interval", 10);
            }
        });
    }

    /**
     * 上传当前位置信息
     */
    private void postLocationUpdate(double longitude, double latitude) {
        if (mLocationUploadSwitch) {
            UserInfo userInfo = LoginController.getUserInfo();
            // 上传间隔
            if ((System.currentTimeMillis() - mLastLocationUploadTime) >= mLocationUploadInterval * 1000 && userInfo != null) {
                // The timestamp is advanced before the request is issued, so the next upload waits
                // a full interval whatever the request's outcome. The same value is sent with the
                // request.
                mLastLocationUploadTime = System.currentTimeMillis();
                HttpRequest.getInstance().postLocationUpdate(userInfo.getUserId(), longitude, latitude, mLastLocationUploadTime, getCode(longitude, latitude), userInfo.getDriverType());
            }
        }
    }

    /**
     * Returns 0 for coordinates inside the open box of longitude 72 to 136 and latitude 17 to 55,
     * for example (116.4, 39.9). Outside the box, for example (0, 0), the result depends on GPS
     * and location permission: the fix's location type when both are on, -1001 when both are off,
     * -1002 when only GPS is off and -1003 when only permission is off.
     */
    private int getCode(double longitude, double latitude) {
        if (longitude > 72 && longitude < 136 && latitude > 17 && latitude < 55) {
            return 0;
        } else {
            boolean gpsOpen = LocationUtils.isGPSOpen();
            boolean hasLocationPermission = LocationUtils.isLocationPermissionOpen();
            if (gpsOpen && hasLocationPermission) {
                return getLocationType();
            } else if (!gpsOpen && !hasLocationPermission) {
                return -1001;
            } else if (!gpsOpen) {
                return -1002;
            } else {
                return -1003;
            }
        }
    }

    /**
     * Never returns null: with no fix it stores and returns a placeholder at (0, 0) with an empty
     * address. The placeholder stays in mCurLocation, so getLocationType returns its type instead
     * of -1 until a real fix replaces it.
     */
    public BDLocation getCurrentLocation() {
        if (mCurLocation == null) {
            mCurLocation = new BDLocation();
            mCurLocation.setLatitude(0);
            mCurLocation.setLongitude(0);
            mCurLocation.setAddrStr("");
        }
        return mCurLocation;
    }
}
