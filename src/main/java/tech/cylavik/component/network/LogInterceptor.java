/*
 * Times each call with System.nanoTime around proceed, and logs one entry before it and one after,
 * or a failure entry before the IOException is thrown on. Request text is copied by writing the
 * body into a separate buffer. Answer text comes from peekBody, which leaves the response body
 * unread for the caller.
 */
package tech.cylavik.component.network;

import android.util.Log;

import com.torsavex.crm.tech.utils.android.PackageUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs each request and its answer (method, URL, headers, text body, status, time) to logcat in debuggable
 * builds; release builds pass requests through unlogged. Bodies are read from copies, so nothing is
 * consumed.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "network";
    /** Longest body text logged. */
    private static final long MAX_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // PackageUtil.isDebug() is checked on every call, so in release nothing is built, copied
        // or timed.
        if (!PackageUtil.isDebug()) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + requestBody(request));
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED " + request.url() + ": " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        // peekBody copies at most MAX_BODY bytes (65536); a response without a body counts as text
        // here.
        String body = isText(response.body() == null ? null : response.body().contentType())
                ? response.peekBody(MAX_BODY).string() : "(binary body)";
        Log.d(TAG, "<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + ms + "ms)\n"
                + response.headers() + body);
        return response;
    }

    private static String requestBody(Request request) throws IOException {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        if (!isText(body.contentType())) {
            return "(binary body, " + body.contentLength() + " bytes)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Text longer than 65536 bytes is cut there and marked with "...".
        return buffer.size() > MAX_BODY ? buffer.readUtf8(MAX_BODY) + "..." : buffer.readUtf8();
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            // A missing content type counts as text, so such a body is logged.
            return true;
        }
        String subtype = type.subtype();
        // Example: "application/json; charset=UTF-8" has subtype "json" and is text; "image/png"
        // is not, so only its length is logged.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
