package com.cylavik.chehaomai.andr.base.util

import android.content.Context

/**
 * The application context, for code that has no Context of its own. Nothing sets it: it is the
 * process's current Application, as the framework's ActivityThread holds it (null before the
 * Application is created).
 */
object ContextUtil {

    private val currentApplication by lazy {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication")
    }

    fun getApplicationContext(): Context? {
        return try {
            currentApplication.invoke(null) as Context?
        } catch (e: Exception) {
            null
        }
    }
}
