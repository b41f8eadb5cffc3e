/*
 * Fastjson maps the server's snake_case keys onto the public fields through their JSONField names.
 * The local state lives in private fields. Setters marked deserialize=false keep parsing from
 * filling that state, and getters marked serialize=false keep it out of written JSON. The check
 * type, notify times and flags have setters only, so in this class they are read back only by
 * toString.
 */
package tech.cylavik.component.upgrade2.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 版本信息: the check_upgrade answer's data. The server's fields are the public ones; the rest is what
 * UpgradeManager keeps locally about this version (its stored JSON, the downloaded APK, the reminders)
 * and is not written into the JSON.
 */
public class UpgradeInfoModel {

    @JSONField(name = "is_need_upgrade")
    public boolean mIsNeedUpgrade;

    @JSONField(name = "is_force_update")
    public boolean mIsForceUpdate;

    @JSONField(name = "download_url")
    public String mDownloadUrl;

    @JSONField(name = "update_version")
    public String mUpdateVersion;

    @JSONField(name = "update_text")
    public String mUpdateText;

    @JSONField(name = "file_size")
    public long mFileSize;

    @JSONField(name = "md5")
    public String mMD5;

    @JSONField(name = "version_url")
    public String mVersionUrl;

    /**
     * This is filled only through setJSONStr and is never filled from a parsed key.
     */
    private String mJSONStr;
    private String mLocalUrl;
    /**
     * A value of -1 marks a check type or notify time that was never set, and toString shows it as
     * -1.
     */
    private int mCheckType = -1;
    private long mFirstNotifyTime = -1;
    private long mLastNotifyTime = -1;
    private int mNotifyTimes;
    private boolean mIsFirstNotify;
    private boolean mIsNotifyDisabled;

    @JSONField(serialize = false)
    public String getVersionUrl() {
        return mVersionUrl;
    }

    @JSONField(serialize = false)
    public String getJSONStr() {
        return mJSONStr;
    }

    /**
     * With deserialize=false, parsing a JSON answer never calls this setter, even when a key with
     * a matching name appears.
     */
    @JSONField(deserialize = false)
    public void setJSONStr(String jsonStr) {
        mJSONStr = jsonStr;
    }

    @JSONField(serialize = false)
    public String getLocalUrl() {
        return mLocalUrl;
    }

    @JSONField(deserialize = false)
    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    /**
     * These setters have no getters here, so the values they store show up only in toString.
     */
    @JSONField(deserialize = false)
    public void setCheckType(int checkType) {
        mCheckType = checkType;
    }

    @JSONField(deserialize = false)
    public void setFirstNotifyTime(long firstNotifyTime) {
        mFirstNotifyTime = firstNotifyTime;
    }

    @JSONField(deserialize = false)
    public void setLastNotifyTime(long lastNotifyTime) {
        mLastNotifyTime = lastNotifyTime;
    }

    @JSONField(deserialize = false)
    public void setNotifyTimes(int notifyTimes) {
        mNotifyTimes = notifyTimes;
    }

    @JSONField(deserialize = false)
    public void setIsFirstNotify(boolean isFirstNotify) {
        mIsFirstNotify = isFirstNotify;
    }

    @JSONField(deserialize = false)
    public void setIsNotifyDisabled(boolean isNotifyDisabled) {
        mIsNotifyDisabled = isNotifyDisabled;
    }

    /**
     * This covers every field except the update text, the version URL and the stored JSON string.
     */
    @Override
    public String toString() {
        return "UpgradeInfoModel{needUpgrade=" + mIsNeedUpgrade + ", forceUpdate=" + mIsForceUpdate
                + ", version=" + mUpdateVersion + ", downloadUrl=" + mDownloadUrl + ", fileSize=" + mFileSize
                + ", md5=" + mMD5 + ", localUrl=" + mLocalUrl + ", checkType=" + mCheckType
                + ", firstNotifyTime=" + mFirstNotifyTime + ", lastNotifyTime=" + mLastNotifyTime
                + ", notifyTimes=" + mNotifyTimes + ", firstNotify=" + mIsFirstNotify
                + ", notifyDisabled=" + mIsNotifyDisabled + "}";
    }
}
