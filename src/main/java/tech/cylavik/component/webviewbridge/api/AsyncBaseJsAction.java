/*
 * Base for bridge actions that answer the page later instead of returning a result. request checks
 * that the bridge helper is initialised, lets the subclass validate and cache params, and then
 * hands the callback to asyncExecute, which is then responsible for the reply. Error replies go
 * out through a null-safe doCallback. execute is final and returns null, so subclasses cannot
 * supply a synchronous result.
 */
package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.webviewbridge.IJsToNativeAction;
import tech.cylavik.component.webviewbridge.WVJBWebViewClient;
import tech.cylavik.component.webviewbridge.WebViewBridgeHelper;

/**
 * Description: 异步交互action
 */

public abstract class AsyncBaseJsAction implements IJsToNativeAction {

    @Override
    public void request(Activity activity, Object params, final WVJBWebViewClient.WVJBResponseCallback callback) {

        if (!WebViewBridgeHelper.getsInstance().isInit()) {
            // Returns here; the parameter check below does not run.
            doCallback(callback, WebViewBridgeHelper.getsInstance().notInitObject());
            return;
        }

        if (checkParams(params)) {
            // asyncExecute runs before the monitor log, so the log records only the params; no
            // result exists yet.
            asyncExecute(activity, callback);
            JGZMonitorRequest.getInstance().postInfoLog("Native API invoke", getActionName(),
                        params == null ? "" : params.toString());

        } else {
            doCallback(callback, WebViewBridgeHelper.getsInstance().paramsErrorObject());
        }
    }

    @Override
    public final Object execute(Activity activity) {
        return null;
    }

    /**
     * With a null callback, the not-init and params errors are dropped without a reply.
     */
    private void doCallback(WVJBWebViewClient.WVJBResponseCallback callback, Object jsonObject) {
        if (callback == null) {
            return;
        }

        callback.callback(jsonObject);
    }


    /**
     * 真正的业务处理
     */
    public abstract void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback callback);

}
