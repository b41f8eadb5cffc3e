/*
 * Logs the user out and opens the login screen when a response carries the login-invalid code.
 * register() makes this instance LoginCheckInterceptor's single static monitor, which then
 * receives nonzero JSON codes from successful responses.
 */
package com.cylavik.op.net;

import android.content.Context;
import android.content.Intent;

import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.push.PushController;
import com.cylavik.drivingservice.util.ContextUtil;
import com.cylavik.op.ui.LoginActivity;
import com.cylavik.statistic.StatisticHelper;

public class GlobalResponseMonitorImpl implements LoginCheckInterceptor.IGlobalResponseMonitor{

    public static final int LOGIN_INVALID_STATUS_CODE = -911111;

    @Override
    public void register() {
        LoginCheckInterceptor.registerResponseMonitor(this);
    }

    @Override
    public void checkLoginInvalid(int code) {
        // Other nonzero codes also reach here and are ignored.
        if(LOGIN_INVALID_STATUS_CODE == code) {
            LoginController.clearUser();
            PushController.getInstance().unregisterPush();
            StatisticHelper.getInstance().setUserId("0");
            Context context = ContextUtil.getApplicationContext();
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK is required because the application context, not an Activity, starts this
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
