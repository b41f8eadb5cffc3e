/*
 * Wraps UpgradeManager with dialogs, toasts and download listeners to take an app update from the
 * version check to installation. Each check method hands UpgradeManager one of three listener
 * types: Normal only records and forwards the result, Logic records it and may show the confirm
 * dialog, and Silent records it and starts a download with no dialog. On the confirm dialog, OK
 * first tries a local install, then checks the network and the SD card, then starts an online
 * download whose listener depends on whether the update is forced. Settings live in the Builder.
 * mFailureCount, raised through countFailureCount, decides whether later confirm dialogs enable
 * the version URL.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torsavex.crm.tech.download.DownloadStateListener;
import com.torsavex.crm.tech.utils.android.SDCardUtil;
import com.torsavex.crm.tech.utils.encrypt.MD5Util;
import com.torsavex.crm.tech.utils.io.FileUtil;
import com.torsavex.crm.tech.utils.network.NetworkUtil;

import java.io.File;
import java.util.Map;

import tech.cylavik.component.upgrade2.OnUpgradeListener;
import tech.cylavik.component.upgrade2.UpgradeManager;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

public final class UpgradeViewManager {

    /**
     * Log tag used by every Log.i call in this class.
     */
    public static final String TAG = "upgrade2_debug";
    /**
     * Starts at 0 and changes only through countFailureCount; showUpgradeDialog reads it each time
     * a dialog is built.
     */
    private int mFailureCount;
    /**
     * The Builder is kept, not copied, and its style, auto and URL flags are read each time a
     * dialog is built, so setter calls made on the same Builder after build() affect later
     * dialogs.
     */
    private Builder mBuilder;
    private UpgradeManager mUpgradeManager;

    private UpgradeViewManager(Builder builder) {
        mBuilder = builder;
        // App id, auto flag, user id, authorities and URL are passed to UpgradeManager once, here;
        // changing them on the Builder later does not reach this manager.
        mUpgradeManager = new UpgradeManager.Builder()
                .setAppId(mBuilder.mAppId)
                .setIsAuto(mBuilder.mIsAuto)
                .setUserId(mBuilder.mUserId)
                .setProviderAuthorities(mBuilder.mProviderAuthorities)
                .setUrl(mBuilder.mUrl)
                .build();
    }

    public void checkVersion(Activity activity, OnUpgradeListener onUpgradeListener) {
        mUpgradeManager.checkVersion(new NormalUpgradeListenerImpl(activity, onUpgradeListener));
    }

    public void checkGrayVersion(Activity activity, OnUpgradeListener onUpgradeListener,
            Map<String, String> customMap) {
        mUpgradeManager.checkGrayVersion(new NormalUpgradeListenerImpl(activity, onUpgradeListener), customMap);
    }

    /**
     * Unlike checkVersion, a new version found here is downloaded at once with no confirm dialog,
     * and a failed check is ignored.
     */
    public void checkVersionWithSilent(Activity activity, OnUpgradeListener onUpgradeListener) {
        mUpgradeManager.checkVersion(new SilentUpgradeListenerImpl(activity, onUpgradeListener));
    }

    public void checkGrayVersionWithSilent(Activity activity, OnUpgradeListener onUpgradeListener,
            Map<String, String> customMap) {
        mUpgradeManager.checkGrayVersion(new SilentUpgradeListenerImpl(activity, onUpgradeListener), customMap);
    }

    /**
     * With no caller listener, a failed check is shown as a toast built from the failure code and
     * message.
     */
    public void checkVersionWithLogic(Activity activity) {
        mUpgradeManager
                .checkVersion(new LogicUpgradeListenerImpl(activity, null, null, null));
    }

    public void checkVersionWithLogic(Activity activity, OnUpgradeListener onUpgradeListener) {
        mUpgradeManager
                .checkVersion(new LogicUpgradeListenerImpl(activity, onUpgradeListener, null, null));
    }

    public void checkGrayVersionWithLogic(Activity activity, Map<String, String> customMap) {
        mUpgradeManager
                .checkGrayVersion(new LogicUpgradeListenerImpl(activity, null, null, null), customMap);
    }

    public void checkGrayVersionWithLogic(Activity activity, OnUpgradeListener onUpgradeListener,
            Map<String, String> customMap) {
        mUpgradeManager
                .checkGrayVersion(new LogicUpgradeListenerImpl(activity, onUpgradeListener, null, null), customMap);
    }

    public void showUpgradeDialogWithLogic(final Activity activity, final UpgradeInfoModel upgradeInfo,
            final OnButtonClickListener onButtonClickListener,
            final DialogInterface.OnDismissListener onDismissListener, final DownloadStateListener downloadListener) {
        // Does nothing when upgradeInfo is null or no upgrade is needed, so the caller's listeners
        // are never called in that case.
        if (upgradeInfo != null && upgradeInfo.mIsNeedUpgrade) {
            OnButtonClickListener onButtonClick = new OnButtonClickListener() {
                @Override
                public void onOkButtonClick(Dialog dialog, View view) {
                    // The dialog is dismissed first, so re-showing on a failed precheck below
                    // builds a fresh dialog instead of reusing this one.
                    dialog.dismiss();
                    // A local install is tried before any network work; only when it reports true
                    // is the install prompt shown, and then no download starts and the caller's OK
                    // listener is not called.
                    if (doLocalUpgrade(activity)) {
                        showForceInstallDialog(activity, upgradeInfo);
                    } else {
                        if (!NetworkUtil.isNetworkAvailable(activity)) {
                            toast(activity, "网络连接异常，请检查后重试");
                            if (upgradeInfo.mIsForceUpdate) {
                                // For a forced update, the same dialog is shown again with the
                                // same arguments, so the user cannot get past it without a
                                // network; an optional update just ends after the toast.
                                showUpgradeDialogWithLogic(activity, upgradeInfo, onButtonClickListener,
                                        onDismissListener, downloadListener);
                            }
                            return;
                        }
                        if (!SDCardUtil.isSdcardAvailable()) {
                            toast(activity, "SD卡状态异常，请检查后重试");
                            if (upgradeInfo.mIsForceUpdate) {
                                showUpgradeDialogWithLogic(activity, upgradeInfo, onButtonClickListener,
                                        onDismissListener, downloadListener);
                            }
                            return;
                        }
                        // The download starts before the caller's OK listener runs, so that
                        // listener sees a download already in progress.
                        doOnlineUpgrade(activity, upgradeInfo, downloadListener);
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onOkButtonClick(dialog, view);
                        }
                    }
                }

                @Override
                public void onCancelButtonClick(Dialog dialog, View view) {
                    // Cancels by the same downloadListener that doOnlineUpgrade registered with
                    // the download, then forwards the click.
                    cancelUpgradeVersion(downloadListener);
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onCancelButtonClick(dialog, view);
                    }
                }
            };
            OnCheckChangedListener onCheckedChangeListener = new OnCheckChangedListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {
                    // The checkbox state is stored as the "don't notify" flag that
                    // isVersionNotifyDisabled later reads.
                    mUpgradeManager.storeVersionNotifyDisableData(isChecked);
                }
            };
            showUpgradeDialog(activity, upgradeInfo, onButtonClick, onDismissListener, onCheckedChangeListener);
        }
    }

    public boolean doLocalUpgrade(Activity activity) {
        return mUpgradeManager.checkLocalVersionAndInstall(activity);
    }

    public void doOnlineUpgrade(Activity activity, UpgradeInfoModel upgradeInfo,
            DownloadStateListener downloadListener) {
        // Skips silently when there is no download URL; no listener is told.
        if (null != upgradeInfo && !TextUtils.isEmpty(upgradeInfo.mDownloadUrl)) {
            DownloadStateListener downloadStateListener;
            // The current time in milliseconds is hashed with the URL, so two calls for the same
            // URL at different times give different names and a new file each time, never
            // overwriting an earlier download.
            String apkName = MD5Util.toMD5(upgradeInfo.mDownloadUrl + System.currentTimeMillis()) + ".apk";
            String absolutePath = FileUtil.formatFilePath(SDCardUtil.getStorageDirPath()
                    + File.separator + "cylavik" + File.separator + "upgrade2" + File.separator + apkName);
            // A forced update reports progress through a dialog listener and an optional one
            // through a notification listener; in both, the caller's listener is chained behind
            // the internal one.
            if (upgradeInfo.mIsForceUpdate) {
                downloadStateListener = new DialogDownloadListenerImpl(activity, upgradeInfo, absolutePath, this);
                ((DialogDownloadListenerImpl) downloadStateListener).setDownloadStateListener(downloadListener);
            } else {
                downloadStateListener = new NotificationDownloadListenerImpl(activity, upgradeInfo,
                        absolutePath, this);
                ((NotificationDownloadListenerImpl) downloadStateListener)
                        .setDownloadStateListener(downloadListener);
            }
            // The expected size comes from the server's model, not from the download response.
            downloadStateListener.setTotalSize(upgradeInfo.mFileSize);
            Log.i(TAG,
                    "inUri=" + upgradeInfo.mDownloadUrl
                            + ", outUri=" + absolutePath
                            + ", totalSize=" + downloadStateListener.getTotalSize());
            mUpgradeManager.download(activity, upgradeInfo.mDownloadUrl, absolutePath, downloadStateListener);
        }
    }

    public void cancelUpgradeVersion(DownloadStateListener downloadListener) {
        mUpgradeManager.cancelDownload(downloadListener);
    }

    public boolean isNewVersionNotifyDisabled() {
        return mUpgradeManager.isVersionNotifyDisabled();
    }

    public void resetVersionData() {
        mUpgradeManager.clearLocalVersionData();
    }

    public void showUpgradeDialog(
            final Activity activity,
            final UpgradeInfoModel upgradeInfo,
            final OnButtonClickListener onButtonClick,
            final DialogInterface.OnDismissListener onDismissListener,
            final OnCheckChangedListener onCheckedChangeListener
    ) {
        // Returns without showing anything if the activity is gone or going, since showing a
        // dialog on such an activity would fail.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("发现新版本：");
        sb.append(upgradeInfo.mUpdateVersion);
        String title = sb.toString();
        String message = upgradeInfo.mUpdateText;
        // Pre-checked only for an optional update in auto mode: force=false and auto=true gives
        // true; force=true gives false, and the checkbox is hidden by the next line anyway.
        boolean isChecked = !upgradeInfo.mIsForceUpdate && mBuilder.mIsAuto;
        boolean isShowSelectView = !upgradeInfo.mIsForceUpdate;
        UpgradeConfirmDialog dialog = new UpgradeConfirmDialog(activity, title, message, onButtonClick, isShowSelectView, isChecked);
        dialog.setOKButtonText("去更新");
        dialog.setCancelButtonText("取消");
        // Neither a touch outside nor the back key closes it, so the user must pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitleBackground(mBuilder.mDialogTitleBgResId);
        dialog.setTitleTextColor(mBuilder.mDialogTitleTextColor);
        dialog.setButtonTextColor(mBuilder.mDialogButtonTextColor);
        dialog.setButtonBackground(mBuilder.mDialogButtonBgResId);
        // 设置监听器
        dialog.setOnDismissListener(onDismissListener);
        dialog.setOnCheckChangeListener(onCheckedChangeListener);
        // The version URL is enabled only once the builder allows it and at least two failures
        // were counted: after two countFailureCount calls, mFailureCount is 2 and the next dialog
        // enables the URL; with one failure it stays disabled.
        if (mBuilder.mEnableUrl && mFailureCount >= 2) {
            dialog.setEnableUrl(true, upgradeInfo.getVersionUrl());
        } else {
            dialog.setEnableUrl(false, upgradeInfo.getVersionUrl());
        }
        dialog.show();
    }

    public void showForceInstallDialog(
            final Activity activity,
            final UpgradeInfoModel upgradeInfo
    ) {
        OnButtonClickListener onButtonClick = new OnButtonClickListener() {
            @Override
            public void onOkButtonClick(Dialog dialog, View view) {
                // Tries the local install again; if it reports false, the whole check runs again
                // through checkVersionWithLogic, which may show the confirm dialog anew.
                if (!doLocalUpgrade(activity)) {
                    checkVersionWithLogic(activity);
                }
            }

            @Override
            public void onCancelButtonClick(Dialog dialog, View view) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // The checkbox is hidden for a forced update; its initial state is always false here.
        boolean isShowSelectView = !upgradeInfo.mIsForceUpdate;
        UpgradeConfirmDialog dialog = new UpgradeConfirmDialog(activity, "更新完成", "尚未安装应用", onButtonClick, isShowSelectView, false);
        dialog.setOKButtonText("去安装");
        // A forced update gets no cancel text and cannot be dismissed by back or an outside touch;
        // an optional one can be closed both ways.
        if (upgradeInfo.mIsForceUpdate) {
            // 大升级
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            // 小升级
            dialog.setCancelButtonText("取消");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnDismissListener(null);
        dialog.setOnCheckChangeListener(null);
        // Passes false, and the OK handler above never dismisses, so a forced update keeps this
        // prompt up while the install is retried.
        dialog.setIsDismissAfterClick(false);
        dialog.setTitleBackground(mBuilder.mDialogTitleBgResId);
        dialog.setTitleTextColor(mBuilder.mDialogTitleTextColor);
        dialog.setButtonTextColor(mBuilder.mDialogButtonTextColor);
        dialog.setButtonBackground(mBuilder.mDialogButtonBgResId);
        dialog.show();
    }

    protected void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    protected int getAppIconResId() {
        return mBuilder.mAppIconResId;
    }

    protected String getProviderAuthorities() {
        return mBuilder.mProviderAuthorities;
    }

    /**
     * Raising this to 2 or more enables the version URL in later confirm dialogs when the builder
     * allows it.
     */
    protected void countFailureCount() {
        mFailureCount += 1;
    }

    protected UpgradeManager getUpgradeManager() {
        return mUpgradeManager;
    }

    public static final class Builder {

        private int mAppId;
        public String mUserId;
        private String mProviderAuthorities;
        private String mUrl;
        private boolean mIsAuto;
        private boolean mEnableUrl;
        private int mAppIconResId;
        // 样式
        private int mDialogTitleBgResId;
        private int mDialogButtonBgResId;
        private int mDialogTitleTextColor;
        private int mDialogButtonTextColor;

        public Builder setIsAuto(boolean isAuto) {
            mIsAuto = isAuto;
            return this;
        }

        public Builder setAppId(int appId) {
            mAppId = appId;
            return this;
        }

        @Deprecated
        public Builder setUserId(String userId) {
            mUserId = userId;
            return this;
        }

        /**
         * The second value is stored as the button text colour that showUpgradeDialog applies;
         * unset style values stay 0.
         */
        public Builder setDialogButtonStyle(int bgResId, int colorResId) {
            mDialogButtonBgResId = bgResId;
            mDialogButtonTextColor = colorResId;
            return this;
        }

        public Builder setDialogTitleStyle(int bgResId, int colorResId) {
            mDialogTitleBgResId = bgResId;
            mDialogTitleTextColor = colorResId;
            return this;
        }

        public Builder setAppIconResId(int appIconResId) {
            mAppIconResId = appIconResId;
            return this;
        }

        public Builder setEnableUrl(boolean enableUrl) {
            mEnableUrl = enableUrl;
            return this;
        }

        public Builder setProviderAuthorities(String providerAuthorities) {
            mProviderAuthorities = providerAuthorities;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        public UpgradeViewManager build() {
            // Rejects every non-positive id: both 0 and -5 throw.
            if (mAppId <= 0) {
                throw new IllegalArgumentException("appId must be not zero");
            }
            // Null and empty strings both throw, since TextUtils.isEmpty is true for each.
            if (TextUtils.isEmpty(mProviderAuthorities)) {
                throw new NullPointerException("providerAuthorities must be not null");
            }
            return new UpgradeViewManager(this);
        }
    }

    /**
     * Used by checkVersion and checkGrayVersion: it records the result and forwards it but shows
     * no dialog.
     */
    private class NormalUpgradeListenerImpl implements OnUpgradeListener {

        private Activity mActivity;
        private OnUpgradeListener mOnUpgradeListener;

        public NormalUpgradeListenerImpl(Activity activity, OnUpgradeListener onUpgradeListener) {
            mActivity = activity;
            mOnUpgradeListener = onUpgradeListener;
        }

        @Override
        public void onSuccess(boolean hasNewVersion, UpgradeInfoModel model) {
            // Version data is stored only when a newer version exists, and before the caller is
            // told.
            if (hasNewVersion) {
                mUpgradeManager.storeVersionNotifyData(model, mBuilder.mIsAuto);
            }
            if (mOnUpgradeListener != null) {
                mOnUpgradeListener.onSuccess(hasNewVersion, model);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (mOnUpgradeListener != null) {
                mOnUpgradeListener.onFailure(code, msg);
            } else {
                // With no caller listener, the failure is shown as a toast built from the string
                // resource with the code and message.
                toast(mActivity, mActivity.getString(R.string.check_version_error, String.valueOf(code), msg));
            }
        }
    }

    /**
     * Used by the checkVersionWithLogic overloads, which always pass null button and dismiss
     * listeners.
     */
    private class LogicUpgradeListenerImpl implements OnUpgradeListener {

        private Activity activity;
        private OnUpgradeListener upgradeListener;
        private OnButtonClickListener buttonClickListener;
        private DialogInterface.OnDismissListener dismissListener;

        private LogicUpgradeListenerImpl(
                Activity activity,
                OnUpgradeListener upgradeListener,
                OnButtonClickListener buttonClickListener,
                DialogInterface.OnDismissListener dismissListener
        ) {
            this.activity = activity;
            this.upgradeListener = upgradeListener;
            this.buttonClickListener = buttonClickListener;
            this.dismissListener = dismissListener;
        }

        @Override
        public void onSuccess(boolean hasNewVersion, UpgradeInfoModel model) {
            Log.i(TAG, "[checkVersionWithLogic()] <hasNewVersion=" + hasNewVersion + ", info=" + model + ">");
            if (hasNewVersion) {
                // Created once per result and passed both to the dialog's download and to its
                // cancel, so cancelling targets this same listener.
                DownloadStateListenerImpl downloadListener = new DownloadStateListenerImpl(activity, model,
                        dismissListener, UpgradeViewManager.this);
                mUpgradeManager.storeVersionNotifyData(model, mBuilder.mIsAuto);//存储数据
                boolean isVersionNotifyDisabled = mUpgradeManager.isVersionNotifyDisabled();
                // Equivalent to !auto || !disabled: auto=false always shows; auto=true shows only
                // when the user has not turned notices off.
                if (!mBuilder.mIsAuto || (mBuilder.mIsAuto && !isVersionNotifyDisabled)) {
                    showUpgradeDialogWithLogic(activity, model, buttonClickListener,
                            new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dismissListener != null) {
                                dismissListener.onDismiss(dialog);
                            }
                        }
                    }, downloadListener);
                }
            }
            // The caller gets the result whether or not a dialog was shown, including when there
            // is no new version.
            if (upgradeListener != null) {
                upgradeListener.onSuccess(hasNewVersion, model);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (upgradeListener != null) {
                upgradeListener.onFailure(code, msg);
            } else {
                toast(activity, activity.getString(R.string.check_version_error, String.valueOf(code), msg));
            }
        }
    }

    /**
     * Used by the silent check methods: a new version is recorded, reported and downloaded at once
     * with no prompt.
     */
    private class SilentUpgradeListenerImpl implements OnUpgradeListener {

        private Activity activity;
        private OnUpgradeListener upgradeListener;

        public SilentUpgradeListenerImpl(Activity activity, OnUpgradeListener upgradeListener) {
            this.activity = activity;
            this.upgradeListener = upgradeListener;
        }

        @Override
        public void onSuccess(boolean hasNewVersion, UpgradeInfoModel model) {
            if (hasNewVersion) {
                mUpgradeManager.storeVersionNotifyData(model, mBuilder.mIsAuto);
                // The caller is told only when a newer version exists, and before the download
                // starts; with no new version nothing is called.
                if (upgradeListener != null) {
                    upgradeListener.onSuccess(hasNewVersion, model);
                }
                String apkName = MD5Util.toMD5(model.mDownloadUrl + System.currentTimeMillis()) + ".apk";
                String absolutePath = FileUtil.formatFilePath(SDCardUtil.getStorageDirPath()
                        + File.separator + "cylavik" + File.separator + "upgrade2" + File.separator + apkName);
                Log.i(TAG,
                        "inUri=" + model.mDownloadUrl
                                + ", outUri=" + absolutePath
                                + ", totalSize=" + model.mFileSize);
                // Progress goes only to this internal listener; the caller's listener gets no
                // download callbacks.
                DownloadStateListener downloadListener = new SilentDownloadListenerImpl(activity, UpgradeViewManager.this, model);
                mUpgradeManager.download(activity, model.mDownloadUrl, absolutePath, downloadListener);
            }
        }

        /**
         * Failures are dropped: there is no toast, and the caller's listener is not called.
         */
        @Override
        public void onFailure(int code, String msg) {
            // DO NOTHING
        }
    }
}
