package com.cylavik.chehaomai.andr;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import stubserver.LocalServer;

/**
 * The start command (no test): starts the local server, points the app at it (the setting), and has
 * Robolectric create the Application of the manifest and launch the launcher (SplashActivity), or the
 * activity named as the first argument with extras "key=value" (key:int=, key:long=, key:bool= for other
 * types); then it follows the app from screen to screen and prints what each shows, until no new screen
 * comes for a while.
 * <pre>
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.cylavik.chehaomai.andr.AppStart
 * </pre>
 * With an activity (exec.args would also reach the build's own exec step, so build first, then start):
 * <pre>
 * mvn -q test-compile
 * mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.cylavik.chehaomai.andr.AppStart \
 *     -Dexec.args="com.cylavik.chehaomai.andr.ui.PdfPreviewActivity pdf_url=https://web.example/c.pdf pdf_page_type:int=2"
 * </pre>
 */
public final class AppStart {

    static final String ARGS = "appstart.args";

    private AppStart() {
    }

    public static void main(String[] args) throws Exception {
        // the sandbox loads its own copy of this class: the arguments go over as a system property
        System.setProperty(ARGS, String.join("\n", args));
        LocalServer server = LocalServer.startForApp();
        Result result;
        try {
            result = new JUnitCore().run(Request.method(Host.class, "run"));
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The app on the Robolectric host. */
    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = ShadowAppHostInstrumentation.class)
    public static class Host {

        @Test
        public void run() {
            // the device has let the app draw over other apps (the splash's prompt otherwise)
            ShadowSettings.setCanDrawOverlays(true);
            // the phone is locked (unlocked, Robolectric's keyguard calls a screen's null dismiss callback), and its
            // player plays any sound (a call's ring) for a second
            Shadows.shadowOf((KeyguardManager) ApplicationProvider.getApplicationContext()
                    .getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            AppDriver driver = new AppDriver();
            String[] args = System.getProperty(ARGS, "").isEmpty() ? new String[0] : System.getProperty(ARGS).split("\n");
            Activity activity = args.length == 0 ? driver.startLauncher() : driver.start(intent(args));
            print(driver, activity);
            // follow the app while it moves on; stop when no new screen has come for 8 s of real time (the app's
            // timers, such as the splash's countdown, run on the clock)
            for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 8000; ) {
                driver.idle(50);
                Activity next = driver.followNext();
                if (next != null) {
                    print(driver, next);
                    quiet = System.currentTimeMillis();
                }
            }
        }

        private static void print(AppDriver driver, Activity activity) {
            driver.idle(1500);
            System.out.println(AppDriver.describe(activity));
            Intent other = driver.lastForeignIntent();
            if (other != null) {
                System.out.println("== (to another app) " + other);
            }
        }

        private static Intent intent(String[] args) {
            Intent intent = new Intent().setComponent(new ComponentName(
                    ApplicationProvider.getApplicationContext().getPackageName(), args[0]));
            for (int i = 1; i < args.length; i++) {
                int eq = args[i].indexOf('=');
                String key = args[i].substring(0, eq);
                String value = args[i].substring(eq + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":long")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
                } else if (key.endsWith(":bool")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            return intent;
        }
    }
}
