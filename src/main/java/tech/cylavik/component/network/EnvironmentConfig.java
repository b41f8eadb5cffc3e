package tech.cylavik.component.network;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    /** Where the local server publishes the IM long link's {@code host:port}, as one line of text. */
    public static final String LONG_LINK_PATH = "/im/longlink";

    /**
     * The IM long link's {@code host:port} under the setting, or null without it: the local server publishes it
     * at {@link #LONG_LINK_PATH}. Asked again on every connect, as a restarted server may listen on another port.
     * Blocks on the network: call it off the main thread.
     */
    public static String longLinkAddress() throws IOException {
        String local = localServer();
        if (local == null) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + local + LONG_LINK_PATH).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            return in.readLine().trim();
        } finally {
            connection.disconnect();
        }
    }
}
