/*
 * Builds the matching parameters, fetches the app's config with only app_id, and hands the gray
 * versions to GrayUpgradeUtils for matching. On a match it writes the version into the shared
 * builder and starts a fresh UpgradeManager check, which reports to the same listener. Without a
 * match it reports success with no new version. A failed config request goes straight to the
 * listener's onFailure. The builder is state shared with the caller and is changed by a match.
 */
package tech.cylavik.component.upgrade2;

import android.util.Log;

import com.torsavex.crm.tech.utils.android.PackageUtil;

import java.util.HashMap;
import java.util.Map;

import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.fastjson.ResponseCallback;
import tech.cylavik.component.upgrade2.gray.GrayUpgradeUtils;
import tech.cylavik.component.upgrade2.gray.GrayUpgradeVersionModel;
import tech.cylavik.component.upgrade2.model.ConfigModel;
import tech.cylavik.component.upgrade2.network.UpgradeRequest;

/**
 * 灰度升级检测: reads the app's gray config (GET /v2/cylavik/app_configs/get_config), picks the newest
 * gray version whose policies match this app (its app_id and build_version plus the caller's extras),
 * then checks the upgrade with that version as target_version. No matching version: no new version.
 */
final class GrayCheckVersionInfoImpl {

    /**
     * The caller's builder itself is kept, so a match sets mTargetVersion on it and the value
     * stays there for any later use of that builder.
     */
    private final UpgradeManager.Builder mBuilder;

    GrayCheckVersionInfoImpl(UpgradeManager.Builder builder) {
        mBuilder = builder;
    }

    void doCheckVersion(Map<String, String> extras, final OnUpgradeListener listener) {
        // Extras are copied first so that app_id and build_version, put afterwards, override
        // extras with the same keys; for example, an extra build_version=9.9 is replaced by the
        // installed version name.
        final Map<String, String> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        params.put("app_id", String.valueOf(mBuilder.getAppId()));
        params.put("build_version", PackageUtil.getAppVersionName(UpgradeContentProvider.getApplicationContext()));

        // The config query carries only app_id, and the extras serve only for matching policies on
        // the device.
        Map<String, String> query = new HashMap<>();
        query.put("app_id", String.valueOf(mBuilder.getAppId()));
        UpgradeRequest.getInstance().getUpgradeService()
                .getGreyUpgradeInfo(query)
                .enqueue(new ResponseCallback<BaseResponse<ConfigModel>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ConfigModel> response) {
                        // A response without data or without an upgrade section is passed to
                        // getLastGrayVersion as null.
                        ConfigModel config = response.data;
                        GrayUpgradeVersionModel version = GrayUpgradeUtils.getLastGrayVersion(params,
                                config == null ? null : config.upgrade);
                        Log.i(UpgradeManager.TAG, "[grayCheck()] <version=" + (version == null ? null : version.versionName) + ">");
                        // No matching version counts as a successful check with no new version and
                        // null info, not as a failure.
                        if (version == null) {
                            if (listener != null) {
                                listener.onSuccess(false, null);
                            }
                            return;
                        }
                        // The matched name must be on the builder before the new UpgradeManager is
                        // built from it.
                        mBuilder.mTargetVersion = version.versionName;
                        new UpgradeManager(mBuilder).checkVersion(listener);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }
}
