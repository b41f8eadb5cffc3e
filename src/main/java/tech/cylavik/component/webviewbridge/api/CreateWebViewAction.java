package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * 创建跳转H5的action
 */
public class CreateWebViewAction extends BaseJsAction {

    /**
     * url
     */
    public static final String EXTRA_URL = "url";

    private String url;
    /**
     * Supplies the base URL; when it is null or has no current URL, nothing is opened.
     */
    private WebView mWebView;

    public CreateWebViewAction (WebView mWebView){
        this.mWebView = mWebView;
    }

    @Override
    public boolean checkParams(Object params) {
        JSONObject param = (JSONObject) params;

        url = param.optString(EXTRA_URL);

        return !TextUtils.isEmpty(url);
    }

    @Override
    public Object execute(Activity activity) {
        if (mWebView != null) {
            String divideUrl = mWebView.getUrl();
            if (!TextUtils.isEmpty(divideUrl)) {
                try {
                    URL url1 = new URL(divideUrl);
                    // The two-argument URL constructor resolves url relative to url1, and an
                    // absolute url replaces the base entirely.
                    URL url2 = new URL(url1, url);
                    if (isAllowedProtocol(url1, url2)) {
                        startH5Act(activity, url2.toString());
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The target is allowed when it is http or https, or when it uses the same protocol as the
     * current page. For example, a page loaded from a file URL may open other file URLs.
     */
    private boolean isAllowedProtocol(URL base, URL target) {
        String protocol = target.getProtocol();
        return "http".equalsIgnoreCase(protocol)
                || "https".equalsIgnoreCase(protocol)
                || protocol.equalsIgnoreCase(base.getProtocol());
    }

    private void startH5Act(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "H5 url is null.", Toast.LENGTH_SHORT).show();
            return;
        }

        // An explicit intent for activity.getClass(), so the new screen is the same activity
        // class, which receives the URL under EXTRA_URL.
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    public String getActionName() {
        return "createWebView";
    }
}
