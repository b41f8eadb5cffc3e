/*
 * Declares the Retrofit endpoints for login, verification codes and driver location reports. Each
 * returns the raw body as a String for CustomResponseCallback to parse. Relative paths resolve
 * against the base URL chosen in HttpRequest, while postLogin takes a full URL.
 */
package com.cylavik.drivingservice.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HttpApi {

    /**
     * Sent as URL-encoded form fields, with the phone number in the username field.
     */
    @FormUrlEncoded
    @POST
    Call<String> postLogin(@Url String url,
                           @Field("appType") int appType,
                           @Field("username") String phone,
                           @Field("password") String password);

    @GET("daijia/driver/location/getInterval")
    Call<String> getLocationInterval();

    /**
     * Coordinates go as lng and lat form fields, with the caller's timestamp and codes passed
     * through unchanged.
     */
    @FormUrlEncoded
    @POST("daijia/driver/location/update")
    Call<String> postLocationUpdate(@Field("driverId") String driverId,
                                    @Field("lng") double lng,
                                    @Field("lat") double lat,
                                    @Field("timeStamp") long timeStamp,
                                    @Field("gpsCode") int gpsCode,
                                    @Field("driverType") int driverType);

    @GET("social/daijia/driver/getVerifiedCode")
    Call<String> getVerifiedCode(@Query("phone") String phone);

    /**
     * jsonStr must already be JSON text; HttpRequest builds it.
     */
    @POST("social/daijia/driver/login")
    Call<String> loginByPhone(@Body String jsonStr);

}
