package tech.cylavik.component.network;

import android.text.TextUtils;

/**
 * Which server environment the app talks to, and the host code every request goes through.
 * <p>
 * The setting {@code cylavik.local.server} (a system property, {@code host:port}) points every host the app
 * names at a server on this machine: {@link #resolve(String)} then keeps the path and query of a URL and
 * replaces its scheme, host and port, whatever the environment.
 */
public class EnvironmentConfig {

    public enum Environment {
        ONLINE, SIM, TEST, STUB
    }

    public static volatile Environment environment = Environment.ONLINE;

    /** The setting's name. */
    public static final String LOCAL_SERVER = "cylavik.local.server";

    /** The local server's {@code host:port}, or null when the setting is not given. */
    public static String localServer() {
        String value = System.getProperty(LOCAL_SERVER);
        return TextUtils.isEmpty(value) ? null : value;
    }

    /** The URL to call for {@code url}: on the local server when the setting says so, else unchanged. */
    public static String resolve(String url) {
        String local = localServer();
        if (local == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return "http://" + local + (path < 0 ? "/" : url.substring(path));
    }
}
