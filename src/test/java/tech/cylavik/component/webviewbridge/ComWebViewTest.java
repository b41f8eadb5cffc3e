/*
 * Plays the page side of a ComWebView's JavaScript bridge. Each test makes the bridge fetch its
 * queue, hands it a one-message queue, then parses the last script the bridge evaluated to read
 * the answer for that callback id. setUp starts the local server, initialises WebViewBridgeHelper
 * with a fresh Activity, and only then builds the view. tearDown stops the server, so each test
 * gets its own.
 */
package tech.cylavik.component.webviewbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import stubserver.LocalServer;
import tech.cylavik.component.webviewbridge.api.GetUserInfoAction;

/**
 * No JavaScript runs under Robolectric: the test plays the page, handing the bridge the message queue the
 * page would send and reading the answer the bridge evaluates back into it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class ComWebViewTest {

    /**
     * answerTo checks the evaluated script starts with this, then takes everything between it and
     * the final ')' as the call's single argument.
     */
    private static final String ANSWER_PREFIX = "WebViewJavascriptBridge._handleMessageFromObjC(";

    private LocalServer server;
    private Activity activity;
    private ComWebView webView;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp(); // the actions' monitor log goes to the local server
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewBridgeHelper.getsInstance().init(activity);
        webView = new ComWebView(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRegisteredActionAnswersThePagesCallback() throws Exception {
        GetUserInfoAction.UserInfo user = new GetUserInfoAction().new UserInfo();
        user.userName = "Zhang San";
        user.phone = "13800000000";
        // The assertions below expect getUserInfo to answer with exactly these UserInfo fields.
        webView.useBridge(user, null, null);

        pageSends("getUserInfo", new JSONObject(), "cb_1");

        JSONObject answer = answerTo("cb_1");
        assertEquals("Zhang San", answer.getString("userName"));
        assertEquals("13800000000", answer.getString("phone"));
    }

    @Test
    public void anUnknownNameAnswersAnError() throws Exception {
        pageSends("noSuchAction", new JSONObject(), "cb_7");

        // No useBridge call here, yet an unknown name still gets an answer, carrying
        // CODE_NO_HANDLER.
        assertEquals(WebViewBridgeHelper.CODE_NO_HANDLER, answerTo("cb_7").getString("code"));
    }

    @Test
    public void aPageOffTheRegisteredHostsIsRefused() throws Exception {
        webView.useBridge(new GetUserInfoAction().new UserInfo(), null, null);
        webView.registerUrl("https://dealer-fe.portal.example/#/index");
        // A host other than the registered one, so the same getUserInfo that succeeds in the first
        // test is refused with CODE_URL_NOT_ALLOWED.
        webView.loadUrl("https://elsewhere.example/page");

        pageSends("getUserInfo", new JSONObject(), "cb_2");

        assertEquals(WebViewBridgeHelper.CODE_URL_NOT_ALLOWED, answerTo("cb_2").getString("code"));
    }

    @Test
    public void alertAnswersWhenItsButtonIsTappedAndRefusesAMissingMessage() throws Exception {
        webView.useBridge(null, null, null);

        pageSends("alert", new JSONObject().put("title", "提示"), "cb_3");
        // Without "message" the answer comes at once as a params error. The second call below gets
        // no answer until its button is tapped.
        assertEquals(WebViewBridgeHelper.CODE_PARAMS_ERROR, answerTo("cb_3").getString("code"));

        pageSends("alert", new JSONObject().put("title", "提示").put("message", "已保存"), "cb_4");
        // The dialog's views are looked up in the activity's decor view.
        View dialog = activity.getWindow().getDecorView();
        assertEquals("已保存", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.one_btn).performClick();
        // Tapping one_btn produces the answer, with value 0.
        assertEquals(0, answerTo("cb_4").getInt("value"));
    }

    /** The page queues {handlerName, data, callbackId}, pokes the bridge's address, and hands over its queue. */
    private void pageSends(String handlerName, JSONObject data, String callbackId) throws Exception {
        // Poking the queue URL makes the bridge evaluate _fetchQueue(). The callback of that
        // evaluation is where the queue is handed over below.
        webView.getWVJBWebViewClient().shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("WebViewJavascriptBridge._fetchQueue();", shadow.getLastEvaluatedJavascript());
        // For example, the array text [{"handlerName":"alert",...}] is sent as the quoted literal
        // "[{\"handlerName\":\"alert\",...}]".
        JSONObject message = new JSONObject().put("handlerName", handlerName)
                .put("data", data).put("callbackId", callbackId);
        // evaluateJavascript hands back the JSON text of what _fetchQueue() returned: a string
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(new JSONArray().put(message).toString()));
    }

    /** The responseData of what the bridge evaluated back for the page's callback. */
    private JSONObject answerTo(String callbackId) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertEquals(ANSWER_PREFIX, script.substring(0, ANSWER_PREFIX.length()));
        // lastIndexOf rather than indexOf, so a ')' inside the payload does not cut it short.
        String argument = script.substring(ANSWER_PREFIX.length(), script.lastIndexOf(')'));
        // The argument is a JSON string literal. nextValue unquotes it, and the inner text is then
        // parsed as the response object.
        JSONObject response = new JSONObject((String) new JSONTokener(argument).nextValue());
        // Only the last evaluated script is read, so this confirms it answers this callback rather
        // than an earlier one.
        assertEquals(callbackId, response.getString("responseId"));
        return response.getJSONObject("responseData");
    }
}
