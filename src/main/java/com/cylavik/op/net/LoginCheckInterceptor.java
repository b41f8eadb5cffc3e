/*
 * OkHttp interceptor that reads the JSON "code" of each successful response and hands any nonzero
 * code to the registered monitor, returning the response unchanged either way.
 */
package com.cylavik.op.net;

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
     * Static, so all instances share one monitor; each registration replaces the previous one.
     */
    private static IGlobalResponseMonitor mResponseMonitor;

    public static void registerResponseMonitor(IGlobalResponseMonitor responseMonitor) {
        mResponseMonitor = responseMonitor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            String rspStr = null;
            // peekBody copies at most 10 MB (1024*1024*10 bytes) and leaves the original body
            // unread for the caller.
            ResponseBody responseBody = response.peekBody(1024 * 1024 * 10);
            rspStr = responseBody.string();
            try {
                JSONObject json = JSON.parseObject(rspStr);
                // A null parse result or a missing code gives null, which skips the monitor.
                Integer code = json == null ? null : json.getInteger("code");
                if (code != null && code != 0 && mResponseMonitor != null) {
                    mResponseMonitor.checkLoginInvalid(code);
                }
            } catch (JSONException e) {
                // Unparseable bodies are only logged; the response still passes through.
                e.printStackTrace();
            }
        }
        return response;
    }

    public interface IGlobalResponseMonitor {
        /**
         * 注册listener
         */
        void register();

        /**
         * 检测登录信息是否失效
         * @param code 远程接口返回码
         */
        void checkLoginInvalid(int code);
    }
}
