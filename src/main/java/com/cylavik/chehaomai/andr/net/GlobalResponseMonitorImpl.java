/*
 * Handles the session-expired status code seen by LoginCheckInterceptor by logging the user out
 * and opening the login screen. register installs this object as the interceptor's single static
 * monitor. After that, every nonzero response code reaches checkLoginInvalid.
 */
package com.cylavik.chehaomai.andr.net;

import android.content.Context;
import android.content.Intent;

import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.util.ContextUtil;
import com.cylavik.chehaomai.andr.push.PushController;
import com.cylavik.chehaomai.andr.ui.LoginActivity;
import com.cylavik.statistic.StatisticHelper;

public class GlobalResponseMonitorImpl implements LoginCheckInterceptor.IGlobalResponseMonitor {

    public static final int LOGIN_INVALID_STATUS_CODE = -911111;

    @Override
    public void register() {
        LoginCheckInterceptor.registerResponseMonitor(this);
    }

    @Override
    public void checkLoginInvalid(int statusCode) {
        // Any other code is ignored.
        if (LOGIN_INVALID_STATUS_CODE == statusCode) {
            LoginController.clearUser();
            PushController.getInstance().unregisterPush();
            StatisticHelper.getInstance().setUserId("0");

            Context context = ContextUtil.INSTANCE.getApplicationContext();
            Intent intent = new Intent(context, LoginActivity.class);
            // Required because the activity is started from the application context, not from an
            // Activity; the call can come from an OkHttp worker thread.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
