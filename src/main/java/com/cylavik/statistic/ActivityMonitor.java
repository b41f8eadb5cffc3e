package com.cylavik.statistic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app between foreground and background by counting its started activities: the first one
 * started starts the statistics session (StatisticHelper.onStart), the last one stopped pauses it
 * (StatisticHelper.onStop).
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    private int startedCount = 0;

    public void monitor(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            StatisticHelper.getInstance().onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            StatisticHelper.getInstance().onStop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
