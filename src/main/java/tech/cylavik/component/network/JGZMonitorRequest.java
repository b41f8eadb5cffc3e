/*
 * Builds monitor reports as ordered fastjson objects and posts them through a Retrofit service
 * made by the base request class. Each report starts from envelope(), which reads the user last
 * given to setUser, the device id and version from PhoneInfoHelper, and the current environment.
 * It then adds either log fields or failed-request fields. Calls are enqueued, so the posting
 * methods return at once. The answer goes to MonitorCallback, which logs a failure with a short
 * label and ignores success, and one shared instance comes from getInstance().
 */
package tech.cylavik.component.network;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tech.cylavik.component.log.GLog;
import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.fastjson.ResponseCallback;

/**
 * 一体化监控: posts the app's monitor logs (info and error events, failed API requests) to the monitor
 * server, each with the current user and the device. Posting is fire-and-forget: a failure is only logged.
 */
public class JGZMonitorRequest extends BaseRequest {

    private static final String TAG = "JGZMonitor";
    static final String LEVEL_INFO = "info";
    static final String LEVEL_ERROR = "error";

    /**
     * Volatile so that the double-checked creation in getInstance() publishes a fully built
     * instance to other threads.
     */
    private static volatile JGZMonitorRequest sInstance;

    /**
     * Created once in the constructor from MonitorApi; both posting paths share it.
     */
    private final MonitorApi mService;
    /** The user the logs are tagged with; {@link #setUser} replaces it (blank values when logged out). */
    private volatile JSONObject mUser = user("", "", "", "", 0);

    /** The monitor server's API. */
    interface MonitorApi {
        @POST("/monitor/log")
        Call<BaseResponse<Object>> postLog(@Body JSONObject log);

        @POST("/monitor/request")
        Call<BaseResponse<Object>> postRequest(@Body JSONObject requestInfo);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from building two.
     */
    public static JGZMonitorRequest getInstance() {
        if (sInstance == null) {
            synchronized (JGZMonitorRequest.class) {
                if (sInstance == null) {
                    sInstance = new JGZMonitorRequest();
                }
            }
        }
        return sInstance;
    }

    private JGZMonitorRequest() {
        mService = createService(MonitorApi.class);
    }

    @Override
    protected String getOnlineBaseUrl() {
        return "https://monitor.app.example";
    }

    @Override
    protected String getTestBaseUrl() {
        return "https://monitor-test.app.example";
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        // A fresh list on each call, holding only the logging interceptor.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new LogInterceptor());
        return interceptors;
    }

    public void setUser(String userId, String userName, String nickName, String phone, int type) {
        // The old object is replaced, not changed, so reports already built keep the user they
        // were made with.
        mUser = user(userId, userName, nickName, phone, type);
    }

    /** An info event: its category, sub-category and message. */
    public void postInfoLog(String category, String subCategory, String message) {
        postLog(LEVEL_INFO, category, subCategory, message);
    }

    /** An error event: its category, sub-category and message. */
    public void postErrorLog(String category, String subCategory, String message) {
        postLog(LEVEL_ERROR, category, subCategory, message);
    }

    /** A request that failed: its API, method, parameters (headers, query, body), answer, code and message. */
    public void postRequestInfo(String apiUrl, String method, org.json.JSONObject requestParams,
                                String responseBody, int code, String message) {
        JSONObject info = envelope();
        info.put("api_url", apiUrl);
        info.put("method", method);
        // The org.json parameters are turned into a fastjson object through their text; null
        // becomes an empty object, so "params" is always an object.
        info.put("params", requestParams == null ? new JSONObject() : JSON.parseObject(requestParams.toString()));
        info.put("response_body", responseBody);
        info.put("code", code);
        info.put("message", message);
        // The label is "request " plus the URL, e.g. apiUrl "/a/b" gives "request /a/b" in the
        // failure log.
        mService.postRequest(info).enqueue(new MonitorCallback("request " + apiUrl));
    }

    private void postLog(String level, String category, String subCategory, String message) {
        JSONObject log = envelope();
        log.put("level", level);
        log.put("category", category);
        log.put("sub_category", subCategory);
        log.put("message", message);
        // Example: postErrorLog("login", "token", "expired") posts level "error" and category
        // "login", and a failure logs "monitor error login not posted: " followed by the code and
        // message.
        mService.postLog(log).enqueue(new MonitorCallback(level + " " + category));
    }

    /** What every report carries: time, user, device and app. */
    private JSONObject envelope() {
        // Ordered (true), so keys serialize in insertion order: time, user, device.
        JSONObject json = new JSONObject(true);
        json.put("time", System.currentTimeMillis());
        json.put("user", mUser);
        JSONObject device = new JSONObject(true);
        // An empty string until PhoneInfoHelper.init has run.
        device.put("device_id", PhoneInfoHelper.IMEI);
        device.put("app_version", PhoneInfoHelper.versionName);
        device.put("platform", "android");
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("model", Build.MODEL);
        // The enum's name, e.g. "ONLINE".
        device.put("environment", String.valueOf(EnvironmentConfig.environment));
        json.put("device", device);
        return json;
    }

    private static JSONObject user(String userId, String userName, String nickName, String phone, int type) {
        JSONObject user = new JSONObject(true);
        user.put("user_id", userId);
        user.put("user_name", userName);
        user.put("nick_name", nickName);
        user.put("phone", phone);
        user.put("type", type);
        return user;
    }

    private static final class MonitorCallback extends ResponseCallback<BaseResponse<Object>> {
        private final String mWhat;

        MonitorCallback(String what) {
            mWhat = what;
        }

        @Override
        protected void onSuccess(BaseResponse<Object> response) {
        }

        @Override
        protected void onFail(int code, String message) {
            // The code is the HTTP status, the server's non-zero code, or ResponseCallback's
            // network (-9527) or parse (-9528) code.
            GLog.w(TAG, "monitor " + mWhat + " not posted: " + code + " " + message);
        }
    }
}
