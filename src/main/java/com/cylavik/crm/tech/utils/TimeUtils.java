/*
 * Converts between clock instants and date strings in a few fixed patterns, and turns a count of
 * remaining seconds into localized countdown text. Each method builds its own SimpleDateFormat per
 * call, so no formatter state is shared between calls or threads. Parsing and formatting use the
 * device's default time zone, so millisecond results depend on it. Parse failures are logged
 * through RLog and replaced by a fallback result rather than thrown.
 */
package com.cylavik.crm.tech.utils;

import android.content.Context;

import com.cylavik.crm.tech.utils.log.RLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class TimeUtils {

    /**
     * Millisecond durations, so MINUTE is 60000.
     */
    public static final int SECOND = 1 * 1000;
    public static final int MINUTE = 60 * 1000;

    /**
     * Patterns shared by the parse and format helpers below; the _SHOW variants use dots instead
     * of dashes.
     */
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_MD_SHOW = "MM.dd";
    public static final String FORMAT_MDHM_SHOW = "MM.dd HH:mm";

    public static final String FORMAT_MD = "MM-dd";

    /**
     * 一天的小时数
     */
    private final static int DAY_OF_HOURS = 24;
    /**
     * 一分钟的秒数
     */
    private final static int MIN_OF_SECONDS = 60;

    private TimeUtils() {
    }

    /**
     * 按指定格式获取当前时间
     *
     * @param pattern 输入的时间格式
     * @return 返回的格式化后的当前时间
     */
    public static String getCurrentTime(String pattern) {
        java.util.Date localDate = new java.util.Date(System.currentTimeMillis());
        // A fixed Simplified Chinese locale keeps digits and any month or day names the same
        // whatever the device language.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
        return localSimpleDateFormat.format(localDate);
    }

    /**
     * 根据类似于：2013-09-12 12:29 时间字符串获取时间
     *
     * @param dateString yyyy-MM-dd HH:mm 的格式
     * @return 返回毫秒时间
     */
    public static long getMillionSecondFromDate(String dateString) {
        java.util.Date date = null;
        java.text.SimpleDateFormat sdf;
        sdf = new java.text.SimpleDateFormat(FORMAT_YMDHM, Locale.SIMPLIFIED_CHINESE);
        try {
            // DateFormat.parse reads from the start of the string and ignores trailing text.
            // Parsing is lenient by default, so out-of-range fields roll over instead of failing.
            date = sdf.parse(dateString);
        } catch (Exception e) {
            RLog.e(e);
        }
        // A failed parse returns 0, which callers cannot tell apart from the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 根据类似于：2013-09-12 时间字符串获取时间
     *
     * @param dateString yyyy-MM-dd 的格式
     * @return 返回毫秒时间
     */
    public static long getMillionFromDate(String dateString) {
        java.util.Date date = null;
        java.text.SimpleDateFormat sdf;
        sdf = new java.text.SimpleDateFormat(FORMAT_YMD, Locale.SIMPLIFIED_CHINESE);
        try {
            date = sdf.parse(dateString);
        } catch (Exception e) {
            RLog.e(e);
        }
        return date == null ? 0 : date.getTime();
    }

    /**
     * 按指定格式解析时间字符串获取时间
     *
     * @param dateString 时间字符串
     * @param formatMd   时间格式
     * @return 返回毫秒时间
     */
    public static long getMillionFromDate(String dateString, String formatMd) {
        java.util.Date date = null;
        java.text.SimpleDateFormat sdf;
        sdf = new java.text.SimpleDateFormat(formatMd, Locale.SIMPLIFIED_CHINESE);
        try {
            // A null or unparsable string is caught here and yields 0, but an invalid pattern
            // already throws from the constructor above, outside the try.
            date = sdf.parse(dateString);
        } catch (Exception e) {
            RLog.e(e);
        }
        return date == null ? 0 : date.getTime();
    }

    /**
     * 比较两日期大小
     *
     * @param date1   第一个日期 例如"2013-10-18"
     * @param date2   第二个日期 例如"2013-10-18"
     * @return 第一个日期在第二个日期之后时,返回false else true(相等或解析失败时，返回true)
     */
    public static boolean compareTime(String date1, String date2) {
        // Unlike the other parsers, this one uses the device default locale. Only the date part
        // counts, so "2013-10-18 23:00" and "2013-10-18" compare equal and yield true.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            RLog.e(e);
        }
        return true;
    }

    /**
     * 根据时间毫秒值获取时间
     *
     * @param milliseconds 毫秒值
     * @return 返回yyyy-MM-dd HH:mm 格式的时间
     */
    public static String getDateFromSecond(long milliseconds) {
        java.util.Date date = new java.util.Date(milliseconds);
        // The calendar round trip yields the same instant as date; formatting then applies the
        // device time zone.
        java.util.GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        java.text.SimpleDateFormat sdf;
        sdf = new java.text.SimpleDateFormat(TimeUtils.FORMAT_YMDHM, Locale.SIMPLIFIED_CHINESE);
        return sdf.format(gc.getTime()).toString();
    }

    /**
     * 根据时间毫秒值获取时间
     *
     * @param milliseconds 毫秒值
     * @return 返回yyyy-MM-dd 格式的时间
     */
    public static String getDateFromSecondYMD(long milliseconds) {
        java.util.Date date = new java.util.Date(milliseconds);
        java.util.GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        java.text.SimpleDateFormat sdf;
        sdf = new java.text.SimpleDateFormat(TimeUtils.FORMAT_YMD, Locale.SIMPLIFIED_CHINESE);
        return sdf.format(gc.getTime()).toString();
    }

    /**
     * 计算从指定的毫秒数到当前过了多少个分钟
     *
     * @param startMilliseconds :Unix Time Stamp
     * @return 两个时间点之间相差多少个分钟
     */
    public static long calcElapseTimeInMinutes(long startMilliseconds) {
        final long millsecInMins = 60 * 1000;
        long startTime = startMilliseconds;
        // Integer division truncates toward zero: 150000 ms elapsed gives 2, and a start in the
        // future gives zero or a negative count.
        return (System.currentTimeMillis() - startTime) / millsecInMins;
    }

    /**
     * 获取倒计时时间
     * @param allSeconds 总秒数
     */
    public static String getCutDownStr(int allSeconds, Context context, String prefix) {
        // Worked example: 90061 seconds gives allMins 1501, day 1501/60/24 = 1, hour
        // (1501-1440)/60 = 1 and mins 1501%60 = 1. The leftover seconds are dropped by the first
        // division.
        int allMins = allSeconds / TimeUtils.MIN_OF_SECONDS;
        int day = allMins / TimeUtils.MIN_OF_SECONDS / TimeUtils.DAY_OF_HOURS;
        int hour = (allMins - day * TimeUtils.MIN_OF_SECONDS * TimeUtils.DAY_OF_HOURS) / TimeUtils.MIN_OF_SECONDS;
        int mins = allMins % TimeUtils.MIN_OF_SECONDS;
        // The largest nonzero unit picks the resource: with days all three values are passed, with
        // hours two, otherwise only minutes, so anything under 60 seconds shows 0 minutes.
        if (day > 0) {
            return prefix + String.format(context.getString(R.string.overdue_of_day_hour_mins), day, hour, mins);
        } else if (hour > 0) {
            return prefix + String.format(context.getString(R.string.overdue_of_hour_mins), hour, mins);
        } else {
            return prefix + String.format(context.getString(R.string.overdue_of_mins), mins);
        }
    }
}
