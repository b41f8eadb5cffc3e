package com.cylavik.crm.tech.utils;

import android.util.Log;

/**
 * 日志类XLog,该Log类可以在开发模式输出相应级别的log，而在产品模式只输出 error 级别的log
 */
public final class XLog {
    /**
     * Starts false, so v/d/i/w print nothing until setLoggable(true) is called.
     */
    private static boolean isLoggable;
    private static final String D_TAG = "d_tag";
    private static final String V_TAG = "v_tag";
    private static final String I_TAG = "i_tag";
    private static final String W_TAG = "w_tag";
    private static final String E_TAG = "e_tag";

    private XLog() {

    }

    /**
     * 设置是否输出log
     * @param loggable true 输出log
     */
    public static void setLoggable(boolean loggable) {
        isLoggable = loggable;
    }

    /**
     * 输出 verbose 级别的log
     * @param msg log 内容
     */
    public static void v(String msg) {
        if (isLoggable) {
            Log.v(V_TAG, msg);
        }
    }

    /**
     * 输出 debug 级别的log
     * @param msg log 内容
     */
    public static void d(String msg) {
        if (isLoggable) {
            Log.d(D_TAG, msg);
        }
    }

    /**
     * 输出 info 级别的log
     * @param msg log 内容
     */
    public static void i(String msg) {
        if (isLoggable) {
            Log.i(I_TAG, msg);
        }
    }

    /**
     * 输出 warning 级别的log
     * @param msg log 内容
     */
    public static void w(String msg) {
        if (isLoggable) {
            Log.w(W_TAG, msg);
        }
    }

    /**
     * 输出 error 级别的log
     * @param msg log 内容
     */
    public static void e(String msg) {
        // Error output ignores isLoggable and is always printed.
        Log.e(E_TAG, msg);
    }

    /**
     * 输出 抛出异常的详细 log
     * @param e 异常
     */
    public static void e(Throwable e) {
        // E_TAG serves as both the tag and the message text.
        Log.e(E_TAG, E_TAG, e);
    }

    /**
     * 输出 verbose 级别的log
     * @param tag  log tag
     * @param msg log 内容
     */
    public static void v(String tag, String msg) {
        if (isLoggable) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isLoggable) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLoggable) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isLoggable) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        // Dereferences e, so a null throwable throws NullPointerException here.
        Log.e(tag, e.getMessage(), e);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

}
