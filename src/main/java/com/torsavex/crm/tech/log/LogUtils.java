package com.torsavex.crm.tech.log;

import tech.cylavik.component.log.GLog;

/**
 * Log管理类
 */
public final class LogUtils {
    /**
     * Throws so that even a reflective instantiation fails; the class holds only static helpers.
     */
    private LogUtils() {
        throw new AssertionError();
    }
    
    /**
     * Tag used by every overload that takes no tag.
     */
    public final static String TAG = "tech-upload";

    /**
     * verbose级别的日志显示
     *
     * @param msg
     *            String类型的文本
     *
     */
    public static void v(String msg) {
        // One-argument overloads log under TAG, while the two-argument ones use the caller's tag.
        // No level filtering happens here; every call goes straight to GLog.
        GLog.v(TAG, msg);
    }

    /**
     * debug级别的日志显示
     *
     * @param msg
     *            String类型的文本
     *
     *
     */
    public static void d(String msg) {
        GLog.d(TAG, msg);
    }

    /**
     * info级别的日志显示
     *
     * @param msg
     *            String类型的文本
     *
     */
    public static void i(String msg) {
        GLog.i(TAG, msg);
    }

    /**
     * warn级别的日志显示
     *
     * @param msg
     *            String类型的文本
     *
     */
    public static void w(String msg) {
        GLog.w(TAG, msg);
    }

    /**
     * verbose级别的日志显示
     *
     * @param tag
     *            日志标注
     * @param msg
     *            String类型的文本
     *
     * @see LogUtils#v(String msg)
     *
     */
    public static void v(String tag, String msg) {
        GLog.v(tag, msg);
    }

    /**
     * debug级别的日志显示
     *
     * @param tag
     *            日志标注
     * @param msg
     *            String类型的文本
     *
     * @see LogUtils#d(String msg)
     *
     */
    public static void d(String tag, String msg) {
        GLog.d(tag, msg);
    }

    /**
     * info级别的日志显示
     *
     * @param tag
     *            日志标注
     * @param msg
     *            String类型的文本
     *
     * @see LogUtils#i(String msg)
     *
     */
    public static void i(String tag, String msg) {
        GLog.i(tag, msg);
    }

    /**
     * warn级别的日志显示
     *
     * @param tag
     *            日志标注
     * @param msg
     *            String类型的文本
     *
     * @see LogUtils#w(String msg)
     *
     */
    public static void w(String tag, String msg) {
        GLog.w(tag, msg);
    }

    /**
     * error级别的日志显示
     *
     * @param msg
     *            String类型的文本
     *
     */
    public static void e(String msg) {
        GLog.e(TAG, msg);
    }

    /**
     * error级别的日志显示
     *
     * @param e
     *            异常
     *
     */
    public static void e(Throwable e) {
        // TAG is also passed as the message, so the entry text is the tag followed by the stack
        // trace.
        GLog.e(TAG, TAG, e);
    }

    /**
     *
     * error级别的日志显示
     *
     * @param tag
     *            日志标注
     * @param msg
     *            String类型的文本
     *
     * @see LogUtils#e(String msg)
     *
     */
    public static void e(String tag, String msg) {
        GLog.e(tag, msg);
    }

    /**
     *
     * error级别的日志显示
     *
     * @param tag
     *            日志标注
     * @param e
     *            异常
     *
     * @see LogUtils#e(Throwable e)
     *
     */
    public static void e(String tag, Throwable e) {
        // The exception's message is used as the text, and it is null for exceptions built without
        // one.
        GLog.e(tag,e.getMessage(),  e);
    }

    /**
     * error级别的日志显示
     *
     * @param tag
     *            日志标注
     * @param msg
     *            String类型的文本
     * @param e
     *            异常
     *
     */
    public static void e(String tag, String msg, Throwable e) {
        GLog.e(tag, msg, e);
    }

}
