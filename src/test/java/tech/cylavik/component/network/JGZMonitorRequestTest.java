/*
 * Exercises the monitor client and the app's gateway client against the local server with the
 * environment set to ONLINE. A log posted through JGZMonitorRequest is stored by the server with
 * the user and device filled in. A direct MonitorApi call comes back parsed as a BaseResponse. A
 * refused post reaches ResponseCallback.onFail and, through a NetworkMonitorListener, is stored
 * again as a failed request. An OpHttpRequest call carries an app id, a device id, a timestamp and
 * an HMAC signature that the test recomputes. awaitStored waits for the single expected entry in
 * one of the server's monitor stores.
 */
package tech.cylavik.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONArray;
import com.cylavik.chehaomai.andr.base.net.HmacUtils;
import com.cylavik.chehaomai.andr.base.net.KongNetKeeperInterceptor;
import com.cylavik.chehaomai.andr.base.util.SharePreferenceUtil;
import com.cylavik.chehaomai.andr.net.OpHttpRequest;
import com.alibaba.fastjson.JSONObject;
import com.torsavex.crm.tech.network.NetworkMonitorListener;
import com.torsavex.crm.tech.network.ResponseCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import stubserver.LocalServer;
import tech.cylavik.component.network.fastjson.BaseResponse;

/** The HTTP base through the monitor client and the app's signed gateway client: its host (online, sent to the local server by the setting), interceptors, converters and callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the network component alone, without the app's start
public class JGZMonitorRequestTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        // EnvironmentConfig.environment is a static field that outlives a test, so it is set again
        // before each one.
        EnvironmentConfig.environment = EnvironmentConfig.Environment.ONLINE;
        // Fills PhoneInfoHelper.IMEI and versionName, which the device and signature assertions
        // read.
        PhoneInfoHelper.init(ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postedLogsAreStoredWithTheUserAndTheDevice() throws Exception {
        // The first argument, "42", is the user id that comes back as user.user_id in the stored
        // log.
        JGZMonitorRequest.getInstance().setUser("42", "张三", "7", "13800000000", 0);
        // Sent at level "error"; the first argument becomes the category and the third the
        // message, while "fail" is not checked.
        JGZMonitorRequest.getInstance().postErrorLog("upload_image", "fail", "url list is empty");

        JSONObject log = awaitStored("logs").getJSONObject(0);
        assertEquals("error", log.getString("level"));
        assertEquals("upload_image", log.getString("category"));
        assertEquals("url list is empty", log.getString("message"));
        assertEquals("42", log.getJSONObject("user").getString("user_id"));
        assertEquals(PhoneInfoHelper.IMEI, log.getJSONObject("device").getString("device_id"));
    }

    @Test
    public void anAnswerComesBackAsABaseResponse() throws Exception {
        JSONObject log = new JSONObject();
        log.put("level", "info");
        log.put("category", "chm_receive_rtc");

        // execute() runs the call synchronously on the test thread, so no callback or wait is
        // needed.
        Response<BaseResponse<Object>> response = monitorApi().postLog(log).execute();

        // A parsed answer has code 0, and its data is a fastjson JSONObject holding the stored
        // log's id, 1 here.
        assertEquals(0, response.body().code);
        assertEquals(1, ((JSONObject) response.body().data).getIntValue("id"));
    }

    @Test
    public void aRefusedReportReachesOnFailAndIsReportedAsAFailedRequest() throws Exception {
        // Forwards every receive-error report to uploadError. The test expects that report to
        // appear as the one entry in the server's "requests" store, checked below.
        NetworkMonitorListener.monitor(new NetworkMonitorListener() {
            @Override
            public void onReceiveError(String apiUrl, String method, String requestParams,
                                       String responseBody, int code, String message) {
                uploadError(apiUrl, method, requestParams, responseBody, code, message);
            }
        });
        JSONObject log = new JSONObject();
        // Without a category the server refuses the log with code 40001, which must surface in
        // onFail.
        log.put("level", "info"); // no category
        // One-element arrays let the anonymous callback write results. The latch then makes them
        // visible to the test thread once it is counted down.
        final int[] failedCode = {0};
        final String[] failedText = {null};
        final CountDownLatch failed = new CountDownLatch(1);

        monitorApi().postLog(log).enqueue(new ResponseCallback<BaseResponse<Object>>() {
            @Override
            protected void onSuccess(BaseResponse<Object> response) {
            }

            @Override
            protected void onFail(int code, String error) {
                failedCode[0] = code;
                failedText[0] = error;
                failed.countDown();
            }
        });

        // enqueue runs the call asynchronously, so the test waits up to 10 s for onFail.
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals(40001, failedCode[0]);
        // The error text must name the request path. It doubles as the assertion message, so a
        // failure prints it.
        assertTrue(failedText[0], failedText[0].contains("url=/monitor/log"));
        JSONObject reported = awaitStored("requests").getJSONObject(0);
        assertTrue(reported.getString("api_url").endsWith("/monitor/log"));
        assertEquals(40001, reported.getIntValue("code"));
        // The failed request's JSON body is stored as text under params.request_body.
        assertTrue(reported.getJSONObject("params").getString("request_body").contains("\"level\":\"info\""));
    }

    @Test
    public void theAppGatewaysRequestsCarryTheSignedHeaders() {
        SharePreferenceUtil.getInstance().init(ApplicationProvider.getApplicationContext()); // no user signed in
        // blockingFirst waits on the test thread for the first emitted answer of the request.
        BaseResponse<Object> answer = OpHttpRequest.getInstance().getVerificationCode(13800000000L, 1).blockingFirst();

        assertEquals(0, answer.code);
        // The newest request the server received is the one just made.
        LocalServer.Request sent = server.received().get(server.received().size() - 1);
        assertEquals("/bsc/opldealer/tool/getCode", sent.path);
        assertEquals(KongNetKeeperInterceptor.KONG_APP_ID, sent.header("X-App-Id"));
        assertEquals(PhoneInfoHelper.IMEI, sent.header("X-Device-Id"));
        // The signed text joins app id, version name, IMEI, "android", the path, the query built
        // from the call's arguments (13800000000 and 1 give "dealerPhone=13800000000&source=1")
        // and the sent X-Timestamp header. HMAC of that text with the app secret must equal
        // X-Signature.
        String signed = KongNetKeeperInterceptor.KONG_APP_ID + PhoneInfoHelper.versionName + PhoneInfoHelper.IMEI
                + "android" + "/bsc/opldealer/tool/getCode" + "dealerPhone=13800000000&source=1" + sent.header("X-Timestamp");
        assertEquals(HmacUtils.hmac(signed, KongNetKeeperInterceptor.KONG_APP_SECRET), sent.header("X-Signature"));
    }

    /**
     * The service is built from the same JGZMonitorRequest instance as postErrorLog, so it shares
     * that instance's host, interceptors and converters.
     */
    private static JGZMonitorRequest.MonitorApi monitorApi() {
        return JGZMonitorRequest.getInstance().createService(JGZMonitorRequest.MonitorApi.class);
    }

    /** The server's stored reports of a kind, once there is one (up to 10 s). */
    private JSONArray awaitStored(String kind) throws InterruptedException {
        // The same array reference is checked every 10 ms for up to 1000 passes. Exactly one entry
        // is then required, so an extra stored report also fails the test.
        JSONArray stored = server.data().getJSONObject("monitor").getJSONArray(kind);
        for (int i = 0; i < 1000 && stored.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, stored.size());
        return stored;
    }
}
