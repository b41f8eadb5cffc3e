/*
 * Logs at Android priorities, sending each accepted message to logcat and also, through a
 * single-thread executor, to a daily file that RLogRunnable appends to. The static initializer
 * sets the threshold from PackageUtils.isDebug: VERBOSE in debug builds, WARNING otherwise. Every
 * public level method captures a caller stack frame and calls printLog. printLog applies the
 * threshold, formats the file line on the calling thread and queues it. The error overloads also
 * call Log.e under RLog's own tag before that check, so error text reaches logcat regardless of
 * the threshold.
 */
package com.cylavik.crm.tech.utils.log;

import android.util.Log;

import com.cylavik.crm.tech.utils.PackageUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能描述：本地日志工具类
 */
@SuppressWarnings("unused")
public final class RLog {

    /**
     * 日志等级
     * Verbose (2)               	最详细的日志信息，开发过程中使用，release版尽量不使用
     * Debug (3)                 	除error日志外，最高级别的日志，debug的时候使用，跟踪程序的调试用，单独检测状态、变量之类，release版尽量不使用
     * Info (4)                  	只要找下软件的报错原因就应该使用，这条作用是有了它可以监控app的运行情况，以及现在进行到什么动作了，release版一般使用
     * Warn (5)                  	该记录的错误日志，还没严重到需要停止app的运行，这条日志还是提示大于错误日志的，release版一定使用
     * Error (6)                	Level=4+该记录的错误全记录，一般用来标识此app在此工作流的挂掉还是很严重的，release版一定使用
     * Assert (7)                       未知
     */
    public enum LogType {
        /**
         * Each constant carries the matching android.util.Log priority, so value() compares
         * directly with the priorities printLog receives; FATAL corresponds to ASSERT.
         */
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARNING(Log.WARN), ERROR(Log.ERROR), FATAL(Log.ASSERT);

        private final int type;

        LogType(int type) {
            this.type = type;
        }

        public int value() {
            return type;
        }
    }

    /**
     * Default tag for the overloads that take none: the fully qualified class name.
     */
    private static final String TAG = RLog.class.getName();
    /**
     * Starts at WARNING and is replaced by the static initializer before any caller can log.
     */
    private static LogType logType = LogType.WARNING;
    /**
     * Priority-to-name lookup, read only by formatPrintLog when building the file line.
     */
    private static HashMap<Integer, String> level = new HashMap<>();
    /**
     * One worker thread runs the file writes one at a time, in submission order. Because it is
     * declared above the static block, it is already initialized when that block logs.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 日志等级配置
     * static
     */
    static {
        // The names must be filled before setLogType runs below, because setLogType logs and
        // formatPrintLog looks up this map; a missing entry would print null as the level.
        level.put(Log.VERBOSE, "VERBOSE");
        level.put(Log.DEBUG, "DEBUG");
        level.put(Log.INFO, "INFO");
        level.put(Log.WARN, "WARNING");
        level.put(Log.ERROR, "ERROR");
        level.put(Log.ASSERT, "FATAL");
        // 如果非debug模式,只显示warning 以上级别的日志
        if (!PackageUtils.isDebug()) {
            RLog.setLogType(LogType.WARNING);
        } else {
            RLog.setLogType(LogType.VERBOSE);
        }
    }

    private RLog() {
    }

    public static LogType getLogType() {
        return logType;
    }

    /**
     * 设置日志等级, 日志等级高于所设定的等级(包括等级)可以打印
     * !
     * Verbose (2)               	最详细的日志信息，开发过程中使用，release版尽量不使用
     * Debug (3)                 	除error日志外，最高级别的日志，debug的时候使用，跟踪程序的调试用，单独检测状态、变量之类，release版尽量不使用
     * Info (4)                  	只要找下软件的报错原因就应该使用，这条作用是有了它可以监控app的运行情况，以及现在进行到什么动作了，release版一般使用
     * Warn (5)                  	该记录的错误日志，还没严重到需要停止app的运行，这条日志还是提示大于错误日志的，release版一定使用
     * Error (6)                	Level=4+该记录的错误全记录，一般用来标识此app在此工作流的挂掉还是很严重的，release版一定使用
     * Assert (7)                       未知
     *
     * @param type {@link LogType}
     */
    public static void setLogType(LogType type) {
        logType = type;
        // The level is assigned first so this message is judged against the new threshold; at
        // WARNING or above, this INFO line is dropped.
        RLog.i(TAG, "logType: " + type);
    }

