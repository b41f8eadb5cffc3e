package com.cylavik.crm.tech.utils.log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * log utils
 */
class RLogUtils {

    /**
     * 格式化时间
     *
     * @param pattern 格式
     * @return 格式化后的当前时间
     */
    public static String formatDate(String pattern) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. It uses the
        // device default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date());
    }
}
