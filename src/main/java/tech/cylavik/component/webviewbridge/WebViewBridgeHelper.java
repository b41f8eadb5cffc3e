package tech.cylavik.component.webviewbridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bridge's application context and the answers the bridge gives the page when it cannot
 * run an action.
 */
public class WebViewBridgeHelper {

    /** The bridge was used before {@link #init(Context)}. */
    public static final String CODE_NOT_INIT = "-32001";
    /** The message's data failed the action's check. */
    public static final String CODE_PARAMS_ERROR = "-32002";
    /** No action is registered under the message's name. */
    public static final String CODE_NO_HANDLER = "-32003";
    /** The page's address is not on the registered list. */
    public static final String CODE_URL_NOT_ALLOWED = "-32004";

    private static volatile WebViewBridgeHelper sInstance;

    private Context mContext;

    private WebViewBridgeHelper() {
    }

    public static WebViewBridgeHelper getsInstance() {
        if (sInstance == null) {
            synchronized (WebViewBridgeHelper.class) {
                if (sInstance == null) {
                    sInstance = new WebViewBridgeHelper();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isInit() {
        return mContext != null;
    }

    public Object notInitObject() {
        return errorObject(CODE_NOT_INIT, "WebViewBridge 未初始化");
    }

    public Object paramsErrorObject() {
        return errorObject(CODE_PARAMS_ERROR, "参数错误");
    }

    Object noHandlerObject(String handlerName) {
        return errorObject(CODE_NO_HANDLER, "没有找到方法: " + handlerName);
    }

    Object urlNotAllowedObject(String url) {
        return errorObject(CODE_URL_NOT_ALLOWED, "页面地址未注册: " + url);
    }

    private static JSONObject errorObject(String code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }
}
