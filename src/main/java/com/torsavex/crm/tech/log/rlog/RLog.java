/*
 * Logs a message at one of six priorities and drops it when it is below the current threshold.
 * Each kept message is written to logcat at once, and a formatted line is queued for a file. That
 * line is built on the calling thread, with its time, thread name and the caller's class and line
 * taken from the stack. RLogRunnable then writes it on a single background thread, so file lines
 * follow call order. All of this static state is shared by every caller.
 */
package com.torsavex.crm.tech.log.rlog;

import android.util.Log;

import com.torsavex.crm.tech.utils.android.PackageUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * remote log 只能 异步打印日志，二次封装android.util.log
 */
public final class RLog {
    /**
     * One worker thread, so queued file writes run one at a time in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final String TAG = RLog.class.getName();
    /**
     * Threshold used by printLog; the static block overwrites this default.
     */
    private static LogType logType = LogType.WARNING;
    /**
     * Maps priority numbers to the names printed in file lines; only the keys 2 to 7 exist.
     */
    private static HashMap<Integer, String> level = new HashMap<>();

    public static LogType getLogType() {
        return logType;
    }

    public static void setLogType(LogType logType) {
        RLog.logType = logType;
        i(TAG, "logType: " + logType);
    }

    static  {
        // Static initializers run in source order, so executor, TAG, logType and level are ready
        // before setLogType below logs through printLog; moving this block above those fields
        // would leave them null. The setLogType message is INFO, so it is written in debug builds
        // (threshold VERBOSE) and dropped in release builds (threshold WARNING).
        level.put(2, "VERBOSE");
        level.put(3, "DEBUG");
        level.put(4, "INFO");
        level.put(5, "WARNING");
        level.put(6, "ERROR");
        level.put(7, "FATAL");

        if (!PackageUtil.isDebug()) {
            setLogType(LogType.WARNING);
        } else {
            setLogType(LogType.VERBOSE);
        }
    }

    /**
     * 当前日志处理的级别，默认仅使用，WARNING,ERROR,FATAL
     */
    public enum LogType {
        /**
         * <p>
         */
        VERBOSE(2),

        /**
         * <p>
         */
        DEBUG(3),

        /**
         * <p>
         */
        INFO(4),

        /**
         * <p>
         */
        WARNING(5),

        /**
         * <p>
         */
        ERROR(6),

        /**
         * <p>
         */
        FATAL(7);

        /**
         * Each value matches the android.util.Log priority number for that level, so printLog can
         * pass it straight to Log.println.
         */
        private final int type;

        LogType(int type) {
            this.type = type;
        }

        public int value() {
            return type;
        }
    }

    private RLog() {

    }

