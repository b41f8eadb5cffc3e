/*
 * Checks a server for a newer app version, caches the answer and notification bookkeeping in one
 * private SharedPreferences file, downloads the APK, verifies its MD5 and installs it.
 * checkVersion builds request parameters from the Builder and picks a custom-URL or default
 * checker. It wraps the caller's listener in MyOnUpgradeListener, which reconciles the online
 * result with the cached one before posting it to the main thread. The store, clear and get
 * methods all share the "_v1" keys in that file, and getLocalVersionInfo merges the cached JSON
 * with those counters. Installs run on background threads and read the provider authorities from
 * the current Builder.
 */
package tech.cylavik.component.upgrade2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torsavex.crm.tech.download.DownloadController;
import com.torsavex.crm.tech.download.DownloadStateListener;
import com.torsavex.crm.tech.utils.android.PackageUtil;
import com.torsavex.crm.tech.utils.android.SPUtil;
import com.torsavex.crm.tech.utils.encrypt.MD5Util;
import com.torsavex.zeus.sdk.rom.RomManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tech.cylavik.component.upgrade2.model.ResultModel;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

/**
 * <p>
 * 升级管理类</p>
 */
public final class UpgradeManager {
    public static final String TAG = "upgrade2_debug";
    private static final String UPGRADE_PREF_FILE_NAME = "upgrade_pref";
    /**
     * Backed by the "upgrade_pref" file; it holds every cached version key read and written below.
     */
    private SharedPreferences mPreferences;
    /**
     * Stays null after the package-private constructor until the two-argument checkVersion assigns
     * one.
     */
    private Builder mBuilder;
    private DownloadController mDownloadController;
    public static final String UPGRADE_APK_PATH = "/cylavik/upgrade2/";
    public static final String UPGRADE_APK_FILE_SUFFIX = ".apk";
    public static final int UPGRADE_NOTIFICATION_ID = 1001;

    public UpgradeManager(Builder builder) {
        mBuilder = builder;
        init();
    }

    /*package*/UpgradeManager() {
        // Leaves mBuilder null, so a Builder must be supplied through checkVersion(listener,
        // builder) before anything that reads it.
        init();
    }

    private void init() {
        mDownloadController = new DownloadController();
        // Relies on UpgradeContentProvider already holding an application context when any manager
        // is constructed.
        mPreferences = SPUtil.getInstance(UpgradeContentProvider.getApplicationContext(), UPGRADE_PREF_FILE_NAME).getSharedPreferences();
    }

    public void checkVersion(OnUpgradeListener listener) {
        checkVersion(listener, mBuilder);
    }

    void checkVersion(OnUpgradeListener listener, Builder builder) {
        // An invalid builder only logs and returns, so the listener is never called in this case.
        if (builder == null || builder.mAppId <= 0) {
            errorLog("[ERROR] {checkVersion} <appId is invalid.>");
            return;
        }

        // Replaces the stored builder, so later installs and parameter building use this one.
        mBuilder = builder;
        // Both branches send the same parameters and wrap the listener with the builder's auto
        // flag, so every result passes through the cache reconciliation in MyOnUpgradeListener.
        if (!TextUtils.isEmpty(mBuilder.getUrl())) {
            new CheckVersionInfoWithUrlImpl(mBuilder.getUrl()).doCheckVersion(packageParams(), new MyOnUpgradeListener(listener, mBuilder.mIsAuto));
        } else {
            new CheckVersionInfoImpl().doCheckVersion(packageParams(), new MyOnUpgradeListener(listener, mBuilder.mIsAuto));
        }
    }

    public void checkGrayVersion(OnUpgradeListener listener, Map<String, String> extras) {
        if (mBuilder == null || mBuilder.mAppId <= 0) {
            errorLog("[ERROR] {checkVersion} <appId is invalid.>");
            return;
        }
        // The caller's listener is passed straight through: gray results are neither cached here
        // nor posted to the main thread by this class.
        new GrayCheckVersionInfoImpl(mBuilder).doCheckVersion(extras, listener);
    }

    private Map<String, String> packageParams() {
        Map<String, String> params = new HashMap<>();
        Context context = UpgradeContentProvider.getApplicationContext();
        params.put("build_version", TextUtils.isEmpty(mBuilder.mBuildVersion) ? PackageUtil.getAppVersionName(context) : mBuilder.mBuildVersion);
        params.put("app_id", String.valueOf(mBuilder.mAppId));
        if (!TextUtils.isEmpty(mBuilder.mUserId)) {
            params.put("user_id", mBuilder.mUserId);
        }
        if (!TextUtils.isEmpty(mBuilder.mTargetVersion)) {
            params.put("target_version", mBuilder.mTargetVersion);
        }
        return params;
    }

