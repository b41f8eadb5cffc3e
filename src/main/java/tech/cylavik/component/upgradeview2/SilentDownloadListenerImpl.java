/*
 * Handles a download that shows nothing while it runs: only onFinish acts, the other callbacks are
 * empty and getTotalSize always returns 0. On finish it checks the file's MD5. If the file passes,
 * it stores the path and installs either silently behind a non-cancelable progress dialog, when
 * the ROM grants enterprise access, or through the manager's force-install dialog.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Activity;

import com.torsavex.crm.tech.download.DownloadStateListener;
import com.torsavex.zeus.sdk.rom.RomManager;

import tech.cylavik.component.upgrade2.model.ResultModel;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

/**
 * 静默下载适配器
 */
final class SilentDownloadListenerImpl implements DownloadStateListener {

    private Activity mActivity;
    private UpgradeViewManager mUpgradeViewManager;
    private UpgradeInfoModel mUpgradeInfoModel;

    public SilentDownloadListenerImpl(Activity activity, UpgradeViewManager upgradeViewManager,
                               UpgradeInfoModel upgradeInfoModel) {
        mActivity = activity;
        mUpgradeViewManager = upgradeViewManager;
        mUpgradeInfoModel = upgradeInfoModel;
    }

    @Override
    public void onFinish(String localUrl) {
        // A failed MD5 check ends here with no message and no callback.
        ResultModel checkResult = mUpgradeViewManager.getUpgradeManager().checkApkValidity(mUpgradeInfoModel.mMD5, localUrl);
        if (checkResult.mFlag) {
            mUpgradeViewManager.getUpgradeManager().storeVersionLocalUrl(localUrl);
            if (RomManager.getInstance().hasAccessToEnterpriseRom()) {
                ProgressDialog.show(mActivity, mActivity.getString(R.string.install_loading), false);
                mUpgradeViewManager.getUpgradeManager().installAPKWhiteSlient(mActivity, localUrl);
            } else {
                mUpgradeViewManager.showForceInstallDialog(mActivity, mUpgradeInfoModel);
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure(int errorCode, Object errorMsg) {

    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void setTotalSize(long totalSize) {

    }

    @Override
    public long getTotalSize() {
        return 0;
    }
}
