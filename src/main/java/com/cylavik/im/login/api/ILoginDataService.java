/*
 * Declares the login HTTP endpoints as a Retrofit service. Each method returns an unexecuted Call
 * whose body is parsed into RemoteResponse<Object>, so the caller chooses whether to run it with
 * execute() or enqueue(). Apart from getCaptchaId, every method is a form-encoded POST, and each
 * of those sends a captchaId field. Relative paths resolve against the base URL of whichever
 * Retrofit instance creates the service.
 */
package com.cylavik.im.login.api;

import com.cylavik.im.login.remote.response.RemoteResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ILoginDataService {

        @FormUrlEncoded
        @POST("account/needcaptcha")
        Call<RemoteResponse<Object>> needcaptcha(@Field("captchaId") String captchaId,
                                               @Field("username") String username,
                                               @Field("deviceId") String deviceId
        );

        /**
         * This is the only GET, so username and deviceId go into the URL query string rather than
         * into a body.
         */
        @Headers({"Content-Type:application/json;charset=UTF-8"})
        @GET("account/getCaptchaId")
        Call<RemoteResponse<Object>> getCaptchaId(@Query("username") String username,
                                                @Query("deviceId") String deviceId
        );

        /**
         * captchaId is the only field sent here.
         */
        @FormUrlEncoded
        @POST("account/captchaBase64")
        Call<RemoteResponse<Object>> captchaBase64(@Field("captchaId") String captchaId
        );

        /**
         * The username, password and loginvcode fields are sent as given; nothing in this
         * interface hashes or encodes them before sending.
         */
        @FormUrlEncoded
        @POST("account/sendLoginCode")
        Call<RemoteResponse<Object>> sendLoginCode(@Field("captchaId") String captchaId,
                                                 @Field("username") String username,
                                                 @Field("password") String password,
                                                 @Field("loginvcode") String loginvcode
        );

        @FormUrlEncoded
        @POST("sso/valid")
        Call<RemoteResponse<Object>> valid(
                                                @Field("captchaId") String captchaId,
                                                @Field("username") String username,
                                                @Field("password") String password,
                                                @Field("loginvcode") String loginvcode,
                                                @Field("phoneCode") String phoneCode,
                                                @Field("loginType") Integer loginType,
                                                @Field("deviceId") String deviceId,
                                                @Field("deviceExt") String deviceExt,
                                                @Field("extParam") String extParam,
                                                @Field("appkey") String appkey,
                                                @Field("expires") String expires,
                                                @Field("nonce") String nonce,
                                                @Field("signature") String signature
        );
}
