/*
 * OkHttp interceptor that signs each request passing through it. It builds a plain-text string
 * from fixed app values, device info, the encoded URL path, the sorted request parameters and a
 * millisecond timestamp. That string is HMACed with the app secret through HmacUtils, and the
 * result is added as X-Signature. The same timestamp is sent as X-Timestamp. Identity headers are
 * added to a copy of the request, plus X-Token and a Cookie when LoginController returns a user,
 * and the copy then proceeds down the chain.
 */
package com.cylavik.chehaomai.andr.base.net;

import android.text.TextUtils;
import android.util.Log;

import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import tech.cylavik.component.network.PhoneInfoHelper;

/**
 * 请求headers签名模块
 */
public class KongNetKeeperInterceptor implements Interceptor {

    public static final String TAG = "kong_network_keeper";
    public static final String KONG_APP_ID = "YOUR_APP_ID";
    public static final String KONG_APP_SECRET = "YOUR_APP_SECRET";
    public static final String KONG_PLATFORM_VALUE = "android";
    public static final String KONG_AGENCY_VALUE = "";

    public static final String KONG_APP_ID_KEY = "X-App-Id";
    public static final String KONG_APP_VERSION_KEY = "X-App-Version";
    public static final String KONG_DEVICE_ID_KEY = "X-Device-Id";
    public static final String KONG_PLATFORM_KEY = "X-Platform";
    public static final String KONG_AGENCY_KEY = "X-Agency";
    public static final String KONG_TOKEN_KEY = "X-Token";
    public static final String COOKIE_KEY = "Cookie";
    public static final String KONG_TIMESTAMP_KEY = "X-Timestamp";
    public static final String KONG_SIGNATURE_KEY = "X-Signature";

    public static final String POST_METHOD = "POST";
    public static final String GET_METHOD = "GET";
    public static final String MEDIA_TYPE_APPLICATION = "application";
    public static final String MEDIA_SUBTYPE_FORM = "x-www-form-urlencoded";
    public static final String MEDIA_SUBTYPE_JSON = "json";


    @Override
    public Response intercept(Chain chain) throws IOException {
        // The signature is computed from the original request and only headers are added, so the
        // signed path, query and body are exactly what is sent.
        Request.Builder builder = addHeader(chain.request());
        return chain.proceed(builder.build());
    }

    private static String requestBodyToString(RequestBody requestBody) throws IOException {
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return buffer.readUtf8();
    }

    private Request.Builder addHeader(Request request) {
        Request.Builder newBuilder = request.newBuilder();
        // The clock is read once and the value is used both in the signed text and in the
        // X-Timestamp header; reading it twice could make the two differ.
        long ts = System.currentTimeMillis();
        String signature = calculateSignatureString(request, ts);
        addCommonHeader(newBuilder);
        newBuilder.addHeader(KONG_TIMESTAMP_KEY,String.valueOf(ts));
        newBuilder.addHeader(KONG_SIGNATURE_KEY,signature);
        return newBuilder;
    }

    private String calculateSignatureString(Request request, long ts) {
        // encodedPath keeps percent escapes, for example /a%20b, while the parameter values
        // appended later are decoded.
        String urlEncodePath = request.url().encodedPath();
        StringBuilder dataBuilder = new StringBuilder();
        // The parts are concatenated with no separators in this fixed order: app id, version,
        // device id, platform, agency, path, parameters, timestamp.
        dataBuilder.append(KONG_APP_ID);
        dataBuilder.append(PhoneInfoHelper.versionName);
        dataBuilder.append(PhoneInfoHelper.IMEI);
        dataBuilder.append(KONG_PLATFORM_VALUE);
        dataBuilder.append(KONG_AGENCY_VALUE);
        dataBuilder.append(urlEncodePath);
        // Only GET and POST contribute parameters; for any other method, the signed text goes
        // straight from the path to the timestamp.
        switch (request.method()){
            case GET_METHOD:
                appendData4GetMethod(request,  dataBuilder);
                break;
            case POST_METHOD:
                appendData4PostMethod(request, dataBuilder);
                break;
        }
        dataBuilder.append(ts);
        String orignal = dataBuilder.toString();
        String signature = HmacUtils.hmac(orignal, KONG_APP_SECRET);;
        Log.d(TAG,"originalText:" + orignal);
        Log.d(TAG,"signature:" + signature);
        return signature;
    }

    private void addCommonHeader(Request.Builder newBuilder) {
        newBuilder.addHeader(KONG_APP_ID_KEY, KONG_APP_ID);
        newBuilder.addHeader(KONG_APP_VERSION_KEY, PhoneInfoHelper.versionName);
        newBuilder.addHeader(KONG_DEVICE_ID_KEY, PhoneInfoHelper.IMEI);
        newBuilder.addHeader(KONG_PLATFORM_KEY, KONG_PLATFORM_VALUE);
        newBuilder.addHeader(KONG_AGENCY_KEY, KONG_AGENCY_VALUE);
        // Token headers are added only when a user is returned; X-Token carries the raw token, and
        // the Cookie wraps it as CHDSSO=<token>.
        UserInfo userInfo = LoginController.getUserInfo();
        if(userInfo != null){
            newBuilder.addHeader(KONG_TOKEN_KEY, userInfo.getToken());
            newBuilder.addHeader(COOKIE_KEY, String.format(Locale.CHINA,"CHDSSO=%s", userInfo.getToken()));
        }
    }