    private boolean checkLocalVersionInfo(Context context) {
        UpgradeInfoModel info = getLocalVersionInfo();
        Log.d(TAG, "[checkLocalUpgradeVersionInfo()] <info=" + info + ">");
        if (!info.mIsNeedUpgrade) {
            return false;
        }
        if (TextUtils.isEmpty(info.mDownloadUrl)) {
            return false;
        }

        if (TextUtils.isEmpty(info.mUpdateVersion)) {
            return false;
        }
        String versionName = formatVersionName(info.mUpdateVersion);
        String curVersionName = formatVersionName(PackageUtil.getAppVersionName(context));
        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(curVersionName)) {
            String[] vArray = versionName.split("\\.");
            String[] cvArray = curVersionName.split("\\.");
            if (vArray.length < 3 || cvArray.length < 3) {
                return false;
            }
            // Compares only as many parts as both names share.
            int maxLen = Math.min(vArray.length, cvArray.length);
            for (int i = 0; i < maxLen; i++) {
                try {
                    int v = Integer.parseInt(vArray[i]);
                    int cv = Integer.parseInt(cvArray[i]);
                    if (v < cv) {
                        return false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, "[checkLocalUpgradeVersionInfo()] <versionName=" + versionName + ", curVersionName=" + curVersionName + ">");
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private String formatVersionName(String versionName) {
        String pattern = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(versionName);
        if (m.find()) {
            return m.group();
        }
        Log.d(TAG, "[ERROR_VERSION_NAME] <versionName=" + versionName + ">");
        return "";
    }

    /**
     * Writes check type 0 for an automatic check and 1 for a manual one, plus the raw JSON. The
     * notification counters are left alone, so callers clear them first. commit() writes
     * synchronously, and any exception is swallowed after printing.
     */
    private void storeVersionInfo(UpgradeInfoModel info, boolean isAuto) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            if (isAuto) {
                editor.putInt("new_version_check_type_v1", 0);
            } else {
                editor.putInt("new_version_check_type_v1", 1);
            }
            editor.putString("new_version_info_v1", info.getJSONStr());
            editor.commit();
            Log.d(TAG, "[storeVersionInfo()] <isAuto=" + isAuto + ", info=" + info + ">");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one shown notification. It bumps the count by one (2 becomes 3), sets the last time
     * to now, and sets the first time only while the first-notify flag is still false. That flag
     * stays true until clearLocalVersionData resets it.
     */
    public void storeVersionNotifyData(UpgradeInfoModel info, boolean isAuto) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString("new_version_info_v1", info.getJSONStr());
            editor.putLong("new_version_last_notify_time_v1", System.currentTimeMillis());
            editor.putInt("new_version_notify_times_v1", mPreferences.getInt("new_version_notify_times_v1", 0) + 1);
            if (!mPreferences.getBoolean("new_version_is_first_notify_v1", false)) {
                editor.putBoolean("new_version_is_first_notify_v1", true);
                editor.putLong("new_version_first_notify_time_v1", System.currentTimeMillis());
            }
            editor.putInt("new_version_check_type_v1", isAuto ? 0 : 1);
            editor.commit();
            Log.d(TAG, "[storeVersionNotifyData()] <isAuto=" + isAuto + ", info=" + info + ">");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag written here is read back by isVersionNotifyDisabled and getLocalVersionInfo.
     */
    public void storeVersionNotifyDisableData(boolean notifyDisabled) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("new_version_notify_disabled_v1", notifyDisabled);
            editor.commit();
            Log.d(TAG, "[clearLocalVersionData()] <notifyDisabled=" + notifyDisabled + ">");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the downloaded APK path; checkLocalVersionAndInstall later reads it back through
     * getLocalVersionInfo.
     */
    public void storeVersionLocalUrl(String localUrl) {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString("new_version_local_url_v1", localUrl);
            editor.commit();
            Log.d(TAG, "[storeVersionLocalUrl()] <localUrl=" + localUrl + ">");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets each key to the same default getLocalVersionInfo uses for a missing key, so a cleared
     * cache reads like one never written.
     */
    public void clearLocalVersionData() {
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong("new_version_last_notify_time_v1", -1);
            editor.putBoolean("new_version_is_first_notify_v1", false);
            editor.putLong("new_version_first_notify_time_v1", -1);
            editor.putInt("new_version_notify_times_v1", 0);
            editor.putBoolean("new_version_notify_disabled_v1", false);
            editor.putInt("new_version_check_type_v1", -1);
            editor.putString("new_version_info_v1", "");
            editor.putString("new_version_local_url_v1", "");
            editor.commit();
            Log.d(TAG, "[clearLocalVersionData()]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. Empty or unparsable JSON yields a default model, and the bookkeeping
     * keys are still copied onto it.
     */
    public UpgradeInfoModel getLocalVersionInfo() {
        String jsonStr = mPreferences.getString("new_version_info_v1", "");
        UpgradeInfoModel info = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                info = JSON.parseObject(jsonStr, UpgradeInfoModel.class);
            } catch (Exception e) {
                Log.d(TAG, "[getLocalVersionInfo()] -Error- " + jsonStr);
            }
        }
        if (info == null) {
            info = new UpgradeInfoModel();
        }
        // Keeps the raw string, so the model can be stored again unchanged through getJSONStr.
        info.setJSONStr(jsonStr);
        info.setLocalUrl(mPreferences.getString("new_version_local_url_v1", ""));
        info.setCheckType(mPreferences.getInt("new_version_check_type_v1", -1));
        info.setFirstNotifyTime(mPreferences.getLong("new_version_first_notify_time_v1", -1));
        info.setLastNotifyTime(mPreferences.getLong("new_version_last_notify_time_v1", -1));
        info.setNotifyTimes(mPreferences.getInt("new_version_notify_times_v1", 0));
        info.setIsFirstNotify(mPreferences.getBoolean("new_version_is_first_notify_v1", false));
        info.setIsNotifyDisabled(mPreferences.getBoolean("new_version_notify_disabled_v1", false));
        Log.d(TAG, "[getLocalVersionInfo()] <info=" + info + ">");
        return info;
    }

    public boolean isVersionNotifyDisabled() {
        return mPreferences.getBoolean("new_version_notify_disabled_v1", false);
    }

    /**
     * Delegates to the single controller created in init, which cancelDownload also uses.
     */
    public void download(Context context, String url, String localPath, DownloadStateListener listener) {
        mDownloadController.download(context, url, localPath, listener);
    }

    /**
     * 取消下载
     */
    public void cancelDownload(DownloadStateListener listener) {
        mDownloadController.cancelDownload(listener);
    }

    /**
     * Returns at once; installNormal runs on a named worker thread and its result is only logged,
     * so callers never learn whether installation succeeded.
     */
    public void installAPK(final Context context, final String authorities, final String apkPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = PackageUtil.installNormal(context, authorities, apkPath);
                Log.d(TAG, "[installAPK()] <" + (success ? "INSTALL_SUCCEEDED" : "INSTALL_FAILURE") + ", apkPath=" + apkPath + ">");
            }
        }, "upgrade_install_apk").start();
    }

    /**
     * On a ROM where RomManager reports enterprise access it installs through RomManager.
     * Otherwise it falls back to installAPK, which starts a second thread and needs mBuilder to be
     * set.
     */
    public void installAPKWhiteSlient(final Context context, final String apkPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (RomManager.getInstance().hasAccessToEnterpriseRom()) {
                    RomManager.getInstance().installPackage(context, apkPath);
                } else {
                    installAPK(context, mBuilder.getProviderAuthorities(), apkPath);
                }
            }
        }, "upgrade_install_apk").start();
    }

    /**
     * Returns true once an install has been started, not when it finishes. An empty cached path
     * makes isFile() false, so it returns false.
     */
    public boolean checkLocalVersionAndInstall(Context context) {
        UpgradeInfoModel localInfo = getLocalVersionInfo();
        File localFile = new File(localInfo.getLocalUrl());
        if (localFile.isFile() && localFile.exists() && localFile.canRead()) {
            installAPK(context, mBuilder.getProviderAuthorities(), localInfo.getLocalUrl());
            return true;
        } else {
            return false;
        }
    }

    public static void errorLog(String message) {
        Log.e(TAG, message);
    }

    /**
     * mFlag is set true only when no MD5 is given or the file hash matches it, ignoring case. Each
     * other path sets only mMessage.
     */
    public ResultModel checkApkValidity(String originMD5, String localPath) {
        ResultModel resultModel = new ResultModel();
        if (TextUtils.isEmpty(localPath)) {
            resultModel.mMessage = "local path is empty";
            return resultModel;
        }

        File apkFile = new File(localPath);
        if (!apkFile.exists()) {
            resultModel.mMessage = "local File is not exist {" + localPath + "}";
            return resultModel;
        }

        // An empty expected MD5 skips hashing and counts as valid, provided the file exists.
        if (TextUtils.isEmpty(originMD5)) {
            resultModel.mFlag = true;
            resultModel.mMessage = "md5 string is empty";
            return resultModel;
        }

        try {
            String fileMD5= MD5Util.toFileMD5(localPath);
            Log.d(TAG, "[checkApkValidity()] <originMD5=" + originMD5 + ", fileMD5=" + fileMD5 + ", flag=" + originMD5.equalsIgnoreCase(fileMD5) + ">");
            if (originMD5.equalsIgnoreCase(fileMD5)) {
                resultModel.mFlag = true;
                resultModel.mMessage = "md5 validate success";
            } else {
                resultModel.mMessage = "md5 validate failure {origin=" + originMD5 + ", file=" + fileMD5 + "}";
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            resultModel.mMessage = e.getMessage();
        }
        return resultModel;
    }

    /**
     * Wraps the caller's listener so each online check updates the cache before the caller sees
     * it.
     */
    private class MyOnUpgradeListener implements OnUpgradeListener {
        private OnUpgradeListener mListener;
        private boolean isAuto;

        public MyOnUpgradeListener(OnUpgradeListener listener, boolean isAuto) {
            mListener = listener;
            this.isAuto = isAuto;
        }

        @Override
        public void onSuccess(final boolean hasNewVersion, UpgradeInfoModel info) {
            if (info != null) {
                Log.d(TAG, "[checkOnlineVersion()] <newVersion=" + hasNewVersion + ", info=" + info + ">");
            }

            UpgradeInfoModel localInfo = getLocalVersionInfo();

            String localUpdateVersion = localInfo.mUpdateVersion;
            String onlineUpdateVersion = info == null ? "" : info.mUpdateVersion;
            if (hasNewVersion) {
                if (!TextUtils.isEmpty(localUpdateVersion) && localUpdateVersion.equalsIgnoreCase(onlineUpdateVersion)) {
                    // version info is not change
                    info = localInfo;
                }  else {
                    clearLocalVersionData();
                    storeVersionInfo(info, isAuto);
                }
            } else {
                clearLocalVersionData();
            }

            // A final copy is needed because info may be reassigned above and the Runnable must
            // capture it.
            final UpgradeInfoModel infoTemp = info;
            // Success is always delivered on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onSuccess(hasNewVersion, infoTemp);
                    }
                }
            });
        }

        @Override
        public void onFailure(int code, String message) {
            // Failure is forwarded on the calling thread, without a post to the main thread.
            if (mListener != null) {
                mListener.onFailure(code, message);
            }
        }
    }

    /**
     * Collects check settings. build() rejects an appId not above zero and empty provider
     * authorities.
     */
    public static final class Builder {

        private String mBuildVersion;
        private String mUserId;
        private String mUrl;
        private String mProviderAuthorities;
        protected String mTargetVersion;
        private int mAppId;
        /**
         * Defaults to true, which stores check type 0.
         */
        private boolean mIsAuto = true;

        /**
         * optional
         * @param mIsAuto 自动检测版本更新，默认为true
         */
        public Builder setIsAuto(boolean mIsAuto) {
            this.mIsAuto = mIsAuto;
            return this;
        }

        /**
         * optional
         * @param buildVersion 为空时使用当前应用的版本名
         */
        public Builder setBuildVersion(String buildVersion) {
            mBuildVersion = buildVersion;
            return this;
        }

        @Deprecated
        public Builder setUserId(String userId) {
            mUserId = userId;
            return this;
        }

        /**
         * required
         */
        public Builder setAppId(int appId) {
            mAppId = appId;
            return this;
        }

        public int getAppId() {
            return mAppId;
        }

        /**
         * 设置自定义升级接口Url
         * @param url 会自动加上接口所需的参数
         */
        public Builder setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public String getUrl() {
            return this.mUrl;
        }

        /**
         * required, 安装APK时使用
         * @param providerAuthorities 与调用方在AndroidManifest中定义的FileProvider的android:authorities对应
         */
        public Builder setProviderAuthorities(String providerAuthorities) {
            this.mProviderAuthorities = providerAuthorities;
            return this;
        }

        public String getProviderAuthorities() {
            return this.mProviderAuthorities;
        }

        public UpgradeManager build() {
            // Both checks throw rather than return, so a built manager always has a positive appId
            // and non-empty authorities.
            if (mAppId <= 0) {
                throw new IllegalArgumentException("appId must be not zero");
            }
            if (TextUtils.isEmpty(mProviderAuthorities)) {
                throw new NullPointerException("providerAuthorities must be not null");
            }
            return new UpgradeManager(this);
        }
    }
}
