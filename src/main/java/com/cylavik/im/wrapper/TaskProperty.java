package com.cylavik.im.wrapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a task travels: its command id on the long link. host, path and the channel flags are kept as the tasks
 * declare them (this link has one channel, the long one); isAuthTask marks the task that authenticates the link.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskProperty {
    int cmdID() default -1;

    String path() default "";

    String host() default "";

    boolean shortChannelSupport() default true;

    boolean longChannelSupport() default false;

    boolean isAuthTask() default false;
}
