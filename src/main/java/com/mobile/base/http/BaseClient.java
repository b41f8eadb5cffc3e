/*
 * Builds and sends signed HTTP requests through the loopj async client for GET, POST, PUT and
 * DELETE, taking the URL and parameter maps from a BaseRequest. Every send builds a new
 * AsyncHttpClient and stores it in the client field. That client gets a persistent cookie store,
 * the timeout, the stored headers and an optional SSL factory. The cancel, getHttpContext and
 * setCookieStore methods then act on that stored client. Each verb computes a sign over the raw
 * URL and both parameter maps, appends it as the first added query parameter, and then appends the
 * URL-encoded query values. POST and PUT send either a JSON body or form parameters.
 */
package com.mobile.base.http;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.mobile.base.http.util.SignHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class BaseClient {
    private AsyncHttpClient client;

    /**
     * Timeout in seconds; getDefaultHttpClient multiplies it by 1000, so the default gives the
     * client 30000 ms.
     */
    private int timeOutSecond = 30;

    /**
     * Passed as the first constructor argument of every AsyncHttpClient built here; it is set to
     * true only on Android versions below Ice Cream Sandwich (API 14).
     */
    private boolean fixNoHttpResponseException = false;
    /**
     * Headers copied onto each newly built client, so replacing the map affects only requests sent
     * afterwards; a null map adds no headers.
     */
    private Map<String, String> header = new HashMap<>();
    private SSLSocketFactory sslSocketFactory;

    private Context context;

    public BaseClient(Context context) {
        this.context = context;
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            fixNoHttpResponseException = true;
        }
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    /**
     * Creates a new client on every call and overwrites the field, so earlier clients are no
     * longer reachable through cancel or getHttpContext. The 80 and 443 arguments are the HTTP and
     * HTTPS ports.
     */
    private AsyncHttpClient getDefaultHttpClient() {
        client = new AsyncHttpClient(this.fixNoHttpResponseException,
                80, 443);

        // PersistentCookieStore keeps cookies outside the client object, so cookies from earlier
        // responses are still sent even though the client itself is new.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        client.setTimeout(timeOutSecond * 1000);
        if(this.header!=null) {
            for (String key : this.header.keySet()) {
                String value = this.header.get(key);
                client.addHeader(key, value);
            }
        }

        if(sslSocketFactory!=null) {
            client.setSSLSocketFactory(sslSocketFactory);
        }
        return client;
    }

    /**
     * Stores the factory for clients built later and switches it to strict hostname verification,
     * changing the passed factory in place; a null argument throws a NullPointerException.
     */
    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

    }

    public void get(BaseRequest baseRequest, BaseController.AsyncHttpResponseHandlerWrapper responseHandler) {
        get(baseRequest.getRequestUrl(), baseRequest, responseHandler);
    }

    public void post(BaseRequest baseRequest, BaseController.AsyncHttpResponseHandlerWrapper responseHandler) {
        post(baseRequest.getRequestUrl(), baseRequest, responseHandler);
    }

    /**
     * Needs at least one earlier send, since only getDefaultHttpClient assigns the field, and it
     * cancels only requests started through the most recently built client.
     */
    public void cancel(){
        client.cancelAllRequests(true);
    }

    /**
     * A null handler makes the call do nothing, before any client is built.
     */
    public void get(String url, BaseRequest baseRequest, BaseController.AsyncHttpResponseHandlerWrapper responseHandler) {
        if (responseHandler == null){
            return;
        }
        AsyncHttpClient client = getDefaultHttpClient();

        // The sign covers the URL as given plus both maps, and is computed before the sign or any
        // query values are appended to that URL.
        String sign = SignHelper.getTokens(url, baseRequest.getParams(), baseRequest.postParams());

        // Left empty because all query data is placed in the URL string itself.
        RequestParams params = new RequestParams();

        String requestUrl = url + (url.contains("?") ? "&" : "?") + "sign=" + sign;
        StringBuffer getUrl = new StringBuffer(requestUrl);
        if (baseRequest.getParams().size() > 0) {
            for (String key : baseRequest.getParams().keySet()) {
                String value = baseRequest.getParams().get(key);
                // A null value aborts the request with an exception before anything is sent, after
                // the sign was already computed.
                if (value == null) {
                    throw new IllegalArgumentException("value of " + key + " is null");
                }
                try {
                    // Only the value is encoded and keys are appended as they are; for example, "a
                    // b" becomes "a+b". If encoding fails, the raw value is used.
                    value = URLEncoder.encode(value, HTTP.UTF_8);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                getUrl.append("&");
                getUrl.append(key);
                getUrl.append("=");
                getUrl.append(value);
            }
        }
        String requestPathUrl = getUrl.toString();
        client.get(requestPathUrl, params, responseHandler);
    }

    /**
     * Builds the URL the same way as get, but also hands the post parameters to the client as
     * RequestParams, and passes no extra per-request headers.
     */
    public void delete(BaseRequest baseRequest, BaseController.AsyncHttpResponseHandlerWrapper responseHandler){
        if (responseHandler == null){
            return;
        }
        AsyncHttpClient client = getDefaultHttpClient();

        String requestUrl = baseRequest.getRequestUrl();

        String sign = SignHelper.getTokens(requestUrl, baseRequest.getParams(), baseRequest.postParams());

        RequestParams params = new RequestParams();
        if (baseRequest.postParams().size() > 0) {
            for (String key : baseRequest.postParams().keySet()) {
                params.put(key, baseRequest.postParams().get(key));
            }
        }

        requestUrl = requestUrl + (requestUrl.contains("?") ? "&" : "?") + "sign=" + sign;
        StringBuffer getUrl = new StringBuffer(requestUrl);
        if (baseRequest.getParams() != null) {
            for (String key : baseRequest.getParams().keySet()) {
                String value = baseRequest.getParams().get(key);
                if (value == null) {
                    throw new IllegalArgumentException("value of " + key + " is null");
                }
                try {
                    value = URLEncoder.encode(value, HTTP.UTF_8);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                getUrl.append("&");
                getUrl.append(key);
                getUrl.append("=");
                getUrl.append(value);
            }
        }
        requestUrl = getUrl.toString();
        client.delete(context,requestUrl,null,params,responseHandler);

    }

    /**
     * Builds the signed URL as get does; the body is either the JSON object or the post parameters
     * as form fields.
     */
    public void put(BaseRequest baseRequest,BaseController.AsyncHttpResponseHandlerWrapper responseHandler){
        if (responseHandler == null){
            return;
        }
        String url = baseRequest.getRequestUrl();
        AsyncHttpClient client = getDefaultHttpClient();

        String sign = SignHelper.getTokens(url, baseRequest.getParams(), baseRequest.postParams());
        RequestParams params = new RequestParams();
        if (baseRequest.postParams().size() > 0) {
            for (String key : baseRequest.postParams().keySet()) {
                params.put(key, baseRequest.postParams().get(key));
            }
        }

        String requestUrl = url + (url.contains("?") ? "&" : "?") + "sign=" + sign;
        StringBuffer getUrl = new StringBuffer(requestUrl);
        if (baseRequest.getParams() != null) {
            for (String key : baseRequest.getParams().keySet()) {
                String value = baseRequest.getParams().get(key);
                if (value == null) {
                    throw new IllegalArgumentException("value of " + key + " is null");
                }
                try {
                    value = URLEncoder.encode(value, HTTP.UTF_8);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                getUrl.append("&");
                getUrl.append(key);
                getUrl.append("=");
                getUrl.append(value);
            }
        }
        String requestPathUrl = getUrl.toString();
        // When jsonObject is set, the body is its string form sent as application/json, and the
        // form parameters gathered above are not sent, though they were part of the sign.
        if(baseRequest.jsonObject!=null){
            StringEntity se = null;
            try {
                // If the entity cannot be created, se stays null and the request is still sent.
                se = new StringEntity(baseRequest.jsonObject.toString(), HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            client.put(context, requestPathUrl, se, "application/json",
                    responseHandler);
        }else{
            client.put(requestPathUrl, params, responseHandler);
        }
    }
    /**
     * Works like put, but also adds the files from getFileParams to the form body, which loopj
     * then sends as multipart, whenever no JSON object is set.
     */
    public void post(String url,BaseRequest baseRequest,BaseController.AsyncHttpResponseHandlerWrapper responseHandler) {
        if (responseHandler == null){
            return;
        }
        AsyncHttpClient client = getDefaultHttpClient();

        String sign = SignHelper.getTokens(url, baseRequest.getParams(), baseRequest.postParams());
        RequestParams params = new RequestParams();
        if (baseRequest.postParams().size() > 0) {
            for (String key : baseRequest.postParams().keySet()) {
                params.put(key, baseRequest.postParams().get(key));
            }
        }

        if(baseRequest.getFileParams().size()>0){
            for (String key : baseRequest.getFileParams().keySet()) {
                try {
                    // A file that cannot be opened is logged and left out, and the request is
                    // still sent without it.
                    params.put(key, baseRequest.getFileParams().get(key));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        String requestUrl = url + (url.contains("?") ? "&" : "?") + "sign=" + sign;
        StringBuffer getUrl = new StringBuffer(requestUrl);
        if (baseRequest.getParams() != null) {
            for (String key : baseRequest.getParams().keySet()) {
                String value = baseRequest.getParams().get(key);
                if (value == null) {
                    throw new IllegalArgumentException("value of " + key + " is null");
                }
                try {
                    value = URLEncoder.encode(value, HTTP.UTF_8);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                getUrl.append("&");
                getUrl.append(key);
                getUrl.append("=");
                getUrl.append(value);
            }
        }
        String requestPathUrl = getUrl.toString();
        if(baseRequest.jsonObject!=null){
            StringEntity se = null;
            try {
                se = new StringEntity(baseRequest.jsonObject.toString(), HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            client.post(context, requestPathUrl, se, "application/json",
                    responseHandler);
        }else{
            client.post(requestPathUrl, params, responseHandler);
        }
    }

    /**
     * Both package methods act on the client built by the latest send and need one to exist;
     * BaseController calls them once a response arrives.
     */
    org.apache.http.protocol.HttpContext getHttpContext(){
        return client.getHttpContext();
    }

    /**
     * Replaces the cookie store of that latest client only; the next send builds a new client with
     * its own PersistentCookieStore.
     */
    void setCookieStore(CookieStore cookieStore){
        client.setCookieStore(cookieStore);
    }
}
