package tech.cylavik.component.network;

import okhttp3.HttpUrl;

/**
 * The API a request called, for reports: its URL without query and fragment, e.g.
 * "https://h.example/a/b?x=1" gives "https://h.example/a/b".
 */
public final class RetrieveApi {

    private RetrieveApi() {
    }

    public static String getApiUrl(HttpUrl url) {
        if (url == null) {
            return "";
        }
        return url.newBuilder().query(null).fragment(null).build().toString();
    }
}
