/*
 * Second download listener that reacts only to cancel and failure. For a forced update it asks
 * UpgradeViewManager to show the upgrade dialog again, passing itself back in as the listener, so
 * each unsuccessful attempt leads to a new prompt. Start, progress, size and finish are ignored,
 * and getTotalSize reports 0.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Activity;
import android.content.DialogInterface;

import com.torsavex.crm.tech.download.DownloadStateListener;

import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

final class DownloadStateListenerImpl implements DownloadStateListener {

    private Activity mActivity;
    private UpgradeInfoModel mUpgradeInfo;

    private DialogInterface.OnDismissListener mOnDismissListener;
    private UpgradeViewManager mUpgradeViewManager;


    public DownloadStateListenerImpl(Activity activity, UpgradeInfoModel info, DialogInterface.OnDismissListener listener, UpgradeViewManager upgradeViewManager) {
        mActivity = activity;
        mUpgradeInfo = info;
        mOnDismissListener = listener;
        mUpgradeViewManager = upgradeViewManager;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void setTotalSize(long totalSize) {

    }

    @Override
    public void onFinish(String filePath) {

    }

    @Override
    public void onCancel() {
        if (mUpgradeInfo != null && mUpgradeInfo.mIsForceUpdate) {
            mUpgradeViewManager.showUpgradeDialogWithLogic(mActivity, mUpgradeInfo, null, mOnDismissListener, this);
        }
    }

    @Override
    public void onFailure(int errCode, Object ex) {
        // Failures are counted for every update, forced or not, before any dialog is reopened.
        mUpgradeViewManager.countFailureCount();
        if (mUpgradeInfo != null && mUpgradeInfo.mIsForceUpdate) {
            mUpgradeViewManager.showUpgradeDialogWithLogic(mActivity, mUpgradeInfo, null, mOnDismissListener, this);
        }


    }

    @Override
    public long getTotalSize() {
        return 0;
    }
}
