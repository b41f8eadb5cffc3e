/*
 * Drives the upgrade download's progress dialog and the steps after the download ends, forwarding
 * each callback to an optional second listener. onStart shows a dialog that can't be cancelled and
 * starts a once-a-second ticker. onProgress only records the percent; the ticker posts to the main
 * thread to redraw progress, size and speed. onFinish checks the file against the expected MD5,
 * stores its path and installs it. Cancel and failure stop the ticker, close the dialog and clear
 * the stored path unless onFinish already ran, and a later onFinish after either does nothing
 * further.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.torsavex.crm.tech.download.DownloadStateListener;
import com.torsavex.zeus.sdk.rom.RomManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tech.cylavik.component.upgrade2.model.ResultModel;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

final class DialogDownloadListenerImpl implements DownloadStateListener {

    private static final String TAG = "upgrade2_debug";

    private Activity mContext;
    private UpgradeProgressDialog mProgressDialog;
    /**
     * Bound to the main looper, so the dialog updates that the ticker thread posts run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private UpgradeViewManager mUpgradeViewManager;
    private long mTotalSize;
    private int mPercent;

    /**
     * Set by onFinish. It differs from the isFinished() method, which only checks the percent, and
     * it decides whether cancel or failure clears the stored path.
     */
    private boolean isFinished;
    private boolean isFailure;
    private boolean isCanceled;
    private UpgradeInfoModel mUpgradeInfo;
    private ScheduledExecutorService mExecutorService;

    private DownloadStateListener mDownloadStateListener;
    private int mSpeed;
    /**
     * Byte count at the previous tick, used to derive mSpeed.
     */
    private long mPreDownloadSize;

    public DialogDownloadListenerImpl(Activity context, UpgradeInfoModel info, String dir, UpgradeViewManager upgradeViewManager) {
        mProgressDialog = null;
        mUpgradeViewManager = upgradeViewManager;
        mContext = context;
        mUpgradeInfo = info;
    }

    public void setDownloadStateListener(DownloadStateListener listener) {
        mDownloadStateListener = listener;
    }

    @Override
    public void onStart() {
        // Log here is this package's own wrapper class, not android.util.Log.
        Log.i(TAG, "dialog.onStart()");
        mProgressDialog = new UpgradeProgressDialog(mContext);
        mProgressDialog.setMessage("更新中");
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(0);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        mProgressDialog.show();

        initService();
        onProgress(0);

        if (mDownloadStateListener != null) {
            mDownloadStateListener.onStart();
        }
    }

    @Override
    public void onProgress(int percent) {
        this.mPercent = percent;

        if (mDownloadStateListener != null) {
            mDownloadStateListener.onProgress(percent);
        }
    }

    @Override
    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    @Override
    public void onFinish(String filePath) {
        Log.i(TAG, "dialog.onFinish()");
        isFinished = true;
        shutdownService();

        // After an earlier cancel or failure the file is neither checked nor installed, though the
        // ticker has already been stopped above.
        if (isFailure || isCanceled) return;

        ResultModel ret = mUpgradeViewManager.getUpgradeManager().checkApkValidity(mUpgradeInfo.mMD5, filePath);
        if (ret.mFlag) {
            // 记录apk下载成功之后的本地路径
            mUpgradeViewManager.getUpgradeManager().storeVersionLocalUrl(filePath);

            if (mDownloadStateListener != null) {
                mDownloadStateListener.onFinish(filePath);
            }

            // On a ROM with enterprise access the APK installs silently behind a loading dialog.
            // Other devices go through installAPK and then get a force-install dialog if the
            // activity is still alive.
            if (RomManager.getInstance().hasAccessToEnterpriseRom()) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                ProgressDialog.show(mContext, mContext.getString(R.string.install_loading), false);

                mUpgradeViewManager.getUpgradeManager().installAPKWhiteSlient(mContext, filePath);
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                mUpgradeViewManager.getUpgradeManager().installAPK(mContext, mUpgradeViewManager.getProviderAuthorities(), filePath);
                if (mContext != null && !mContext.isFinishing()) {
                    mUpgradeViewManager.showForceInstallDialog(mContext, mUpgradeInfo);
                }
            }
        } else {
            // A failed check is reported as error 606. Because isFinished is already true,
            // onFailure leaves the stored path alone.
            onFailure(606, ret.mMessage);
        }
    }

    @Override
    public void onCancel() {
        Log.i(TAG, "dialog.onCancel()");
        isCanceled = true;
        shutdownService();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // The empty string clears any stored path when the download ended before onFinish.
        if (!isFinished) {
            mUpgradeViewManager.getUpgradeManager().storeVersionLocalUrl("");
        }

        if (mDownloadStateListener != null) {
            mDownloadStateListener.onCancel();
        }

    }

    @Override
    public void onFailure(int errCode, Object e) {
        Log.i(TAG, "dialog.onFailure(" + errCode + ", " + e + ")");
        isFailure = true;
        shutdownService();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (!isFinished) {
            mUpgradeViewManager.getUpgradeManager().storeVersionLocalUrl("");
        }
        if (mDownloadStateListener != null) {
            mDownloadStateListener.onFailure(errCode, e);
        }

        mUpgradeViewManager.toast(mContext, "升级异常[" + errCode + "][" + e + "]");
    }


    private String getSizeStr() {
        // Uses the file size from the upgrade info, not mTotalSize, and converts bytes to MiB. For
        // 10485760 bytes at 35% the text is 3.5M/10.0M. The clamp keeps the downloaded part from
        // exceeding the total.
        float totalSize = mUpgradeInfo.mFileSize / 1048576f;
        float percentDownload = (mPercent / 100.0f) * totalSize;

        if (percentDownload > totalSize) {
            percentDownload = totalSize;
        }

        return String.format("%.1f", percentDownload) + "M/" + String.format("%.1f", totalSize) + "M";
    }

    /**
     * The speed text is blank once the percent reaches 100.
     */
    private String getSpeedStr() {
        if (isFinished()) {
            return "";
        } else {
            return mSpeed + "KB/S";
        }
    }

    private boolean isFinished() {
        return mPercent >= 100;
    }

    @Override
    public long getTotalSize() {
        return mTotalSize;
    }


    private void initService() {
        // Shutting down any earlier executor first keeps repeated onStart calls from running two
        // tickers.
        shutdownService();
        mExecutorService = Executors.newScheduledThreadPool(1);
        // Fires at once, then every 1000 ms at a fixed rate.
        mExecutorService.scheduleAtFixedRate(mUpdateRunnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void shutdownService() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdownNow();
        }
    }

    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Speed is the byte change since the last tick divided by 1024. Ticks are a
                    // second apart, so it reads as KB per second. With mTotalSize 2048000 and the
                    // percent going from 10 to 15, the change is 102400 bytes, giving 100KB/S. It
                    // stays 0 if setTotalSize was never called.
                    long currentDownloadSize = (long) (((float) mPercent / 100) * DialogDownloadListenerImpl.this.mTotalSize);
                    mSpeed = (int) ((currentDownloadSize - DialogDownloadListenerImpl.this.mPreDownloadSize) / 1024);

                    DialogDownloadListenerImpl.this.mPreDownloadSize = currentDownloadSize;
                    if (mProgressDialog != null) {
                        mProgressDialog.setProgress(mPercent);
                        mProgressDialog.setSize(getSizeStr());
                        mProgressDialog.setSpeed(getSpeedStr());
                    }
                }
            });
        }
    };

}
