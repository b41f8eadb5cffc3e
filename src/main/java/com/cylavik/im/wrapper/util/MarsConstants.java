/*
 * Holds shared string names: a shared-data store name, keys for IP and port list JSON in plain and
 * release variants, a kill flag, extra names for an IP list and debug flag, and parameter names
 * for the app id and debug mode.
 */
package com.cylavik.im.wrapper.util;

public class MarsConstants {
    public final static String SP_SHARE_DATA      = "sp_custom_mars";
    public final static String KEY_IP_LIST_JSON   = "key_ip_list_json";
    public final static String KEY_PORT_LIST_JSON = "key_port_list_json";
    public final static String KEY_IP_LIST_JSON_RELEASE = "key_ip_list_json_release";
    public final static String KEY_PORT_LIST_JSON_RELEASE = "key_port_list_json_release";
    public final static String KILL_MAIN = "kill_main";

    public final static String EXTRA_IP_LIST = "extra_ip_list";
    public final static String EXTRA_IS_DEBUG = "extra_is_debug";

    public final static String APP_ID = "app_id";
    public final static String IS_DEBUG = "is_debug";
    
}
