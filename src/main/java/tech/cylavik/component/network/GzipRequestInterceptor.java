package tech.cylavik.component.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Compresses request bodies with gzip and says so in {@code Content-Encoding}. Requests without a body,
 * or whose body is already encoded, pass unchanged.
 */
public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        if (original.body() == null || original.header("Content-Encoding") != null) {
            return chain.proceed(original);
        }
        RequestBody gzipped = gzip(original.body());
        Request compressed = original.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(original.method(), gzipped)
                .build();
        return chain.proceed(compressed);
    }

    /** The compressed body, buffered so that its length is known. */
    private static RequestBody gzip(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        BufferedSink sink = Okio.buffer(new GzipSink(buffer));
        body.writeTo(sink);
        sink.close();
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink out) throws IOException {
                out.write(buffer.snapshot());
            }
        };
    }
}
