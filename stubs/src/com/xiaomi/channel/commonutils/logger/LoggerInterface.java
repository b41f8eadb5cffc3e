/*
 * Stand-in for Xiaomi MiPush SDK's logger interface (com.xiaomi.channel.commonutils.logger.LoggerInterface):
 * the members the app's PushController implements. The SDK itself is not available here.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
