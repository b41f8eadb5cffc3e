/*
 * Formats the current time with the given SimpleDateFormat pattern; a fresh formatter per call is
 * never shared across threads.
 */
package com.torsavex.crm.tech.log.rlog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 其他功能工具
 */
class RLogUtils {

    /**
     * 获取日期
     * @return 日期字符串
     */
    public static String formatDate(String formatDate) {
        return new SimpleDateFormat(formatDate).format(new Date());
    }
}
