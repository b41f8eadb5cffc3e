package com.cylavik.im.imsdk.utils;

/**
 * The IM SDK's constants.
 */
public class Constants {

    /**
     * The groups whose control pushes (cmd 1012) are stored but not acknowledged, so the server pushes them again
     * (CtrlPushMessageParser). None for this app.
     */
    public static final Long[] ANNUAL_GROUPS = {};
}