    private void appendData4PostMethod(Request request, StringBuilder stringBuilder) {
        RequestBody body = request.body();
        // A POST without a body signs no parameter part.
        if (body == null) {
            return;
        }
        try {
            // 上传文件这类post请求不是FormBody或者json格式，这里暂时也不支持
            if (body.contentType() != null) {
                MediaType mediaType = body.contentType();
                String type = mediaType.type();
                String subtype = mediaType.subtype();
                // type and subtype exclude media-type parameters, so application/json;
                // charset=utf-8 still matches the JSON branch; any other media type appends
                // nothing.
                if (MEDIA_TYPE_APPLICATION.equals(type)
                        && MEDIA_SUBTYPE_FORM.equals(subtype)) {
                    // Form fields are read only from an OkHttp FormBody; another body class with
                    // the form media type appends nothing.
                    if (body instanceof FormBody) {
                        FormBody formBody = (FormBody) body;
                        // Sorting by name makes the signed string independent of field order; a
                        // repeated name keeps only its last value, because put overwrites.
                        TreeMap<String, String> treeMap = new TreeMap<>(String::compareTo);
                        for (int i = 0; i < formBody.size(); i++) {
                            treeMap.put(formBody.name(i),formBody.value(i));
                        }
                        StringBuilder orderlyParamStr = createOrderlyParamStr(treeMap);
                        stringBuilder.append(orderlyParamStr);
                        Log.d(TAG, "formToString order by key:" + orderlyParamStr);
                    }
                } else if (MEDIA_TYPE_APPLICATION.equals(type)
                        && MEDIA_SUBTYPE_JSON.equals(subtype)) {
                    // JSON bodies are signed as their exact UTF-8 text, unsorted, which is read by
                    // writing the body into a buffer.
                    stringBuilder.append( requestBodyToString(body));
                    Log.d(TAG, "appendData4PostMethod: " +stringBuilder.toString());
                }
            }
        } catch (Exception e) {
            // Any failure is swallowed, so the signed text has no parameter part.
            e.printStackTrace();
        }
    }

    private void appendData4GetMethod(Request request, StringBuilder stringBuilder) {
            HttpUrl httpUrl = request.url();
            String query = httpUrl.query();
            Log.d(TAG,"GET query:" + query);
            // HttpUrl.query() is null when the URL has no '?', and TextUtils.isEmpty covers both
            // null and empty.
            if(TextUtils.isEmpty(query)){
                return;
            }
            TreeMap<String, String> treeMap = new TreeMap<>(String::compareTo);
            for (int i = 0; i < httpUrl.querySize(); i++) {
                Log.d(TAG, "appendData4GetMethod: " + urlEncode(httpUrl.queryParameterValue(i)));
                // Decoded names and values are sorted like form fields; for example, ?b=2&a=x%20y
                // contributes a=x y&b=2.
                treeMap.put(httpUrl.queryParameterName(i),httpUrl.queryParameterValue(i));
            }
            StringBuilder result = createOrderlyParamStr(treeMap);
            Log.d(TAG,"GET stringBuilder result:" + result);
            stringBuilder.append(result);
    }

    /**
     * Percent-encodes one character at a time with UTF-8, but leaves ; / ? : @ = & unchanged.
     */
    private String urlEncode(String query) {
        if(query == null){
            return null;
        }
        String queryParams = "";
        for (int i = 0; i < query.length(); i++) {
            String singleChar = String.valueOf(query.charAt(i));
            if(";".contains(singleChar)|| "/".contains(singleChar)
                    || "?".contains(singleChar) || ":".contains(singleChar)
                    || "@".contains(singleChar) || "=".contains(singleChar)
                    || "&".contains(singleChar)){
                queryParams += singleChar;
            }else{
                try {
                    queryParams +=  URLEncoder.encode(singleChar, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // URLEncoder turns a space into + and a literal + into %2B, so this replace rewrites only
        // spaces: "a b+" becomes a%20b%2B.
        return queryParams.replace("+","%20");
    }

    /**
     * Joins the entries as key=value pairs in the map's sorted order, with & between pairs and
     * none at the end; an empty map gives an empty builder.
     */
    private StringBuilder createOrderlyParamStr(TreeMap<String, String> treeMap) {
        StringBuilder result = new StringBuilder();
        Set<Map.Entry<String, String>> entries = treeMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            result.append(next.getKey());
            result.append("=");
            result.append(next.getValue());
            if(iterator.hasNext()){
                result.append("&");
            }
        }
        return result;
    }
}
