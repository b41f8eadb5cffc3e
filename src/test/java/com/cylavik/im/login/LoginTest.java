/*
 * Signs in through the login screen against the local server's SSO routes. The first test passes
 * the image captcha, fails once with a wrong SMS code and then signs in with the code the server
 * sent. The second test removes a user's email from the server data and expects an error toast.
 * Fields are filled by setting EditText text, and actions come from focus changes and clicks.
 * Captcha text and sent SMS are read back through SsoRoutes, and waitFor drives the main looper
 * until the screen reaches the awaited state.
 */
package com.cylavik.im.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cylavik.im.login.bean.LoginInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.LocalServer;
import stubserver.SsoRoutes;

/**
 * The SSO login screen (LoginActivity, LoginPresenter, LoginRemoteManager, HttpManager) against the sign-in
 * stand-in of the local server: user zhang.san needs the image captcha and an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class LoginTest {

    /** One server for the class: the login module keeps the address it first reads. */
    private static LocalServer server;

    @BeforeClass
    public static void setUp() throws Exception {
        // Started once before all tests and stopped after the last.
        server = LocalServer.startForApp();
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndTheSentCodeSignsIn() throws Exception {
        LoginManager.getInstance().setDeviceId("device-1");
        LoginManager.getInstance().setLoginDoneFinish(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen loads the image captcha on start; the wait makes sure the image is visible
        // and has a drawable before anything is typed.
        waitFor(() -> login.findViewById(R.id.captcha_img).getVisibility() == View.VISIBLE
                && ((ImageView) login.findViewById(R.id.captcha_img)).getDrawable() != null);

        type(login, R.id.ed_account, "zhang.san");
        type(login, R.id.ed_pwd, "Zs-2024-pass");
        login.onFocusChange(login.findViewById(R.id.ed_account), false); // leaving the account field
        // For this account the server asks for an SMS code, so the SMS row appears once the
        // account field loses focus.
        waitFor(() -> login.findViewById(R.id.captcha_msg_layout).getVisibility() == View.VISIBLE);

        // The answer is read from the server for the captcha id that LoginManager currently holds.
        type(login, R.id.ed_captcha_img, SsoRoutes.captchaText(server, LoginManager.getInstance().getCaptchaId()));
        login.findViewById(R.id.message_right).performClick();
        waitFor(() -> SsoRoutes.lastSms(server, "13800000001") != null);
        // Takes the first run of six digits in the SMS text as the code.
        Matcher code = Pattern.compile("\\d{6}").matcher(SsoRoutes.lastSms(server, "13800000001"));
        assertTrue(code.find());

        // Picks a code that is sure to be wrong: 111111 if the real code is 000000, otherwise
        // 000000.
        type(login, R.id.ed_captcha_msg, "000000".equals(code.group()) ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        // The toast has to show the server's error text for the wrong code.
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Reads the captcha id again, so the answer matches whichever captcha is current after the
        // error.
        type(login, R.id.ed_captcha_img, SsoRoutes.captchaText(server, LoginManager.getInstance().getCaptchaId()));
        type(login, R.id.ed_captcha_msg, code.group()); // an error clears both codes
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // A successful sign-in finishes the activity with RESULT_OK and a LoginInfo stored under
        // "loginInfo".
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        LoginInfo info = (LoginInfo) shadowOf(login).getResultIntent().getSerializableExtra("loginInfo");
        assertEquals("张三", info.getUserInfo().getFullname());
        assertEquals("10086", info.getUserInfo().getUser_id());
        assertTrue(info.getToken().length() > 0);
    }

    @Test
    public void aSignInAnswerWithoutTheUsersEmailEndsInAnError() throws Exception {
        // the server holds no email for li.si (no captcha, no SMS code), so its answer's user info has none
        server.data().getJSONObject("sso").getJSONArray("users").getJSONObject(1).remove("email");
        LoginManager.getInstance().setDeviceId("device-2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This time the wait is for the captcha layout to show; once the account field loses focus
        // it must become GONE, since this user needs no captcha.
        waitFor(() -> login.findViewById(R.id.captcha_img_layout).getVisibility() == View.VISIBLE);
        type(login, R.id.ed_account, "li.si");
        type(login, R.id.ed_pwd, "Ls-2024-pass");
        login.onFocusChange(login.findViewById(R.id.ed_account), false);
        waitFor(() -> login.findViewById(R.id.captcha_img_layout).getVisibility() == View.GONE);
        login.findViewById(R.id.login_btn).performClick();
        // The missing email ends in the generic network-error toast, and the activity stays open.
        waitFor(() -> "网络异常，请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, draining the main looper each round, and fails with
        // "timed out" after the deadline.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