    /**
     * Verbose 级别日志
     *
     * @param msg 日志内容
     * @return 输出日志长度
     */
    public static int v(String msg) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.VERBOSE.value(), TAG, msg, stackTraceElement);
    }

    public static int v(String tag, String msg) {
        // Fixed frame index: the recorded class and line come from a fixed depth above this
        // method. Adding another wrapper between the caller and here shifts which frame is
        // reported. The one-argument overloads therefore read the frame themselves.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.VERBOSE.value(), tag, msg, stackTraceElement);
    }

    public static int v(String tag, String msg, Throwable tr) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        // The throwable's full trace is appended after a newline; a null throwable adds only the
        // newline.
        return printLog(LogType.VERBOSE.value(), tag, msg + '\n' + getStackTraceString(tr), stackTraceElement);
    }

    /**
     * Debug 级别日志
     *
     * @param msg 日志内容
     * @return 输出日志长度
     */
    public static int d(String msg) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.DEBUG.value(), TAG, msg, stackTraceElement);
    }

    public static int d(String tag, String msg) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.DEBUG.value(), tag, msg, stackTraceElement);
    }

    public static int d(String tag, String msg, Throwable tr) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.DEBUG.value(), tag, msg + '\n' + getStackTraceString(tr), stackTraceElement);
    }

    /**
     * Info 级别日志
     *
     * @param msg 日志内容
     * @return 输出日志长度
     */
    public static int i(String msg) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.INFO.value(), TAG, msg, stackTraceElement);
    }

    public static int i(String tag, String msg) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.INFO.value(), tag, msg, stackTraceElement);
    }

    public static int i(String tag, String msg, Throwable tr) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.INFO.value(), tag, msg + '\n' + getStackTraceString(tr), stackTraceElement);
    }

    /**
     * Warning 级别日志
     *
     * @param msg 日志内容
     * @return 输出日志长度
     */
    public static int w(String msg) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.WARNING.value(), TAG, msg, stackTraceElement);
    }

    public static int w(String tag, String msg) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.WARNING.value(), tag, msg, stackTraceElement);
    }

    public static int w(String tag, String msg, Throwable tr) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.WARNING.value(), tag, msg + '\n' + getStackTraceString(tr), stackTraceElement);
    }

    public static int w(String tag, Throwable tr) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.WARNING.value(), tag, getStackTraceString(tr), stackTraceElement);
    }

    /**
     * Error 级别日志
     *
     * @param msg 日志内容
     * @return 输出日志长度
     */
    public static int e(String msg) {
        // Written to logcat under RLog's tag unconditionally, and again by printLog when the level
        // passes, so an accepted error appears twice.
        Log.e(TAG, msg);
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.ERROR.value(), TAG, msg, stackTraceElement);
    }

    public static int e(Throwable tr) {
        Log.e(TAG, "", tr);
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        // The file line and the second logcat entry use the tag "ERROR" taken from the enum name,
        // and the message is a newline followed by the trace.
        return printLog(LogType.ERROR.value(), LogType.ERROR.name(), "" + '\n' + getStackTraceString(tr), stackTraceElement);
    }

    public static int e(String tag, String msg) {
        // The direct logcat write uses RLog's own tag, while printLog below uses the caller's tag.
        Log.e(TAG, msg);
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.ERROR.value(), tag, msg, stackTraceElement);
    }

    public static int e(String tag, String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.ERROR.value(), tag, msg + '\n' + getStackTraceString(tr), stackTraceElement);
    }

    /**
     * 打印日志
     *
     * @param priority          日志优先级
     * @param tag               タグ
     * @param msg               内容
     * @param stackTraceElement 代码行信息
     * @return 输出长度
     */
    private static int printLog(int priority, String tag, String msg, StackTraceElement stackTraceElement) {
        // Passes when the priority meets the threshold, or in a non-debug build when it is WARN or
        // higher even if the threshold was set above that. Example: in a release build with
        // threshold ERROR, a w() call (5) fails the first test but passes the second; the same
        // call in a debug build is dropped.
        if (priority >= logType.value() || !PackageUtils.isDebug() && priority >= LogType.WARNING.value()) {
            addTask(new RLogRunnable(formatPrintLog(priority, tag, msg, stackTraceElement)));
            // Returns what Log.println reports for the write; filtered calls return -1 instead.
            return Log.println(priority, tag, msg);
        }
        return -1;
    }

    /**
     * 获取输出到文件的格式
     *
     * @param priority          日志优先级
     * @param tag               タグ
     * @param msg               内容
     * @param stackTraceElement 代码行信息
     * @return 内容
     */
    private static String formatPrintLog(int priority, String tag, String msg, StackTraceElement stackTraceElement) {
        // Runs on the caller's thread before the hand-off, so the timestamp and thread name
        // describe the call, not the writer. A resulting line looks like "<yyyy-MM-dd HH:mm:ss>
        // [main]  ERROR/MyTag   [com.example.Foo:42]  boom  ".
        String date = RLogUtils.formatDate(RLogConfig.YEAR_MONTH_DAY_HOUR_MINUTE_SECOND);
        String thread = Thread.currentThread().getName();
        String levelString = level.get(priority);
        String location = " [" + stackTraceElement.getClassName() + ":" + stackTraceElement.getLineNumber();
        String msgStr = msg + "  ";
        return date + "  [" + thread + "]  " + levelString + "/" + tag + "  " + location + "]  " + msgStr;
    }

    /**
     * toString
     *
     * @param tr Throwable
     * @return string
     */
    private static String getStackTraceString(Throwable tr) {
        // A null throwable yields an empty string instead of failing.
        if (null != tr) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            return sw.toString();
        }
        return "";
    }

    /**
     * Task
     *
     * @param runnable Runnable
     */
    private static void addTask(Runnable runnable) {
        // Queues without waiting; the write happens later on the executor thread, which keeps file
        // I/O off the caller.
        executor.execute(runnable);
    }
}
