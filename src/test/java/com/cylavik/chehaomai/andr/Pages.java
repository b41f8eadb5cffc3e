package com.cylavik.chehaomai.andr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.LocalServer;
import stubserver.OpRoutes;
import tech.cylavik.component.webviewbridge.ComWebView;

/**
 * What the tests play besides the app: the dealer signing in at the server (as the login screen does) and a
 * page's side of the bridge (no JavaScript runs under Robolectric: the test hands the bridge the page's
 * message queue and reads the answer evaluated back into the page).
 */
final class Pages {

    private static final String ANSWER_PREFIX = "WebViewJavascriptBridge._handleMessageFromObjC(";

    private Pages() {
    }

    /** Signs the phone in at the server and picks the shop, then stores the user as the app does after login. */
    static UserInfo signIn(LocalServer server, String phone, String dealerId) throws Exception {
        call(server, "GET", "/bsc/opldealer/tool/getCode?source=55&dealerPhone=" + phone, null);
        List<String> log = OpRoutes.log(server);
        String code = log.get(log.size() - 1).split(" ")[1];
        JSONObject login = call(server, "POST", "/bsc/opldealer/tool/login?source=55&dealerPhone=" + phone + "&code=" + code, null);
        String token = login.getJSONObject("data").getString("token");
        JSONObject dealer = call(server, "POST", "/bsc/opldealer/client/dealer/selectDealer?dealer_id=" + dealerId, token)
                .getJSONObject("data");
        UserInfo user = new UserInfo();
        user.setToken(token);
        user.setPhone(phone);
        user.setUserId(dealer.getString("opl_user_id"));
        user.setDealerId(dealer.getString("dealer_id"));
        user.setFullName(dealer.getString("dealer_name"));
        user.setJwtToken(dealer.getString("im_jwt"));
        LoginController.saveUser(user);
        return user;
    }

    static JSONObject call(LocalServer server, String method, String pathAndQuery, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Cookie", "CHDSSO=" + token);
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }

    /** The page queues {handlerName, data, callbackId}, pokes the bridge's address and hands over its queue. */
    static void send(ComWebView webView, String handlerName, org.json.JSONObject data, String callbackId) throws Exception {
        webView.getWVJBWebViewClient().shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("WebViewJavascriptBridge._fetchQueue();", shadow.getLastEvaluatedJavascript());
        org.json.JSONObject message = new org.json.JSONObject().put("handlerName", handlerName)
                .put("data", data).put("callbackId", callbackId);
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(org.json.JSONObject.quote(new JSONArray().put(message).toString()));
    }

    /** The answer the bridge evaluated back for the page's callback, or null when none came yet. */
    static Object answer(ComWebView webView, String callbackId) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null || !script.startsWith(ANSWER_PREFIX)) {
            return null;
        }
        String argument = script.substring(ANSWER_PREFIX.length(), script.lastIndexOf(')'));
        org.json.JSONObject response = new org.json.JSONObject((String) new JSONTokener(argument).nextValue());
        return callbackId.equals(response.getString("responseId")) ? response.get("responseData") : null;
    }
}
