package tech.cylavik.component.webviewbridge;

import android.app.Activity;

/**
 * One native API that a page calls through the bridge: the page's message names it by
 * {@link #getActionName()}, and the bridge hands it the message's data and the page's callback.
 */
public interface IJsToNativeAction {

    /**
     * Runs the action for one message from the page; the answer goes to {@code callback}.
     */
    void request(Activity activity, Object params, WVJBWebViewClient.WVJBResponseCallback callback);

    /**
     * Reads and checks the message's data; false answers the page with a parameter error.
     */
    boolean checkParams(Object params);

    /**
     * The work of a synchronous action; what it returns is the page's answer.
     */
    Object execute(Activity activity);

    /**
     * The handler name the page calls.
     */
    String getActionName();
}
