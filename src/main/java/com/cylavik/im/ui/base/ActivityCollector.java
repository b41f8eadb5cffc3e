/*
 * Keeps a process-wide, insertion-ordered registry of live activities in a static concurrent
 * queue. BaseActivity adds itself in onCreate and removes itself in onDestroy. The other methods
 * finish every registered activity, or only those of one exact class.
 */
package com.cylavik.im.ui.base;

import android.app.Activity;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ActivityCollector {
    /**
     * The queue's weakly consistent iterators let the loops below remove entries while iterating
     * without throwing ConcurrentModificationException.
     */
    private static Collection<Activity> activitySet = new ConcurrentLinkedQueue<>();

    public static void pushActivity(Activity activity) {
        activitySet.add(activity);
    }

    public static void removeActivity(Activity activity) {
        for (Activity tmp : activitySet) {
            if (tmp == activity) {
                activitySet.remove(tmp);
            }
        }
    }

    /**
     * Returns the oldest activity still registered, or null when none is registered.
     */
    public static Activity getFirstActivityinQueue() {
        if (activitySet != null && !activitySet.isEmpty()) {
            return activitySet.iterator().next();
        }
        return null;
    }

    //销毁所有的Activity
    public static void finishAll() {
        for (Activity activity : activitySet) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        activitySet.clear();
    }

    /**
     * Matches the exact runtime class, so a subclass of cls is neither finished nor removed.
     */
    public static void popSpecialActivity(Class<?> cls) {
        try {
            for (Iterator<Activity> it = activitySet.iterator(); it.hasNext(); ) {
                Activity act = it.next();
                if (act.getClass().equals(cls)) {
                    act.finish();
                    it.remove();
                }
            }
        } catch (Exception e) {

        }
    }
}
