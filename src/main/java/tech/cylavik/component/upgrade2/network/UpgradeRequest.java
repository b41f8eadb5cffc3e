/*
 * Holds one process-wide UpgradeRequest, built through Singleton.create, that hands out the
 * Retrofit UpgradeApi service. getUpgradeService builds the service with the inherited
 * createService on its first call and returns that same instance afterwards.
 */
package tech.cylavik.component.upgrade2.network;

import com.torsavex.crm.tech.utils.Singleton;

import tech.cylavik.component.network.WuxianRequest;

public class UpgradeRequest extends WuxianRequest {

    private static final Singleton<UpgradeRequest> INSTANCE = new Singleton<UpgradeRequest>() {
        @Override
        protected UpgradeRequest create() {
            return new UpgradeRequest();
        }
    };

    private UpgradeApi mStringApi;

    private UpgradeRequest() {
    }

    public static UpgradeRequest getInstance() {

        return INSTANCE.get();
    }

    public UpgradeApi getUpgradeService() {
        if (mStringApi == null) {
            mStringApi = createService(UpgradeApi.class);
        }

        return mStringApi;
    }
}
