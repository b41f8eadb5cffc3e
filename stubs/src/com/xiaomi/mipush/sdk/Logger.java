/*
 * Stand-in for Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.Logger: setLogger only, as the app's
 * PushController calls it; it keeps the logger the app gives. The MiPush SDK itself is not available
 * here (tech.cylavik.component.push.PushManager receives from the local push service instead), so
 * nothing writes to it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static volatile LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }
}
