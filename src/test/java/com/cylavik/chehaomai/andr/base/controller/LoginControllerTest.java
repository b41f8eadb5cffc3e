package com.cylavik.chehaomai.andr.base.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.base.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The signed-in user survives a new process (read back from SharedPreferences) and is gone after clearUser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the base module alone, without the app's start
public class LoginControllerTest {

    @Before
    public void setUp() throws Exception {
        newProcess();
    }

    @Test
    public void savedUserIsReadBackInANewProcessUntilCleared() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("1001");
        user.setFullName("车好卖二店");
        user.setDealerId("77");
        user.setPhone("13800000000");
        user.setToken("sso-token");
        user.setJwtToken("im-jwt");
        LoginController.saveUser(user);

        newProcess();
        UserInfo restored = LoginController.getUserInfo();
        assertEquals("1001", restored.getUserId());
        assertEquals("车好卖二店", restored.getFullName());
        assertEquals("77", restored.getDealerId());
        assertEquals("13800000000", restored.getPhone());
        assertEquals("sso-token", restored.getToken());
        assertEquals("im-jwt", restored.getJwtToken());

        LoginController.clearUser();
        newProcess();
        assertNull(LoginController.getUserInfo());
    }

    /** What a new process starts with: no cached user, preferences opened afresh (as MyApplication does). */
    private static void newProcess() throws Exception {
        Field cached = LoginController.class.getDeclaredField("userInfo");
        cached.setAccessible(true);
        cached.set(null, null);
        Field instance = SharePreferenceUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SharePreferenceUtil.getInstance().init(ApplicationProvider.<Application>getApplicationContext());
    }
}
