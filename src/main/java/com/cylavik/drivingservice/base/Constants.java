/*
 * Holds the string keys used for stored user fields.
 */
package com.cylavik.drivingservice.base;

public class Constants {

    public static final String USER_DRIVER_TYPE = "user_driver_type";

    public static final String USER_ID = "user_id";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_DEALER_ID = "user_dealer_id";
    /**
     * The key string is "user_name", which differs from the constant's name.
     */
    public static final String USER_FULL_NAME = "user_name";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_PUSH_ID = "user_push_id";

}
