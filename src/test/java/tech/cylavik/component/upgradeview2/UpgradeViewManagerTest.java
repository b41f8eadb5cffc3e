/*
 * Runs UpgradeViewManager's full upgrade job against the local server. Set-up registers the
 * upgrade content provider, mounts one fake SD card shared by every test and creates a bare
 * activity to host dialogs. It then builds a manager for app 110 and clears its stored version
 * data. The three tests differ in how the job ends. A forced version installs after a download
 * under UpgradeProgressDialog. An APK changed after the check is refused with an error toast and
 * no install. An optional gray version installs after a download that leaves a notification
 * linking to the same file. await runs the main looper every 20 ms for up to ten seconds until a
 * supplier answers non-null.
 */
package tech.cylavik.component.upgradeview2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.function.Supplier;

import stubserver.LocalServer;
import tech.cylavik.component.upgrade2.UpgradeContentProvider;
import tech.cylavik.component.upgrade2.UpgradeManager;

/** The upgrade job against the local server: check, confirm, download, MD5 check, install intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class UpgradeViewManagerTest {

    /**
     * putFile and file() on the server address this APK by this name.
     */
    private static final String APK = "chehaomai-1.3.0.0.apk"; // the newest seeded version

    /**
     * Created once when the class loads, so every test in this class writes to the same temporary
     * directory.
     */
    private static final Path SD_CARD = tempDir();

    private LocalServer server;
    private Activity activity;
    private UpgradeViewManager manager;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        // What the platform does at process start (Robolectric does not create the manifest's providers)
        Robolectric.setupContentProvider(UpgradeContentProvider.class, "com.cylavik.chehaomai.andr.upgrade2.provider");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one SD card for every test: FileProvider keeps the roots it first saw in a static cache, as a device would
        ShadowEnvironment.setExternalStorageDirectory(SD_CARD);
        // A bare activity is enough to host the confirm and progress dialogs and to start the
        // install intent.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new UpgradeViewManager.Builder().setAppId(110).setIsAuto(true).setEnableUrl(true)
                .setProviderAuthorities("com.cylavik.chehaomai.andr.fileprovider").build();
        manager.resetVersionData(); // the stored version data outlives a test (its preferences are cached statically)
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aForcedUpgradeDownloadsUnderAProgressDialogAndInstallsThroughTheFileProvider() throws Exception {
        // the server makes the newest version a forced one
        ((com.alibaba.fastjson.JSONObject) server.data().getJSONObject("upgrade").getJSONArray("versions").get(2))
                .put("force", true);
        manager.checkVersionWithLogic(activity);
        confirm();

        // getNextStartedActivity consumes the recorded intent, so await returns the install intent
        // once it is started.
        Intent install = await(() -> shadowOf(activity.getApplication()).getNextStartedActivity());
        Uri apk = install.getData();
        assertEquals("com.cylavik.chehaomai.andr.fileprovider", apk.getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The grant-read flag is needed so the package installer can open the content Uri of the
        // file provider.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the file under that name is the one downloaded and checked: the served APK's bytes
        File local = new File(manager.getUpgradeManager().getLocalVersionInfo().getLocalUrl());
        // The Uri's last segment names the stored local file, and that file holds exactly the
        // served APK's bytes.
        assertEquals(local.getName(), apk.getLastPathSegment());
        assertArrayEquals(server.file(APK), Files.readAllBytes(local.toPath()));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpgradeProgressDialog));
    }

    @Test
    public void anApkWhoseMd5DiffersIsNotInstalled() throws Exception {
        manager.checkVersionWithLogic(activity);
        Dialog dialog = awaitConfirmDialog();
        // The bytes are replaced after the check, so the downloaded file no longer matches the MD5
        // the check reported.
        server.putFile(APK, "bytes changed after the check".getBytes(StandardCharsets.UTF_8));
        dialog.findViewById(R.id.ll_upgradeview2_ok).performClick();

        // The failure surfaces as a toast whose text starts with code 606, and no install activity
        // is started.
        String toast = await(ShadowToast::getTextOfLatestToast);
        assertTrue(toast, toast.startsWith("升级异常[606]"));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anOptionalUpdateDownloadsUnderANotificationAndInstalls() throws Exception {
        // the seeded gray config offers shop 2001 the optional 1.2.6.0
        manager.checkGrayVersionWithLogic(activity, Collections.singletonMap("shop_id", "2001"));
        confirm();

        Intent install = await(() -> shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The finished-download notification, under UpgradeManager's id, opens the same file Uri
        // as the install intent.
        Notification done = shadowOf(notifications).getNotification(UpgradeManager.UPGRADE_NOTIFICATION_ID);
        assertEquals(install.getData(), shadowOf(done.contentIntent).getSavedIntent().getData());
    }

    /**
     * Wraps the checked IOException, which a static field initializer cannot throw.
     */
    private static Path tempDir() {
        try {
            return Files.createTempDirectory("upgrade-sdcard");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void confirm() throws Exception {
        awaitConfirmDialog().findViewById(R.id.ll_upgradeview2_ok).performClick();
    }

    private Dialog awaitConfirmDialog() throws Exception {
        // Returns null while the newest dialog is of another type, so await keeps waiting for the
        // confirm dialog.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeConfirmDialog
                ? ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Runs the main looper until {@code value} answers non-null (the network and download run on threads). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null) {
                return t;
            }
        }
        // fail throws, so the trailing return null only completes the method for Java.
        fail("timed out");
        return null;
    }
}
