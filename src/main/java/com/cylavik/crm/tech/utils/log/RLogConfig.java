package com.cylavik.crm.tech.utils.log;

import android.os.Environment;
import android.text.TextUtils;

import com.cylavik.crm.tech.utils.Singleton;

import java.io.File;

/**
 * RLog Config
 */
public class RLogConfig {

    static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String DEFAULT_LOG_NAME_DATE = "yyyyMMdd";
    private static final String DEFAULT_LOG_EXTENSION = ".log";
    /**
     * This counts files, not bytes: RLogRunnable compares it with the number of entries in the log
     * directory.
     */
    private static final int DEFAULT_MAX_LOG_FILE_SIZE = 7;
    private static final String DEFAULT_LOG_NAME_PREFIX = "sampleapp";
    private static final String DEFAULT_LOG_OPPOSITE_DIR = "/sampleapp/logs/";

    /**
     * 日志文件名称前/缀
     */
    private String logNamePrefix = DEFAULT_LOG_NAME_PREFIX;
    /**
     * 日志文件名称日期格式
     */
    private String logNameDate = DEFAULT_LOG_NAME_DATE;
    /**
     * 日志文件名称后缀
     */
    private String logExtension = DEFAULT_LOG_EXTENSION;
    /**
     * 日志文件相对目录
     */
    private String logOppositeDir = DEFAULT_LOG_OPPOSITE_DIR;
    /**
     * 日志文件绝对目录
     */
    private String logAbsoluteDir;
    /**
     * 日志文件最大保留数量
     */
    private int maxLogFileSize = DEFAULT_MAX_LOG_FILE_SIZE;

    /**
     * instance
     */
    private static final Singleton<RLogConfig> INSTANCE = new Singleton<RLogConfig>() {
        // Created on the first getInstance() call. Every logging component shares this one config.
        @Override
        protected RLogConfig create() {
            return new RLogConfig();
        }
    };

    /**
     * constructor
     */
    private RLogConfig() {
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static RLogConfig getInstance() {
        return INSTANCE.get();
    }

    /**
     * 设置日志文件名称日期格式
     *
     * @param logNameDate 日志文件名称日期格式
     * @return this
     */
    public RLogConfig setLogNameDate(String logNameDate) {
        this.logNameDate = logNameDate;
        return this;
    }

    /**
     * 设置日志文件名称前/缀
     *
     * @param logNamePrefix 日志文件名称前/缀
     * @return this
     */
    public RLogConfig setLogNamePrefix(String logNamePrefix) {
        this.logNamePrefix = logNamePrefix;
        return this;
    }

    /**
     * 设置日志文件名称后/缀
     *
     * @param logExtension 日志文件名称后缀
     * @return this
     */
    public RLogConfig setLogExtension(String logExtension) {
        this.logExtension = logExtension;
        return this;
    }

    /**
     * 设置日志相对目录
     *
     * @param logOppositeDir 日志文件相对目录
     * @return this
     */
    public RLogConfig setLogOppositeDir(String logOppositeDir) {
        this.logOppositeDir = logOppositeDir;
        // Recomputes the absolute directory at once. The other setters only affect file naming and
        // retention.
        ensureAbsoluteDir();
        return this;
    }

    /**
     * set max log file size
     *
     * @param maxLogFileSize 文件保留最大数量
     * @return this
     */
    public RLogConfig setMaxLogFileSize(int maxLogFileSize) {
        this.maxLogFileSize = maxLogFileSize;
        return this;
    }

    /**
     * get absolute dir
     *
     * @return absolute dir
     */
    public String getLogAbsoluteDir() {
        // Computed lazily on first read when setLogOppositeDir was never called.
        if (TextUtils.isEmpty(logAbsoluteDir)) {
            ensureAbsoluteDir();
        }
        return logAbsoluteDir;
    }

    /**
     * get log file name date
     *
     * @return file name date
     */
    public String getLogNameDate() {
        return logNameDate;
    }

    /**
     * get max save file size
     *
     * @return max size
     */
    public int getMaxLogFileSize() {
        return maxLogFileSize;
    }

    /**
     * 获取日志文件名
     *
     * @return log file name
     */
    public String getLogFileName() {
        // With the defaults, the name is "sampleapp_" plus today's date in yyyyMMdd plus ".log",
        // so a new file starts each calendar day.
        return logNamePrefix + "_" + RLogUtils.formatDate(logNameDate) + logExtension;
    }

    /**
     * ensure absolute dir
     */
    private void ensureAbsoluteDir() {
        // logOppositeDir is concatenated directly. It must start and end with "/" because the file
        // name is appended to this path without a separator.
        logAbsoluteDir = Environment.getExternalStorageDirectory().getAbsolutePath() + logOppositeDir;
        File file = new File(logAbsoluteDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
