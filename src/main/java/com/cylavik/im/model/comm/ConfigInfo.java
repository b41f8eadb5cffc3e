package com.cylavik.im.model.comm;

/**
 * The signed-in IM user as the live screens read it: uid and name, set when the user registers with the IM
 * (ImSdkManager.registerWithUserId) and cleared on logout.
 */
public class ConfigInfo {
    public static volatile String uid = "";
    public static volatile String userName = "";
}
