/*
 * Base for bridge actions that compute their reply synchronously. request validates params, runs
 * execute and sends its return value straight back through the callback. The monitor log line
 * joins params and result with "####", for example {"number":"1"}####{}, with either side empty
 * when it is null.
 */
package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.webviewbridge.IJsToNativeAction;
import tech.cylavik.component.webviewbridge.WVJBWebViewClient;
import tech.cylavik.component.webviewbridge.WebViewBridgeHelper;

/**
 * 同步交互action
 */
public abstract class BaseJsAction implements IJsToNativeAction {

    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOW = 32000;

    @Override
    public void request(Activity activity, Object params, final WVJBWebViewClient.WVJBResponseCallback callback) {

        if (!WebViewBridgeHelper.getsInstance().isInit()) {
            // Answers with the not-init error and stops; nothing else runs.
            doCallback(callback, WebViewBridgeHelper.getsInstance().notInitObject());
            return;
        }

        // The subclasses shown cache parsed values in fields that execute then reads, so
        // checkParams must come first on the same instance.
        if (checkParams(params)) {
            Object result = execute(activity);
            // The result is sent even when it is null, which is what several subclasses return.
            doCallback(callback, result);
            JGZMonitorRequest.getInstance().postInfoLog("Native API invoke", getActionName(),
                    (params == null ? "" : params.toString()) + "####"
                            + (result == null ? "" : result.toString()));

        } else {
            doCallback(callback, WebViewBridgeHelper.getsInstance().paramsErrorObject());
        }
    }

    /**
     * With a null callback, no reply is sent and errors are dropped.
     */
    private void doCallback(WVJBWebViewClient.WVJBResponseCallback callback, Object jsonObject) {
        if (callback == null) {
            return;
        }

        callback.callback(jsonObject);
    }

}
