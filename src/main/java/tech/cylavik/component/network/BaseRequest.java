package tech.cylavik.component.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import tech.cylavik.component.network.string.StringOrFastjsonConverterFactory;

/**
 * Base of the app's Retrofit clients. A subclass names its two hosts and may change the converters,
 * call adapters, DNS and interceptors; {@link #createService(Class)} then gives its API.
 * <p>
 * The base URL follows {@link EnvironmentConfig#environment} (ONLINE: the online host, any other: the test
 * host) and goes through the host code {@link EnvironmentConfig#resolve(String)}; so does every request's
 * URL when it is sent (an absolute {@code @Url} too), so under the local-server setting nothing reaches a
 * fixed host.
 */
public abstract class BaseRequest {

    private Retrofit mRetrofit;

    protected abstract String getOnlineBaseUrl();

    protected abstract String getTestBaseUrl();

    /** Converters, in the order Retrofit tries them. Default: String bodies as text, the rest by fastjson. */
    protected List<Converter.Factory> getConverterFactory() {
        List<Converter.Factory> factories = new ArrayList<>();
        factories.add(StringOrFastjsonConverterFactory.create());
        return factories;
    }

    /** Call adapters beside Retrofit's own Call. Default: none. */
    protected List<CallAdapter.Factory> getCallAdapterFactory() {
        return new ArrayList<>();
    }

    protected Dns getDns() {
        return Dns.SYSTEM;
    }

    /** Application interceptors, called in list order on the way out. Default: none. */
    protected List<Interceptor> getInterceptors() {
        return new ArrayList<>();
    }

    /** The host of the current environment, through the host code. */
    private String getBaseUrl() {
        String url = EnvironmentConfig.environment == EnvironmentConfig.Environment.ONLINE
                ? getOnlineBaseUrl() : getTestBaseUrl();
        return EnvironmentConfig.resolve(url);
    }

    protected <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    private synchronized Retrofit getRetrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .dns(getDns())
                    .addInterceptor(new HostInterceptor());
            List<Interceptor> interceptors = getInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    client.addInterceptor(interceptor);
                }
            }
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client.build());
            List<Converter.Factory> converters = getConverterFactory();
            if (converters != null) {
                for (Converter.Factory factory : converters) {
                    builder.addConverterFactory(factory);
                }
            }
            List<CallAdapter.Factory> adapters = getCallAdapterFactory();
            if (adapters != null) {
                for (CallAdapter.Factory factory : adapters) {
                    builder.addCallAdapterFactory(factory);
                }
            }
            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    /** Sends each request to the URL the host code gives for it (unchanged without the setting). */
    static final class HostInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            String resolved = EnvironmentConfig.resolve(url);
            if (resolved != null && !resolved.equals(url)) {
                HttpUrl target = HttpUrl.parse(resolved);
                if (target != null) {
                    request = request.newBuilder().url(target).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
