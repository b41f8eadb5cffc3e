package tech.cylavik.component.webviewbridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The native half of a WebViewJavascriptBridge-style bridge.
 * <p>
 * The page half (injected when a page finishes loading) gives the page
 * {@code WebViewJavascriptBridge.callHandler(handlerName, data, responseCallback)}. A call queues the
 * message {@code {handlerName, data, callbackId}} and navigates a hidden frame to
 * {@code wvjbscheme://__WVJB_QUEUE_MESSAGE__}. This client intercepts that address, fetches the queue
 * (its JSON text) and hands each message to the action registered under its handler name; the action's
 * answer goes back to the page as {@code {responseId: callbackId, responseData}} through
 * {@code WebViewJavascriptBridge._handleMessageFromObjC(...)}, which calls the page's callback.
 * A name with no action, or a page whose address is not registered, is answered with an error.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJBWebViewClient";

    static final String SCHEME = "wvjbscheme";
    static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";

    static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";
    static final String JS_HANDLE_MESSAGE = "WebViewJavascriptBridge._handleMessageFromObjC";

    /**
     * The page half of the bridge. It does nothing if the page already has it.
     */
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],callbacks={},nextId=1,frame=null;"
            + "function notify(){"
            + "if(!frame){frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);}"
            + "frame.src='" + SCHEME + "://" + QUEUE_HAS_MESSAGE + "';}"
            + "var bridge={"
            + "callHandler:function(name,data,callback){"
            + "if(typeof data==='function'){callback=data;data=null;}"
            + "var message={handlerName:name,data:data};"
            + "if(callback){var id='cb_'+(nextId++)+'_'+new Date().getTime();callbacks[id]=callback;message.callbackId=id;}"
            + "queue.push(message);notify();},"
            + "_fetchQueue:function(){var text=JSON.stringify(queue);queue=[];return text;},"
            + "_handleMessageFromObjC:function(text){"
            + "var message=JSON.parse(text);var callback=callbacks[message.responseId];"
            + "if(callback){delete callbacks[message.responseId];callback(message.responseData);}}"
            + "};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var waiting=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(waiting){for(var i=0;i<waiting.length;i++){waiting[i](bridge);}}"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge=bridge;document.dispatchEvent(event);"
            + "})();";

    /**
     * The answer channel to the page's callback for one message.
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    /**
     * Hears about the page's loading.
     */
    public interface WVonPageFinishedListener {
        void onPageFinished(WebView webView, String url);

        void onPageStarted(WebView webView, String url, Bitmap favicon);

        /** The page has finished loading and the bridge is in it. */
        void onPageCompleted(WebView webView, String url);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);
    }

    private final WebView mWebView;
    private final Map<String, IJsToNativeAction> mActions = new ConcurrentHashMap<>();
    private final Set<String> mAllowedHosts = new HashSet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WVonPageFinishedListener mListener;

    public WVJBWebViewClient(WebView webView) {
        mWebView = webView;
    }

    public void setWVonPageFinishedListener(WVonPageFinishedListener listener) {
        mListener = listener;
    }

    void registerHandler(IJsToNativeAction action) {
        mActions.put(action.getActionName(), action);
    }

    /**
     * Lets pages of the address's host (and its subdomains) use the bridge. While no address is
     * registered, every page may.
     */
    void registerUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            mAllowedHosts.add(host.toLowerCase(Locale.ROOT));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleBridgeUrl(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleBridgeUrl(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }

    private boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(SCHEME + "://")) {
            return false;
        }
        if (url.contains(QUEUE_HAS_MESSAGE)) {
            mWebView.evaluateJavascript(JS_FETCH_QUEUE, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handleQueue(value);
                }
            });
        } else if (url.contains(BRIDGE_LOADED)) {
            injectBridge(mWebView.getUrl());
        }
        return true;
    }

    /**
     * Handles the page's queue as {@code evaluateJavascript} hands it back: the JSON text of the
     * string {@code _fetchQueue()} returned, i.e. a JSON array of messages.
     */
    void handleQueue(String value) {
        try {
            Object text = value == null ? null : new JSONTokener(value).nextValue();
            if (!(text instanceof String) || TextUtils.isEmpty((String) text)) {
                return;
            }
            JSONArray messages = new JSONArray((String) text);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                if (message != null) {
                    dispatch(message);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad message queue: " + value, e);
        }
    }

    private void dispatch(JSONObject message) {
        String handlerName = message.optString("handlerName");
        WVJBResponseCallback callback = responseCallback(message.optString("callbackId", null));
        Object data = message.opt("data");
        if (data == null || data == JSONObject.NULL) {
            data = new JSONObject();
        }

        IJsToNativeAction action = mActions.get(handlerName);
        String pageUrl = mWebView.getUrl();
        if (action == null) {
            callback.callback(WebViewBridgeHelper.getsInstance().noHandlerObject(handlerName));
        } else if (!isAllowed(pageUrl)) {
            callback.callback(WebViewBridgeHelper.getsInstance().urlNotAllowedObject(pageUrl));
        } else {
            action.request(findActivity(mWebView.getContext()), data, callback);
        }
    }

    private boolean isAllowed(String pageUrl) {
        if (mAllowedHosts.isEmpty()) {
            return true;
        }
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String allowed : mAllowedHosts) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }

    private WVJBResponseCallback responseCallback(final String callbackId) {
        return new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                // A message sent without a callback gets no answer.
                if (!TextUtils.isEmpty(callbackId)) {
                    sendResponse(callbackId, data);
                }
            }
        };
    }

    private void sendResponse(String callbackId, Object data) {
        JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            Object wrapped = JSONObject.wrap(data);
            response.put("responseData", wrapped == null ? JSONObject.NULL : wrapped);
        } catch (JSONException e) {
            Log.e(TAG, "bad response for " + callbackId, e);
            return;
        }
        final String script = JS_HANDLE_MESSAGE + "(" + JSONObject.quote(response.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript(script, null);
                }
            });
        }
    }

    private void injectBridge(final String url) {
        mWebView.evaluateJavascript(BRIDGE_JS, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (mListener != null) {
                    mListener.onPageCompleted(mWebView, url);
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mListener != null) {
            mListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        injectBridge(url);
        if (mListener != null) {
            mListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mListener != null) {
            mListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mListener != null) {
            mListener.onReceivedSslError(view, handler, error);
        }
        // As WebViewClient does: the load is cancelled.
        super.onReceivedSslError(view, handler, error);
    }
}
