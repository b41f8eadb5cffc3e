/*
 * Reports failed requests to a monitoring service. monitor or monitorFactory stores a factory in
 * the static monitorListenerFactory. ResponseCallback then calls monitorError for failed
 * responses, which creates a listener, derives the API url and flattens the request into a JSON
 * string for onReceiveError. Subclasses choose in onReceiveError whether to pass that data on to
 * uploadError, which hands it to JGZMonitorRequest.
 */
package com.torsavex.crm.tech.network;

import android.util.Log;

import java.util.Objects;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.network.RetrieveApi;

public abstract class NetworkMonitorListener {

    public static final String TAG = "tech-network.NetworkMonitorListener";

    /**
     * A later monitor or monitorFactory call replaces this factory; until the first call, errors
     * are only logged.
     */
    private static Factory monitorListenerFactory;

    public abstract void onReceiveError(String apiUrl, String method, String requestParams,
        String responseBody, int code, String message);

    public void setUserInfo(String userId, String userName, String nickName, String phone, int type) {
        JGZMonitorRequest.getInstance().setUser(userId, userName, nickName, phone, type);
    }

    /**
     * requestParams must be JSON text like getRequestParams builds; if it does not parse, the
     * error is logged and nothing is posted.
     */
    public void uploadError(String apiUrl, String method, String requestParams,
        String responseBody, int code, String message) {
        try {
            JSONObject json = new JSONObject(requestParams);
            JGZMonitorRequest.getInstance()
                .postRequestInfo(apiUrl, method, json, responseBody, code, message);
        } catch (JSONException e) {
            Log.e(TAG, "onReceiveError() error! " + e.getLocalizedMessage());
        }
    }

    public interface Factory {
        NetworkMonitorListener create();
    }

    static void monitorError(Request request, String responseBody, int code, String message) {
        if (monitorListenerFactory == null) {
            Log.e(TAG,
                "monitorListenerFactory has't create, please use monitorListener() method to invoke!");
            return;
        }
        // The factory runs for every reported error, so it may return a new listener each time.
        NetworkMonitorListener monitorListener = monitorListenerFactory.create();
        String apiUrl = RetrieveApi.getApiUrl(request.url());
        monitorListener.onReceiveError(apiUrl, request.method(), getRequestParams(request),
            responseBody, code, message);
    }

    /**
     * Headers go in first, then query parameters, then the body under "request_body".
     * JSONObject.put replaces an existing key, so the last entry with a given name wins. If any
     * step throws, whatever was collected so far is still returned, at worst "{}".
     */
    private static String getRequestParams(Request request) {
        JSONObject wrapParams = new JSONObject();
        try {
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                wrapParams.put(headers.name(i), headers.value(i));
            }
            HttpUrl url = request.url();
            int querySize = url.querySize();
            for (int i = 0; i < querySize; i++) {
                wrapParams.put(url.queryParameterName(i), url.queryParameterValue(i));
            }
            RequestBody body = request.body();
            if (body != null) {
                Buffer buffer = new Buffer();
                // Writing the body into an okio Buffer copies its bytes without sending anything;
                // they are then decoded as UTF-8.
                body.writeTo(buffer);
                String requestBody = buffer.readUtf8();
                wrapParams.put("request_body", requestBody);
            }
        } catch (Exception e) {
            Log.e(TAG, "getRequestParams() error! " + e.getLocalizedMessage());
        }
        return wrapParams.toString();
    }

    /**
     * The factory returns this same instance every time, so every error goes to one listener.
     */
    public static Factory monitor(NetworkMonitorListener monitorListener) {
        Objects.requireNonNull(monitorListener, "monitorListener == null");
        return monitorFactory(() -> monitorListener);
    }

    public static Factory monitorFactory(Factory monitorListenerFactory) {
        Objects.requireNonNull(monitorListenerFactory, "monitorListener == null");
        NetworkMonitorListener.monitorListenerFactory = monitorListenerFactory;
        return monitorListenerFactory;
    }
}
