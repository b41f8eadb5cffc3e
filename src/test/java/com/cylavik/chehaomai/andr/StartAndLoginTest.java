/*
 * Drives the app's start and sign-in on Robolectric against the class's local server. Each test
 * starts a screen through the driver, acts on its views, and polls with driver.await until the
 * app's asynchronous work shows a toast, a dialog or a new activity. ShadowAppHostInstrumentation
 * does the host setup before the Application's onCreate.
 */
package com.cylavik.chehaomai.andr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.ui.LoginActivity;
import com.cylavik.chehaomai.andr.ui.MainActivity;
import com.cylavik.chehaomai.andr.ui.SplashActivity;
import com.cylavik.chehaomai.andr.view.DealerListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.OpRoutes;

/**
 * The app's start and the sign-in: splash, login by SMS code, the shop picker, home; a restart goes home; the
 * home's upgrade check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppHostInstrumentation.class)
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void theLauncherIsTheSplashAndLoginFollows() {
        // Granting the overlay permission first lets the splash go on without its prompt, so the
        // login screen can follow by itself.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(driver.startLauncher() instanceof SplashActivity);
        driver.awaitActivity(LoginActivity.class);
    }

    @Test
    public void aCodeSignsInAfterAWrongOneIsRefusedAndTheShopPickedOpensHome() {
        LoginActivity login = (LoginActivity) driver.start(new Intent(appContext(), LoginActivity.class));
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_verification_code);
        phone.setText("13800000000");
        login.findViewById(R.id.tv_get_verification_code).performClick();
        // The code request runs asynchronously, so the test waits for the toast the screen shows
        // once the server has issued the code.
        driver.await("the code", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // the sign-in service writes the code to its log: "code 123456 for 13800000000"
        String issued = OpRoutes.log(server).get(0).split(" ")[1];

        // Picks a code sure to differ from the issued one: "000000" unless that is the issued
        // code, then "111111". An issued 123456 gives 000000, which the server refuses.
        code.setText(issued.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        driver.await("the refusal", () -> "服务端返回:验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(issued);
        login.findViewById(R.id.tv_login).performClick();
        // A one-element array lets the polling lambda hand the dialog out, since a lambda can only
        // capture effectively final locals.
        DealerListDialog[] dialog = new DealerListDialog[1];
        driver.await("the shops", () -> {
            dialog[0] = (DealerListDialog) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("DealerListDialog");
            return dialog[0] != null && dialog[0].getView() != null
                    && ((RecyclerView) dialog[0].getView().findViewById(R.id.rl_dealer_list)).getAdapter().getItemCount() == 2;
        });
        RecyclerView list = dialog[0].getView().findViewById(R.id.rl_dealer_list);
        // A RecyclerView creates its row views only in layout, so the list is laid out at 1080 by
        // 1200 before its texts are read and its first row clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1200);
        List<String> shops = AppDriver.texts(list);
        assertEquals("北京一店", shops.get(0));
        assertEquals("北京二店", shops.get(1));
        // The first row picks the shop whose dealer id 2001 and user id 1001 are checked once home
        // opens.
        list.getChildAt(0).performClick();

        driver.awaitActivity(MainActivity.class);
        assertEquals("2001", LoginController.getUserInfo().getDealerId());
        assertEquals("1001", LoginController.getUserInfo().getUserId());

        // a restart: the stored user goes straight to the home screen
        Activity again = driver.start(new Intent(appContext(), LoginActivity.class));
        driver.awaitActivity(MainActivity.class);
        // Started again with a stored user, the login screen finishes itself once it has sent the
        // app home.
        assertTrue(again.isFinishing());
    }

    @Test
    public void theHomeOffersTheServersNewVersionWhoseDownloadInstallsThroughTheFileProvider() throws Exception {
        // Signs in at the server and stores the user the way login does, so the home screen starts
        // signed in without the login screen.
        Pages.signIn(server, "13800000000", "2001");
        driver.start(new Intent(appContext(), MainActivity.class));
        Dialog[] offer = new Dialog[1];
        // The latest dialog counts only once it carries the upgrade title view, so another dialog
        // shown first does not end the wait.
        driver.await("the upgrade dialog", () -> (offer[0] = ShadowDialog.getLatestDialog()) != null
                && offer[0].findViewById(R.id.tv_upgradeview2_title) != null);
        assertEquals("发现新版本：1.3.0.0", ((TextView) offer[0].findViewById(R.id.tv_upgradeview2_title)).getText().toString());
        offer[0].findViewById(R.id.ll_upgradeview2_ok).performClick();

        // The install goes to another app: the wait ends when no screen of this app is next and a
        // foreign intent has been recorded.
        driver.await("the install", () -> driver.followNext() == null && driver.lastForeignIntent() != null);
        Intent install = driver.lastForeignIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cylavik.chehaomai.andr.fileprovider", install.getData().getAuthority());
        // the file it names is the served APK, downloaded to the upgrade folder
        File apk = new File(Environment.getExternalStorageDirectory(), "cylavik/upgrade2/" + install.getData().getLastPathSegment());
        assertArrayEquals(server.file("chehaomai-1.3.0.0.apk"), Files.readAllBytes(apk.toPath()));
    }

    private static android.content.Context appContext() {
        return androidx.test.core.app.ApplicationProvider.getApplicationContext();
    }
}
