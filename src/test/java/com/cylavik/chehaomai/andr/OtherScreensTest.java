/*
 * Drives single screens and flows of the app under Robolectric against the stub server: the
 * contract PDF preview and its mail dialog, the push-permission switches with their time range, a
 * stale token and an IM kick-out that each end at the login screen, and notification taps with and
 * without an action. Each test first signs in through Pages.signIn, which stores the user the way
 * the app does. It then starts a screen with the driver and waits on visible text, toasts or the
 * next activity. Server-side effects are read back from the server itself, through OpRoutes.outbox
 * or Pages.call.
 */
package com.cylavik.chehaomai.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.contrarywind.view.WheelView;
import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.push.PushController;
import com.cylavik.chehaomai.andr.ui.KickOutActivity;
import com.cylavik.chehaomai.andr.ui.LoginActivity;
import com.cylavik.chehaomai.andr.ui.MainActivity;
import com.cylavik.chehaomai.andr.ui.PdfPreviewActivity;
import com.cylavik.chehaomai.andr.ui.PermissionsActivity;
import com.cylavik.chehaomai.andr.ui.WebViewActivity;
import com.cylavik.live.util.LiveConfig;
import com.cylavik.im.wrapper.service.MarsServiceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.OpRoutes;

/** PDF preview and contract, the permissions screen, login expiry, kick-out, and a push click. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppHostInstrumentation.class)
public class OtherScreensTest extends AppTestBase {

    /**
     * A minimal PDF whose page tree has /Count 2 and two page objects, so the preview should
     * report two pages. ISO-8859-1 turns each character into exactly one byte.
     */
    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n";

    @Test
    public void aContractIsPreviewedAndMailedToAValidAddressOnly() throws Exception {
        Pages.signIn(server, "13800000000", "2001");
        // putFile returns the URL the preview downloads from, and the mail is later expected to
        // carry that same URL as contractUrl.
        String url = server.putFile("contract.pdf", PDF.getBytes(StandardCharsets.ISO_8859_1));
        PdfPreviewActivity pdf = (PdfPreviewActivity) driver.start(new Intent(app, PdfPreviewActivity.class)
                .putExtra("pdf_url", url).putExtra("pdf_title", "购车合同").putExtra("pdf_page_type", 2));
        // The "PDF 2页" text appears only once the download is parsed, so the mail steps below
        // never run against an empty preview.
        driver.await("the pages", () -> AppDriver.texts(pdf.findViewById(R.id.pdf_preview)).contains("PDF 2页"));

        pdf.findViewById(R.id.tv_right).performClick();
        // Idling lets the dialog's fragment transaction commit, and that dialog is then the
        // screen's only fragment, hence get(0).
        driver.idle(200);
        DialogFragment mail = (DialogFragment) pdf.getSupportFragmentManager().getFragments().get(0);
        EditText email = mail.getView().findViewById(R.id.et_input_email);
        email.setText("not-an-address");
        mail.getView().findViewById(R.id.tv_post_url).performClick();
        assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
        // An empty outbox proves that the rejected address never reached the server; a toast alone
        // would not show that.
        assertTrue(OpRoutes.outbox(server).isEmpty());

        email.setText("dealer@example.com");
        mail.getView().findViewById(R.id.tv_post_url).performClick();
        // A successful send finishes the preview screen, so finishing is the signal that the toast
        // and the outbox are ready to check.
        driver.await("the mail", () -> pdf.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        OpRoutes.Mail sent = OpRoutes.outbox(server).get(0);
        assertEquals("dealer@example.com", sent.to);
        // The pdf_title extra given at start is what the mail carries as contractName.
        assertEquals("购车合同", sent.contractName);
        assertEquals(url, sent.contractUrl);
    }

    @Test
    public void theMailDialogClosesWhenTheContractScreenIsRecreated() throws Exception {
        Pages.signIn(server, "13800000000", "2001");
        String url = server.putFile("contract.pdf", PDF.getBytes(StandardCharsets.ISO_8859_1));
        // The ActivityController is built directly rather than through the driver, so the test can
        // recreate the screen and tear it down itself.
        ActivityController<PdfPreviewActivity> pdf = Robolectric.buildActivity(PdfPreviewActivity.class,
                new Intent(app, PdfPreviewActivity.class).putExtra("pdf_url", url).putExtra("pdf_page_type", 2)).setup();
        pdf.get().findViewById(R.id.tv_right).performClick();
        driver.idle(200);
        pdf.recreate(); // a rotation: the system recreates the dialog, which has lost the screen's listener
        driver.idle(200);
        // After recreation the screen must leave no restored dialog behind, because that dialog
        // would lack the listener it needs.
        assertTrue(pdf.get().getSupportFragmentManager().getFragments().isEmpty());
        pdf.pause().stop().destroy();
    }

    @Test
    public void thePermissionsScreenShowsTheServersSwitchesAndSavesATimeRange() throws Exception {
        Pages.signIn(server, "13900000000", "2003");
        PermissionsActivity screen = (PermissionsActivity) driver.start(new Intent(app, PermissionsActivity.class));
        TextView oneToOne = screen.findViewById(R.id.tv_set_one_to_tone);
        TextView today = screen.findViewById(R.id.tv_set_today_customer);
        // The initial labels come from the server's switches for shop 2003, so the test waits for
        // the one-to-one switch to show its on label before it reads the other one.
        driver.await("the switches", () -> "已开启 >".equals(oneToOne.getText().toString()));
        assertEquals("去开启 >", today.getText().toString());

        today.performClick();
        driver.idle(200);
        DialogFragment setting = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("settingDialog");
        ((android.widget.Switch) setting.getView().findViewById(R.id.sw_switch)).setChecked(true);
        setting.getView().findViewById(R.id.tv_time).performClick();
        driver.idle(200);
        // The time picker is nested in the setting dialog, so it is looked up in that dialog's
        // child fragment manager and not in the activity's.
        DialogFragment time = (DialogFragment) setting.getChildFragmentManager().findFragmentByTag("TimeDialog");
        ((WheelView) time.getView().findViewById(R.id.wl_start_time)).setCurrentItem(10);
        ((WheelView) time.getView().findViewById(R.id.wl_end_time)).setCurrentItem(9);
        time.getView().findViewById(R.id.tv_confirm).performClick();
        // A start item of 10 with an end item of 9 puts the start after the end. The picker
        // refuses with this toast and stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开始时间不能大于结束时间"));
        ((WheelView) time.getView().findViewById(R.id.wl_end_time)).setCurrentItem(20);
        time.getView().findViewById(R.id.tv_confirm).performClick();
        driver.idle(200);
        // Either state is accepted, because the dismissal may still be in progress when this check
        // runs.
        assertTrue(time.isRemoving() || !time.isAdded());
        // Confirming the setting dialog sends the switch and the chosen range to the server.
        setting.getView().findViewById(R.id.tv_confirm).performClick();

        driver.await("the saved switch", () -> "已开启 >".equals(today.getText().toString()));
        // The saved values are read back through the server route using the stored token, without
        // trusting the label.
        com.alibaba.fastjson.JSONObject saved = Pages.call(server, "GET", "/bsc/opldealer/client/user/getPushSwitchAndTime",
                LoginController.getUserInfo().getToken()).getJSONObject("data").getJSONObject("today_customer");
        assertEquals(1, saved.getIntValue("is_switch"));
        // The stored range equals the wheel items chosen above: 10 for the start and 20 for the
        // end.
        assertEquals("10", saved.getString("range_begin"));
        assertEquals("20", saved.getString("range_end"));
    }

    @Test
    public void anExpiredLoginEndsAtTheLoginScreen() throws Exception {
        UserInfo user = Pages.signIn(server, "13800000000", "2001");
        // The token is swapped for one the server rejects, and saved so the app reads it when it
        // starts.
        user.setToken("expired-token");
        LoginController.saveUser(user);
        // back in the foreground the app asks the server for a waiting call, and meets -911111
        driver.start(new Intent(app, MainActivity.class));
        LoginActivity login = driver.awaitActivity(LoginActivity.class);
        driver.idle(500);
        // The app clears the stored user before it shows the login screen.
        assertNull(LoginController.getUserInfo());
        assertTrue(!login.isFinishing() && AppDriver.texts(login.getWindow().getDecorView()).contains("登录"));
    }

    @Test
    public void aKickOutEndsAtTheLoginScreen() throws Exception {
        UserInfo user = Pages.signIn(server, "13800000000", "2001");
        // Registering with the user's IM jwt lets the long link connect, and that link carries the
        // kick-out below.
        LiveConfig.registerInFact(user.getUserId(), user.getFullName(), "", "", user.getJwtToken(), null);
        driver.start(new Intent(app, MainActivity.class));
        // The kick-out is only pushed to a live connection, so the test waits for the link first.
        driver.await("the IM long link", () -> MarsServiceProxy.getInstance().isLongLinkConnected());
        driver.idle(500);
        // A control route of the stub server: it sends this uid a kick-out with the given reason
        // and message, and it needs no token.
        Pages.call(server, "POST", "/im/kickout?uid=" + user.getUserId() + "&reason=1&message=" + URLEncoder.encode("其他设备登录", "UTF-8"), null);
        KickOutActivity kicked = driver.awaitActivity(KickOutActivity.class);
        // Confirming on the kick-out screen is what leads to the login screen and clears the user.
        kicked.findViewById(R.id.btn_ok).performClick();
        driver.awaitActivity(LoginActivity.class);
        assertNull(LoginController.getUserInfo());
    }

    @Test
    public void aPushClickWithOpenWebviewOpensThePage() throws Exception {
        String data = "{\"action\":\"openWebview\",\"params\":{\"url\":\"https://car-dealer-end-fe.example/#/car?id=7\"}}";
        clickPush("&data=" + URLEncoder.encode(data, "UTF-8"));
        // The notification tap opens the home screen first, and the home screen then opens the
        // page with the url from the push data.
        driver.awaitActivity(MainActivity.class);
        WebViewActivity page = driver.awaitActivity(WebViewActivity.class);
        assertEquals("https://car-dealer-end-fe.example/#/car?id=7", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aPushClickWithoutDataOpensTheHome() throws Exception {
        // With no data parameter the push has no action, so the tap opens only the home screen.
        clickPush("");
        driver.awaitActivity(MainActivity.class);
    }

    /** A signed-in shop gets a push (its query's data, if any) and taps its notification. */
    private void clickPush(String data) throws Exception {
        UserInfo user = Pages.signIn(server, "13800000000", "2001");
        PushController.getInstance().registerPush();
        // The idle gives the push registration time to reach the stub server before the server is
        // asked to push to this user.
        driver.idle(2500);
        Pages.call(server, "POST", "/push/send?userId=" + user.getUserId() + "&title=" + URLEncoder.encode("新车源", "UTF-8")
                + "&content=hi" + data, null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        driver.await("the notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        // Sending the notification's contentIntent does what a tap on it would.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
    }
}
