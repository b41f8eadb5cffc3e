package com.cylavik.live;

/**
 * The live module's constants: the Tencent LiteAV licence the app hands the engine (TXLiveBase.setLicence in the
 * app's MyApplication). The licence is issued to the app's maker for its package and is not part of this source,
 * so both stay empty here.
 */
public class Constants {
    public static final String LIVE_SDK_LICENSE_URL = "";
    public static final String LIVE_SDK_LICENSE_KEY = "";
}
