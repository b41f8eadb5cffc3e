package tech.cylavik.component.upgrade2;

import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

/**
 * 版本检测结果回调
 */
public interface OnUpgradeListener {

    /**
     * @param hasNewVersion the server reports a version to upgrade to
     * @param info          the version's details, or null when the server sent none
     */
    void onSuccess(boolean hasNewVersion, UpgradeInfoModel info);

    void onFailure(int code, String message);
}
