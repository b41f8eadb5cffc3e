/*
 * Checks the statistics pipeline under Robolectric: tracks recorded through TrackingUtil are
 * stored as rows that StatisticHelper.getQuery can count, and once the row count reaches the batch
 * size they are posted to the local server as one batch. The single test runs in three phases.
 * Below the batch size nothing is sent. At the batch size, with the server stopped, every row
 * stays. After a restart, the next track sends all stored rows together and the table empties.
 * rows() counts the stored rows, batches() reads what the server kept, and waitFor drives the main
 * looper while polling, since storing and uploading finish asynchronously.
 */
package com.cylavik.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylavik.chehaomai.andr.base.util.SharePreferenceUtil;
import com.cylavik.chehaomai.andr.base.util.statistic.PageType;
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import stubserver.LocalServer;

/**
 * Statistics as the app drives them (MyApplication.initTracking, TrackingUtil): tracks are stored in the
 * greenDAO database and uploaded to the local server at the batch size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class StatisticTest {

    /**
     * Reassigned when the server is restarted mid-test, so tearDown stops whichever instance is
     * current.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tracksAreStoredUploadedAtTheBatchSizeAndKeptWhenTheUploadFails() throws Exception {
        server = LocalServer.startForApp();
        Application app = ApplicationProvider.getApplicationContext();
        SharePreferenceUtil.getInstance().init(app); // as MyApplication does first
        StatisticHelper helper = StatisticHelper.getInstance();
        helper.init(new CommonConfig(app, 110, "1.2.5.0", "cylavik", "imei-1"));
        helper.setUserId("u-7");
        // Batch size 3: startup and click leave two rows, and the show track makes the third,
        // which starts the first upload attempt.
        helper.setMaxStorageCount(3);
        helper.setEnableLog(true);

        TrackingUtil.trackingStartup();
        TrackingUtil.trackingClick("901577072749", PageType.LOGIN, "p1");
        // Two rows are below the batch size of three, so they are stored and the server has
        // received no batch yet.
        waitFor(() -> rows() == 2);
        assertTrue(batches().isEmpty());

        // The address is read before stop() and written back after it, so the upload started by
        // the third track still aims at the stopped server's address and fails.
        String address = System.getProperty(LocalServer.SETTING);
        server.stop(); // the third track reaches the batch size while the server is away from its address
        System.setProperty(LocalServer.SETTING, address);
        TrackingUtil.trackingShow("901577072750", PageType.INDEX_PAGE, "p2");
        // Waits for the helper's "upload fail" log line, captured by ShadowLog because logging was
        // enabled above.
        waitFor(() -> ShadowLog.getLogsForTag("StatisticHelper").stream().anyMatch(l -> l.msg.endsWith("upload fail")));
        // The failed upload leaves all three rows in the table.
        assertEquals(3, rows());

        server = LocalServer.startForApp();
        // The fourth row is over the batch size of 3, so a new upload runs against the restarted
        // server, and success empties the table.
        TrackingUtil.trackingSubmit("901577072751", PageType.INDEX_PAGE, "p3");
        waitFor(() -> rows() == 0);
        // One batch carries all four tracks, oldest first: the three kept from the failed attempt,
        // then the submit. That puts startup at index 0 and event 901577072751 at index 3.
        assertEquals(1, batches().size());
        JSONObject batch = batches().getJSONObject(0);
        assertEquals(110, batch.getJSONObject("common").getIntValue("app_id"));
        JSONArray trackings = batch.getJSONArray("trackings");
        assertEquals(4, trackings.size());
        assertEquals("startup", trackings.getJSONObject(0).getString("tracking_type"));
        assertEquals("901577072751", trackings.getJSONObject(3).getString("eventid"));
        assertEquals("u-7", trackings.getJSONObject(3).getString("userid"));
        // The upload stamps each track with the helper's current session id and the user id set
        // above.
        assertEquals(helper.getSessionId(), trackings.getJSONObject(3).getString("session_id"));
    }

    private static int rows() {
        // Try-with-resources closes each cursor, since waitFor may call this many times.
        try (Cursor cursor = StatisticHelper.getInstance().getQuery()) {
            return cursor.getCount();
        }
    }

    private JSONArray batches() {
        return server.data().getJSONObject("statistic").getJSONArray("batches");
    }

    /**
     * Polls up to 10 s. Between checks it runs the work posted to the main looper and sleeps 20
     * ms. If the deadline passes first, it fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