    /**
     * @see RLog#v(String, String)
     */
    public static int v(String msg) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.VERBOSE.value(), TAG, msg, caller);
    }

    /**
     * verbose级别的日志显示
     *
     * @param tag logcat日志标注
     * @param msg String类型的文本
     * @return 结果数值
     */
    public static int v(String tag, String msg) {
        // Index 3 skips the frames of getStackTrace itself and of this method, so it names the
        // caller. Each extra level of wrapping shifts it, so the one-argument overloads read it
        // themselves.
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.VERBOSE.value(), tag, msg, caller);
    }

    /**
     * @see RLog#v(String, String)
     */
    public static int v(String tag, String msg, Throwable tr) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.VERBOSE.value(), tag, msg +"\n"+  getStackTraceString(tr), caller);
    }
    /**
     * @see RLog#d(String, String)
     */
    public static int d(String msg) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.DEBUG.value(), TAG, msg, caller);
    }

    /**
     * debug级别的日志显示
     *
     * @param tag logcat日志标注
     * @param msg String类型的文本
     * @return 结果数值
     */
    public static int d(String tag, String msg) {

        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.DEBUG.value(), tag, msg, caller);
    }

    /**
     * @see RLog#d(String, String)
     */
    public static int d(String tag, String msg, Throwable tr) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.DEBUG.value(), tag, msg +"\n"+  getStackTraceString(tr), caller);
    }

    /**
     * @see RLog#i(String, String)
     */
    public static int i(String msg) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.INFO.value(), TAG, msg, caller);
    }

    /**
     * info级别的日志显示
     *
     * @param tag logcat日志标注
     * @param msg String类型的文本
     * @return 结果数值
     */
    public static int i(String tag, String msg) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.INFO.value(), tag, msg, caller);
    }

    /**
     * @see RLog#i(String, String)
     */
    public static int i(String tag, String msg, Throwable tr) {

        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.INFO.value(), tag, msg +"\n"+  getStackTraceString(tr), caller);
    }

    /**
     * @see RLog#w(String, String)
     */
    public static int w(String msg) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.WARNING.value(), TAG, msg, caller);
    }

    /**
     * warn级别的日志显示
     *
     * @param tag logcat日志标注
     * @param msg String类型的文本
     * @return 结果数值
     */
    public static int w(String tag, String msg) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.WARNING.value(), tag, msg, caller);
    }

    /**
     * @see RLog#w(String, String)
     */
    public static int w(String tag, String msg, Throwable tr) {

        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.WARNING.value(), tag, msg +"\n"+  getStackTraceString(tr), caller);
    }

    /**
     * @see RLog#w(String, String)
     */
    public static int w(String tag, Throwable tr) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.WARNING.value(), tag, getStackTraceString(tr), caller);
    }

    /**
     * @see RLog#e(String, String)
     */
    public static int e(String msg) {
        // Every e overload first writes to logcat under RLog's own TAG regardless of the
        // threshold, then printLog may write again under the given tag. e(String, String) passes
        // the given tag only to printLog.
        Log.e(TAG, msg);
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        return printLog(LogType.ERROR.value(), TAG, msg, caller);
    }

    /**
     * @see RLog#e(String, String)
     */
    public static int e(Throwable e) {
        Log.e(TAG, "", e);
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        // This overload's tag is the string ERROR, and the message starts with a newline so the
        // trace begins on its own line.
        return printLog(LogType.ERROR.value(), LogType.ERROR.name(), "\n" + getStackTraceString(e), caller);
    }

    /**
     * error级别的日志显示
     *
     * @param tag logcat日志标注
     * @param msg String类型的文本
     * @return 结果数值
     */
    public static int e(String tag, String msg) {
        Log.e(TAG, msg);
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.ERROR.value(), tag, msg, caller);
    }

    /**
     * @see RLog#e(String, String)
     */
    public static int e(String tag, String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = traceElements[3];
        return printLog(LogType.ERROR.value(), tag, msg +"\n"+  getStackTraceString(tr), caller);
    }

    /**
     * 异常转换成字符串
     *
     * @param tr An exception to log
     * @return String
     */
    private static String getStackTraceString(Throwable tr) {
        // A null throwable yields an empty string, so the three-argument overloads then log just
        // msg followed by a newline.
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }
    /**
     * @see Log#println(int, String, String)
     */
    private static int printLog(int priority, String tag, String msg, StackTraceElement caller) {
        // A message passes when it reaches the threshold or, in non-debug builds, when it is
        // WARNING or above. In a release build with the threshold set to ERROR, a WARNING (5)
        // still passes because 5 is at least 5. In a debug build the same call fails both tests
        // and returns -1. When a message passes, the result is Log.println's return value.
        if ((priority >= logType.value()) || (!PackageUtil.isDebug() && priority >= LogType.WARNING.value())) {
            // Formatting happens before queuing, so the timestamp and thread name are the logging
            // thread's, not the worker's.
            addTask(new RLogRunnable(formatPrintLog(priority, tag, msg, caller)));
            return Log.println(priority, tag, msg);
        }
        return -1;
    }

    /**
     * 格式化日志信息
     *
     * @param priority
     * @param tag
     * @param msg
     * @param caller
     * @return
     */
    private static String formatPrintLog(int priority, String tag, String msg, StackTraceElement caller) {
        String data = RLogUtils.formatDate(RLogConfig.YEAR_MONTH_DAY_HOUR_MINUTE_SECOND);
        String threadName = Thread.currentThread().getName();
        // Gives null for a priority outside 2 to 7; the public methods pass only LogType values.
        String parsedLevel = level.get(priority);
        String callerInfo = " [" + caller.getClassName() + ":" + caller.getLineNumber();
        String lastString = msg + "  ";
        return data + "  [" + threadName + "]  " + parsedLevel + "/" + tag + "  " + callerInfo + "]  "
                + lastString;
    }

    private static void addTask(Runnable task) {
        executor.execute(task);
    }
}
