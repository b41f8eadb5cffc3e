/*
 * Performs blocking HTTP requests with the Apache client and returns status, headers and the whole
 * body in one Response object. Each request builds a new client with its own thread-safe
 * connection manager and shuts that manager down when finished, so nothing is pooled between
 * calls. I/O failures are caught and put in the response instead of being thrown.
 */
package com.cylavik.im.image.upload.network;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

@SuppressWarnings("deprecation")
public class SynchronizedHttpClient {
    private final static String TAG = SynchronizedHttpClient.class.getSimpleName();
    private static SynchronizedHttpClient sInstance = null;

    private SynchronizedHttpClient() {
    }

    public static SynchronizedHttpClient getInstance() {
        // The instance is created on the first call, with no locking.
        if (null == sInstance) {
            sInstance = new SynchronizedHttpClient();
        }

        return sInstance;
    }

    /**
     * Non-static inner class, so instances belong to the singleton; on failure body and headers
     * stay null and statusCode stays 0.
     */
    public class Response {

        public byte[] body;

        public Header[] headers;

        public int statusCode;

        public Exception exception;

    }

    public Response request(HttpUriRequest request) {
        Response response = new Response();
        HttpClient httpClient = getHttpClient();
        try {
            // Blocks the calling thread until the response arrives or a timeout hits.
            HttpResponse httpResponse = httpClient.execute(request);

            String url = request.getURI().toString();
            Log.e(TAG, "request url: " + url);

            // get content
            InputStream stream = httpResponse.getEntity().getContent();

            // get headers
            Header[] headers = httpResponse.getAllHeaders();

            // get body
            ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(10240);
            int len;
            byte[] bytebuff = new byte[10240];
            // Reads 10240-byte chunks into a growing buffer until end of stream, so the full body
            // is held in memory.
            while ((len = stream.read(bytebuff)) != -1) {
                Log.e(TAG, "request read one time");
                byteArrayBuffer.append(bytebuff, 0, len);
            }
            stream.close();
            response.body = byteArrayBuffer.toByteArray();

            response.statusCode = httpResponse.getStatusLine().getStatusCode();
            response.headers = headers;
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught; other exceptions propagate to the caller after the
            // finally block runs.
            response.exception = e;
            Log.e(TAG, "request failed");
        } finally {
            // Shutting down the connection manager makes each client single-use, which is why
            // getHttpClient builds a fresh one per request.
            httpClient.getConnectionManager().shutdown();
        }

        return response;
    }

    @SuppressWarnings("deprecation")
    private static HttpClient getHttpClient() {
        final HttpParams httpParams = new BasicHttpParams();
        int timeoutConnection = 30000;
        // Reads wait up to 60 s for data and connects give up after 30 s.
        HttpConnectionParams.setSoTimeout(httpParams, 60000);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);

        SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Plain sockets serve http on port 80 and the default SSL factory serves https on port
        // 443.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", sslFactory, 443));
        ClientConnectionManager clientConnManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        return new DefaultHttpClient(clientConnManager, httpParams);
    }
}
