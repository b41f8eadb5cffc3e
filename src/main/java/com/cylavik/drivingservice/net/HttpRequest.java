/*
 * Provides a single client that wraps HttpApi on top of BaseRequest, which builds the Retrofit
 * service from the converters, DNS and base URLs overridden here. The Holder class creates the
 * instance on the first getInstance call, and class initialization makes that thread-safe. Each
 * public method builds one call and enqueues it, so results come back through the given
 * CustomResponseCallback.
 */
package com.cylavik.drivingservice.net;

import com.cylavik.chehaomai.andr.util.BuildUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

import org.json.JSONObject;

import retrofit2.Converter;

import tech.cylavik.component.network.BaseRequest;
import tech.cylavik.component.network.EnvironmentConfig;
import tech.cylavik.component.network.TecentHttpDNS;
import tech.cylavik.component.network.string.StringConverterFactory;

public class HttpRequest extends BaseRequest {

    private HttpApi mService;

    private HttpRequest() {
        // The service is built once, when the instance is first created.
        mService = createService(HttpApi.class);
    }

    private static class Holder {
        private static final HttpRequest instance = new HttpRequest();
    }

    public static HttpRequest getInstance() {
        return Holder.instance;
    }

    @Override
    protected List<Converter.Factory> getConverterFactory() {
        List<Converter.Factory> converterFactories = new ArrayList<>();
        // Only the string converter is registered, matching the Call<String> return types and the
        // String request body.
        converterFactories.add(StringConverterFactory.create());
        return converterFactories;
    }

    @Override
    protected Dns getDns() {
        // HTTP DNS is used only in the online environment; every other environment keeps the
        // resolver from BaseRequest.
        if (EnvironmentConfig.Environment.ONLINE == EnvironmentConfig.environment) {
            return new TecentHttpDNS();
        }
        return super.getDns();
    }

    @Override
    protected String getOnlineBaseUrl() {
        return "https://api.example/";
    }

    @Override
    protected String getTestBaseUrl() {
        return "https://api-staging.example/";
    }

    public void postLogin(String phone, String pwd, CustomResponseCallback callback){
        // Debug builds go to the staging SSO host, and appType is always sent as 1.
        String url = BuildUtils.isDebug() ?
                "https://sso-staging.example/nr-pub/ssoLogin" : "https://sso.example/nr-pub/ssoLogin";
        mService.postLogin(url, 1, phone, pwd).enqueue(callback);
    }

    public void getLocationInterval(CustomResponseCallback callback){
        mService.getLocationInterval().enqueue(callback);
    }

    public void postLocationUpdate(String userId, double longitude, double latitude, long timeStamp, int status, int driverType){
        // The result is ignored: onSuccess is empty and onFail keeps its empty default.
        mService.postLocationUpdate(userId,longitude,latitude,timeStamp,status,driverType).enqueue(new CustomResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {

            }
        });
    }

    public void getVerifiedCode(String mobile, CustomResponseCallback callback){
        mService.getVerifiedCode(mobile).enqueue(callback);
    }

    public void loginByPhone(String mobile, String verifiedCode, CustomResponseCallback callback){
        // fastjson builds the body with the keys phone and verifiedCode, serialized before it is
        // sent.
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        jo.put("phone",mobile);
        jo.put("verifiedCode",verifiedCode);
        mService.loginByPhone(jo.toJSONString()).enqueue(callback);
    }
}
