/*
 * Drives a status-bar notification for an APK download and, once the download completes, verifies
 * and installs the package. The downloader calls onStart, then onProgress, then onFinish, onCancel
 * or onFailure. Each callback updates shared progress and state fields and is forwarded to an
 * optional delegate listener. onStart builds the notification and starts a one-second ticker that
 * computes speed from the latest percent and redraws the custom view. A receiver bound to the
 * notification's cancel icon asks the upgrade manager to cancel, and the terminal callbacks stop
 * the ticker and unregister that receiver.
 */
package tech.cylavik.component.upgradeview2;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.torsavex.crm.tech.download.DownloadStateListener;
import com.torsavex.crm.tech.utils.android.PackageUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tech.cylavik.component.upgrade2.model.ResultModel;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

/**
 * Notification下载适配器
 */
final class NotificationDownloadListenerImpl implements DownloadStateListener {
    private final static String NOTIFICATION_CHANNEL = "10";
    /**
     * Private broadcast action that the cancel icon's PendingIntent sends and mCancelReceiver
     * listens for, so both sides must use this same string.
     */
    private final static String UPGRADE_NOTIFICATION_CANCEL_ACTION = "com_upgrade_notification_cancel_action";
    private final static String TAG = "upgrade2_debug";

    private NotificationCompat.Builder mNotificationBuilder;
    private NotificationManager mNotificationManager;
    private RemoteViews remoteViews;
    /**
     * Set through setTotalSize and used only for the speed; the size text reads the file size from
     * the upgrade info instead.
     */
    private long mTotalSize;
    /**
     * Estimated bytes done at the previous tick, so each tick can take a one-second difference.
     */
    private long mPreDownloadSize;
    private int mSpeed;
    private int mPercent;
    private Activity mContext;
    private UpgradeViewManager mUpgradeViewManager;
    private UpgradeInfoModel mUpgradeInfo;
    private String mLocalUri;
    private Notification mNotification;
    /**
     * Terminal flags set by onFinish, onFailure and onCancel. The isFinished field is separate
     * from the isFinished() method, which only checks whether mPercent has reached 100.
     */
    private boolean isFinished;
    private boolean isFailure;
    private boolean isCanceled;

