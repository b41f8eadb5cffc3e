/*
 * Gathers app identity and device details into public fields once, at construction, so later code
 * reads them without querying system services again. Both constructors end in init: the
 * four-argument one first tries to read the telephony device id and passes it on, while the
 * five-argument one passes its last argument straight through as the imei value. getUserAgent then
 * formats a subset of these fields into one header-style string.
 */
package com.cylavik.statistic;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class CommonConfig {
    Application application;
    public int appId;
    public String appVersion;
    public String channel;
    public String line;
    public int dpi;
    public float density;
    public String brand;
    public String brand2;
    public String manufacturer;
    public String model;
    public String friendlyName;
    public String imei;
    /**
     * carrier 是运营商，取值为cmcc,cucc,ctcc或other
     */
    public String carrier;

    /**
     * If the telephony lookup throws, deviceId stays "", so init still runs and imei ends up as
     * the empty string.
     */
    public CommonConfig(Application application, int app_id, String app_version, String agency) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init(application, app_id, app_version, agency, deviceId);
    }

    private void init(Application application, int app_id, String app_version, String agency, String deviceId){
        this.application = application;
        appId = app_id;
        appVersion = app_version;
        channel = agency;
        line = getLine(app_id);
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        dpi = displayMetrics.densityDpi;
        density = displayMetrics.density;

        brand = android.os.Build.MODEL;
        brand2 = android.os.Build.BRAND;
        manufacturer = android.os.Build.MANUFACTURER;
        model = android.os.Build.MODEL;
        // The Bluetooth lookup is wrapped so that a failure leaves friendlyName null instead of
        // aborting construction; a device with no default adapter also leaves it null.
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                friendlyName = adapter.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imei = deviceId;

        TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // When getSimOperator returns null, carrier stays null; any other code not listed below,
        // including an empty string, becomes "other".
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            // Codes are compared as exact strings, and three different codes share the same label.
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                carrier = "cmcc";
            } else if (operator.equals("46001")) {
                carrier = "cucc";
            } else if (operator.equals("46003")) {
                carrier = "ctcc";
            } else {
                carrier = "other";
            }
        }
    }

    /**
     * Reads no telephony data; the caller's value is stored as imei unchanged.
     */
    public CommonConfig(Application application, int app_id, String app_version, String agency, String empiId) {
        init(application,app_id,app_version,agency,empiId);
    }

    /**
     * Empty fields become "unknown" and spaces become underscores, so each token stays one word.
     * For example, appId 10, version "1.2", release "9" and brand2 "Foo Bar" give
     * "AppId10/1.2(os/9 brand2/Foo_Bar manufacture/... model/...)". appVersion is inserted as is,
     * without either substitution.
     */
    public String getUserAgent() {
        String os = TextUtils.isEmpty(android.os.Build.VERSION.RELEASE) ? "unknown" : android.os.Build.VERSION.RELEASE;
        String brand2 = TextUtils.isEmpty(this.brand2) ? "unknown" : this.brand2;
        brand2 = brand2.replace(" ", "_");
        String manufacturer = TextUtils.isEmpty(this.manufacturer) ? "unknown" : this.manufacturer;
        manufacturer = manufacturer.replace(" ", "_");
        String model = TextUtils.isEmpty(this.model) ? "unknown" : this.model;
        model = model.replace(" ", "_");
        return String.format("AppId%s/%s(os/%s brand2/%s manufacture/%s model/%s)", appId, appVersion, os, brand2, manufacturer, model);
    }

    /**
     * Several ids share one label; for example, 20, 21 and 27 all give "c2b". Any id not listed
     * keeps the initial default string.
     */
    private String getLine(int appId) {
        String line = "unkonwn";
        switch (appId) {
            case 10:
            case 11:
            case 12:
                line = "c2c";
                break;
            case 20:
            case 21:
            case 27:
                line = "c2b";
                break;
            case 13:
                line = "jgz";
                break;
            case 14:
                line = "xrk";
                break;
            case 66:
                line = "hfw";
                break;
            case 48:
            case 49:
                line = "xinche";
                break;
        }
        return line;
    }
}
