/*
 * Asks the upgrade service's default endpoint for version info with the given query parameters,
 * without blocking, and lets UpgradeResponseCallback pass the answer on to the listener.
 */
package tech.cylavik.component.upgrade2;

import java.util.Map;

import tech.cylavik.component.upgrade2.network.UpgradeRequest;

/**
 * 默认升级接口检测版本: GET /cylavik/version/check_upgrade
 */
final class CheckVersionInfoImpl {

    void doCheckVersion(Map<String, String> params, OnUpgradeListener listener) {
        UpgradeRequest.getInstance().getUpgradeService()
                .getUpgradeInfo(params)
                .enqueue(new UpgradeResponseCallback(listener));
    }
}
