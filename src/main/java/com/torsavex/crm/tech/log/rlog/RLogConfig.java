/*
 * Holds the shared settings for log files: a name built from prefix, current date and extension, a
 * directory under external storage, and how many files to keep. The one instance comes from
 * getInstance, and the setters return it so calls can be chained. Later file names and directories
 * follow whatever was last set.
 */
package com.torsavex.crm.tech.log.rlog;

import android.os.Environment;
import android.text.TextUtils;

import com.torsavex.crm.tech.utils.Singleton;

import java.io.File;

/**
 * r log 配置
 */
public class RLogConfig {
    private static final String DEFAULT_LOG_NAME_PREFIX = "acme";
    private static final String DEFAULT_LOG_NAME_DATE = "yyyyMMdd";
    /**
     * 默认保存日志文件为7个
     */
    private static final int DEFAULT_MAX_LOG_FILE_SIZE = 7;
    private static final String DEFAULT_LOG_EXTENSION = ".log";
    /**
     * Starts and ends with a slash because it is appended straight to the storage root, and the
     * file name is appended straight after it.
     */
    private static final String DEFAULT_LOG_OPPOSITE_DIR = "/acme/logs/";

    static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";

    private static final Singleton<RLogConfig> INSTANCE = new Singleton<RLogConfig>() {
        @Override
        protected RLogConfig create() {
            return new RLogConfig();
        }
    };

    private String logNamePrefix;
    private String logNameDate;
    private String logExtension;
    private String logOppositeDir;
    private String logAbsoluteDir;
    /**
     * Counts files, not bytes: RLogRunnable deletes the oldest file once this many would be
     * exceeded.
     */
    private int maxLogFileSize;

    private RLogConfig() {
        logNamePrefix = DEFAULT_LOG_NAME_PREFIX;
        logNameDate = DEFAULT_LOG_NAME_DATE;
        logExtension = DEFAULT_LOG_EXTENSION;
        logOppositeDir = DEFAULT_LOG_OPPOSITE_DIR;
        maxLogFileSize = DEFAULT_MAX_LOG_FILE_SIZE;
    }

    public static RLogConfig getInstance() {
        return INSTANCE.get();
    }

    public RLogConfig setLogNameDate(String logNameDate) {
        this.logNameDate = logNameDate;
        return this;
    }

    public RLogConfig setLogNamePrefix(String logNamePrefix) {
        this.logNamePrefix = logNamePrefix;
        return this;
    }

    public RLogConfig setLogExtension(String logExtension) {
        this.logExtension = logExtension;
        return this;
    }

    public RLogConfig setLogOppositeDir(String logOppositeDir) {
        this.logOppositeDir = logOppositeDir;
        // The absolute directory is rebuilt and created immediately, so the next write goes to the
        // new place.
        ensureAbsoluteDir();
        return this;
    }

    public RLogConfig setMaxLogFileSize(int maxLogFileSize) {
        this.maxLogFileSize = maxLogFileSize;
        return this;
    }

    public String getLogAbsoluteDir() {
        if (TextUtils.isEmpty(logAbsoluteDir)) {
            ensureAbsoluteDir();
        }
        return logAbsoluteDir;
    }

    public String getLogNameDate() {
        return logNameDate;
    }

    public int getMaxLogFileSize() {
        return maxLogFileSize;
    }

    public String getLogFileName() {
        // With the defaults this gives acme_ followed by the eight-digit yyyyMMdd date and .log,
        // so each day gets its own file.
        return logNamePrefix + "_" + RLogUtils.formatDate(logNameDate) + logExtension;
    }

    //保证存放路径存在
    private void ensureAbsoluteDir() {
        logAbsoluteDir = Environment.getExternalStorageDirectory().getAbsolutePath() + logOppositeDir;
        File dir = new File(logAbsoluteDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

}
