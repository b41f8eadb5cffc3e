/*
 * Checks the JSON code of each successful response and forwards any nonzero code to a static
 * monitor. The response is always returned unchanged. Until registerResponseMonitor is called,
 * codes are dropped.
 */
package com.cylavik.chehaomai.andr.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoginCheckInterceptor implements Interceptor {
    /**
     * Static, so it is shared by every interceptor instance; a later registration replaces the
     * earlier one.
     */
    private static IGlobalResponseMonitor mResponseMonitor;

    public static void registerResponseMonitor(IGlobalResponseMonitor monitor) {
        mResponseMonitor = monitor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originResponse = chain.proceed(request);

        if (originResponse.isSuccessful()) {
            // peekBody copies at most 10 * 1024 * 1024 = 10485760 bytes without consuming the
            // original, so the caller can still read the full body.
            ResponseBody responseBody = originResponse.peekBody(10 * 1024 * 1024);
            try {
                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                // A body that parses to null or lacks code yields 0 and is skipped.
                int statusCode = jsonObject == null ? 0 : jsonObject.getIntValue("code");
                if (statusCode != 0 && mResponseMonitor != null) {
                    mResponseMonitor.checkLoginInvalid(statusCode);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return originResponse;
    }

    public interface IGlobalResponseMonitor {
        void checkLoginInvalid(int statusCode);

        void register();
    }
}