    /**
     * Created on each onStart; the terminal callbacks and the cancel broadcast shut it down.
     */
    private ScheduledExecutorService mExecutorService;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the scheduler thread and only posts to the main looper, so the speed fields and the
     * RemoteViews are updated on the main thread.
     */
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: 10 percent of 10485760 bytes is 1048576, and with 0 at the previous
                    // tick the speed becomes 1048576 / 1024 = 1024 KB for that second.
                    long newDownloadSize = (long) ((mPercent / 100f) * mTotalSize);
                    mSpeed = (int) ((newDownloadSize - mPreDownloadSize) / 1024);
                    mPreDownloadSize = newDownloadSize;
                    updateNotification();
                }
            });
        }
    };

    /**
     * Optional delegate for forwarded callbacks; every use is null-checked.
     */
    private DownloadStateListener mDownloadStateListener;

    public void setDownloadStateListener(DownloadStateListener downloadStateListener) {
        this.mDownloadStateListener = downloadStateListener;
    }

    /**
     * Stops the ticker, asks the upgrade manager to cancel the download for this listener, and
     * drops the tap-to-install intent from the builder.
     */
    private BroadcastReceiver mCancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            shutdownService();
            // 取消下载
            mUpgradeViewManager.getUpgradeManager().cancelDownload(NotificationDownloadListenerImpl.this);
            mNotificationBuilder.setContentIntent(null);
        }
    };

    public NotificationDownloadListenerImpl(Activity context,
                                            UpgradeInfoModel upgradeInfoModel,
                                            String localUrl,
                                            UpgradeViewManager upgradeViewManager) {
        mContext = context;
        mUpgradeInfo = upgradeInfoModel;
        mLocalUri = localUrl;
        mUpgradeViewManager = upgradeViewManager;
    }

    @Override
    public void onStart() {
        Log.i(TAG, "notification.onStart()");
        initNotification();
        initService();
        // Resets the percent to 0 before the delegate's onStart, so the delegate sees
        // onProgress(0) first.
        onProgress(0);
        if(mDownloadStateListener != null) {
            mDownloadStateListener.onStart();
        }
    }

    /**
     * Only records and forwards the percent; the next one-second tick redraws the notification.
     */
    @Override
    public void onProgress(int percent) {
        Log.i(TAG, "notification.onProgress(" + percent + ")");
        mPercent = percent;
        if(mDownloadStateListener != null) {
            mDownloadStateListener.onProgress(percent);
        }
    }

    @Override
    public void onFinish(String localUrl) {
        Log.i(TAG, "notification.onFinish(" + localUrl + ")");
        // Sets the field only, so the redraw below uses the finished layout only if the percent
        // already reached 100.
        isFinished = true;
        shutdownService();
        updateNotification();
        // Comes after updateNotification because a finished redraw runs initNotification, which
        // registers the cancel receiver again.
        unregisterCancelReceiver();
        if (!isFailure && !isCanceled) {
            // The file must match the expected MD5 before it is installed and its path stored.
            ResultModel checkResult = mUpgradeViewManager.getUpgradeManager().checkApkValidity(mUpgradeInfo.mMD5, localUrl);
            if (checkResult.mFlag) { // 校验通过
                mUpgradeViewManager.getUpgradeManager().installAPK(mContext, mUpgradeViewManager.getProviderAuthorities(), localUrl);
                mUpgradeViewManager.getUpgradeManager().storeVersionLocalUrl(localUrl);
                if(mDownloadStateListener != null) {
                    mDownloadStateListener.onFinish(localUrl);
                }
            } else {
                // A failed check goes through onFailure with code 606. isFinished is already true
                // there, so the stored path is not cleared.
                onFailure(606, checkResult.mMessage);
            }
        }
    }

    /**
     * Removes notification 1001 and clears the stored path only if onFinish has not run. The
     * delegate is told last.
     */
    @Override
    public void onCancel() {
        Log.i(TAG, "notification.onCancel()");
        isCanceled = true;
        shutdownService();
        unregisterCancelReceiver();
        if(mNotificationManager != null) {
            mNotificationManager.cancel(1001);
        }
        if (!isFinished) {
            mNotificationBuilder.setContentIntent(null);
            mUpgradeViewManager.getUpgradeManager().storeVersionLocalUrl("");
        }
        if(mDownloadStateListener != null) {
            mDownloadStateListener.onCancel();
        }
    }

    /**
     * Mirrors onCancel and adds a toast with the code and message. It runs for downloader errors
     * and for a failed MD5 check in onFinish.
     */
    @Override
    public void onFailure(int errorCode, Object errorMsg) {
        Log.i(TAG, "notification.onFailure(" + errorCode + "," + errorMsg + ")");
        isFailure = true;
        shutdownService();
        unregisterCancelReceiver();
        if(mNotificationManager != null) {
            mNotificationManager.cancel(1001);
        }
        if (!isFinished) {
            mNotificationBuilder.setContentIntent(null);
            mUpgradeViewManager.getUpgradeManager().storeVersionLocalUrl("");
        }
        if(mDownloadStateListener != null) {
            mDownloadStateListener.onFailure(errorCode, errorMsg);
        }
        mUpgradeViewManager.toast(mContext, "升级异常[" + errorCode + "][" + errorMsg + "]");
    }

    @Override
    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    @Override
    public long getTotalSize() {
        return mTotalSize;
    }

    /**
     * The previous scheduler is shut down first, so a repeated onStart leaves one ticker. The
     * first tick runs at once, then every 1000 ms.
     */
    private void initService() {
        shutdownService();
        mExecutorService = Executors.newScheduledThreadPool(1);
        mExecutorService.scheduleAtFixedRate(mUpdateRunnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void shutdownService() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdownNow();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * several terminal paths can call this.
     */
    private void unregisterCancelReceiver() {
        try {
            mContext.unregisterReceiver(mCancelReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    /**
     * Builds and posts notification 1001 in the in-progress or finished layout, as chosen by
     * isFinished(). Any exception is printed and the method returns.
     */
    private void initNotification() {
        try {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, "下载渠道", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.enableVibration(false);
                mNotificationManager.createNotificationChannel(channel);
            }

            Intent intent = PackageUtil.getInstallIntent(mContext, mUpgradeViewManager.getProviderAuthorities(), mLocalUri);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            mNotificationBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL);
            // Tapping opens the install intent only once the percent has reached 100. Before that
            // the notification has no content intent.
            mNotificationBuilder.setContentIntent(isFinished() ? pendingIntent : null)
                    .setSmallIcon(R.drawable.com_upgradeview2_app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.com_upgradeview2_notification_view);
            mNotificationBuilder.setCustomContentView(remoteViews);

            int appIconResId = mUpgradeViewManager.getAppIconResId() > 0 ? mUpgradeViewManager.getAppIconResId() : R.drawable.com_upgradeview2_app_icon;
            remoteViews.setImageViewResource(R.id.iv_upgradeview2_icon, appIconResId);
            // Uses the last path segment of the download URL, so "files/app-2.apk" gives
            // "app-2.apk". With no slash, lastIndexOf returns -1 and the whole string is used.
            String appName = mUpgradeInfo.mDownloadUrl.substring(mUpgradeInfo.mDownloadUrl.lastIndexOf('/') + 1);
            remoteViews.setTextViewText(R.id.tv_upgradeview2_name, appName);
            if (isFinished()) {
                remoteViews.setViewVisibility(R.id.pb_upgradeview2_progress, View.GONE);
            } else {
                remoteViews.setProgressBar(R.id.pb_upgradeview2_progress, 100, 0, false);
            }
            remoteViews.setTextViewText(R.id.tv_upgradeview2_size, getSizeStr());
            remoteViews.setTextViewText(R.id.tv_upgradeview2_speed, getSpeedStr());
            remoteViews.setTextViewText(R.id.tv_upgradeview2_percent, getPercentStr());
            mNotification = mNotificationBuilder.build();
            mNotificationManager.notify(1001, mNotification);


            // 取消下载
            Intent cancelIntent = new Intent(UPGRADE_NOTIFICATION_CANCEL_ACTION);
            PendingIntent cancelPending = PendingIntent.getBroadcast(mContext, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.iv_upgradeview2_cancel, cancelPending);
            IntentFilter cancelFilter = new IntentFilter();
            cancelFilter.addAction(UPGRADE_NOTIFICATION_CANCEL_ACTION);
            // From API 33 a runtime receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mCancelReceiver, cancelFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mCancelReceiver, cancelFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateNotification() {
        try {
            // After a cancel or failure has removed notification 1001, a late tick must not post
            // it again.
            if (isCanceled || isFailure) {
                return;
            }
            // At 100 percent the notification is rebuilt in its finished layout instead of
            // patched.
            if (isFinished()) {
                initNotification();
            } else {
                // Patches remoteViews, the custom view of mNotification, then reposts that same
                // Notification under id 1001.
                if (mNotificationManager != null) {
                    remoteViews.setTextViewText(R.id.tv_upgradeview2_size, getSizeStr());
                    remoteViews.setProgressBar(R.id.pb_upgradeview2_progress, 100, mPercent, false);
                    remoteViews.setTextViewText(R.id.tv_upgradeview2_speed, getSpeedStr());
                    remoteViews.setTextViewText(R.id.tv_upgradeview2_percent, getPercentStr());
                    mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(1001, mNotification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getSizeStr() {
        // For example, 5242880 bytes at 40 percent gives "2.0M/5.0M". The clamp stops a percent
        // above 100 from showing more than the total.
        float totalSize = (mUpgradeInfo.mFileSize / (1024.0f * 1024.0f));
        float newDownloadSize = (mPercent / 100f) * totalSize;
        if (newDownloadSize > totalSize) {
            newDownloadSize = totalSize;
        }
        return String.format("%.1f", newDownloadSize) + "M/" + String.format("%.1f", totalSize) + "M";
    }

    private String getPercentStr() {
        if (isFinished()) {
            return "下载完成，点击安装";
        } else {
            return mPercent + "%";
        }
    }

    private String getSpeedStr() {
        if (isFinished()) {
            return "";
        } else {
            return mSpeed + "KB/S";
        }
    }

    /**
     * Depends on the percent alone, not on the isFinished field that onFinish sets.
     */
    private boolean isFinished() {
        return mPercent >= 100;
    }
}
