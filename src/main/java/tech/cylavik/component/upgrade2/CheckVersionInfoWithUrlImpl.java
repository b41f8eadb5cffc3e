package tech.cylavik.component.upgrade2;

import java.util.Map;

import tech.cylavik.component.network.EnvironmentConfig;
import tech.cylavik.component.upgrade2.network.UpgradeRequest;

/**
 * 自定义Url检测版本: the Builder's url, with the same query parameters as the default API.
 */
final class CheckVersionInfoWithUrlImpl {

    private final String mUrl;

    CheckVersionInfoWithUrlImpl(String url) {
        mUrl = url;
    }

    void doCheckVersion(Map<String, String> params, OnUpgradeListener listener) {
        UpgradeRequest.getInstance().getUpgradeService()
                .getUpgradeInfo(EnvironmentConfig.resolve(mUrl), params)
                .enqueue(new UpgradeResponseCallback(listener));
    }
}
