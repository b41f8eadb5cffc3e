package tech.cylavik.component.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Retrofit client of the mobile platform's API server (upgrade check, gray config). Answers are read as
 * {@code BaseResponse} through fastjson (the default converters).
 */
public class WuxianRequest extends BaseRequest {

    @Override
    protected String getOnlineBaseUrl() {
        return "https://wuxian.app.example";
    }

    @Override
    protected String getTestBaseUrl() {
        return "https://wuxian-test.app.example";
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new LogInterceptor());
        return interceptors;
    }
}
