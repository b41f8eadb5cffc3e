/*
 * Checks UpgradeManager.checkGrayVersion against the gray config seeded in the local server. Two
 * shop_id values must be offered two different versions. The upgrade content provider is
 * registered under its authority before each test. grayCheck turns the callback API into a
 * blocking call: it stores the offered version in an AtomicReference and runs the main looper
 * until that is set.
 */
package tech.cylavik.component.upgrade2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.LocalServer;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

/** The gray check against the local server's seeded gray config (app 110, running 1.2.5.0). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class UpgradeManagerTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        // Registers the provider so lookups by this authority resolve.
        Robolectric.setupContentProvider(UpgradeContentProvider.class, "com.cylavik.chehaomai.andr.upgrade2.provider");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void grayCheckOffersTheNewestGrayVersionWhosePoliciesMatch() throws Exception {
        // 1.3.0.0 is for shops 1001 and 1002 only; 1.2.6.0 for every build below 1.2.6.0
        assertEquals("1.3.0.0", grayCheck(Collections.singletonMap("shop_id", "1001")).mUpdateVersion);
        assertEquals("1.2.6.0", grayCheck(Collections.singletonMap("shop_id", "2001")).mUpdateVersion);
    }

    private static UpgradeInfoModel grayCheck(Map<String, String> extras) throws InterruptedException {
        AtomicReference<UpgradeInfoModel> result = new AtomicReference<>();
        // Builds a manager for app 110 with the file provider authority; the extras passed with
        // the listener carry the shop to match.
        new UpgradeManager.Builder().setAppId(110).setProviderAuthorities("com.cylavik.chehaomai.andr.fileprovider")
                .build().checkGrayVersion(new OnUpgradeListener() {
                    @Override
                    public void onSuccess(boolean hasNewVersion, UpgradeInfoModel info) {
                        // An offer without a new version, or any onFailure, fails the test through
                        // the assertion.
                        assertTrue(hasNewVersion);
                        result.set(info);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        fail(code + " " + message);
                    }
                }, extras);
        // Deadline of 10 s. Each pass runs pending main-looper work, then sleeps 20 ms until the
        // listener sets a result.
        for (long end = System.currentTimeMillis() + 10_000; result.get() == null; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
