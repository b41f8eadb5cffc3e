/*
 * Drives DownloadController against the local server and records what it reports through a test
 * listener. Each test starts a fresh server and marks external storage as mounted before anything
 * is written under it. download() starts the transfer, then polls the listener, running the main
 * looper between checks. It stops when the listener reports finish or a nonzero failure code, or
 * after about ten seconds. The assertions then read the recorded progress values, the final path
 * or the error code.
 */
package com.torsavex.crm.tech.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.LocalServer;

/** File download of a URL on a named host, sent to the local server's /files/ by the setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class DownloadControllerTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        // Targets are built from Environment.getExternalStorageDirectory, so storage is marked
        // mounted before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsAFileReportingProgressAndDone() throws Exception {
        // 300,000 bytes is large enough for more than one progress report. The (byte)(i*31) fill
        // gives a varying pattern, so misplaced bytes change the content: i=9 gives 279, stored as
        // 23.
        byte[] apk = new byte[300_000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        // Served as /files/chm-1.2.6.apk, the same name as the last segment of the URL below.
        server.putFile("chm-1.2.6.apk", apk);
        String target = new File(Environment.getExternalStorageDirectory(), "cylavik/upgrade2/a.apk").getPath();

        Listener listener = download("https://cdn.app.example/files/chm-1.2.6.apk", target, apk.length);

        assertEquals(target, listener.finished);
        // The last value is 100 and the first is below 100, so at least two progress reports must
        // have arrived.
        assertEquals(100, (int) listener.progress.get(listener.progress.size() - 1));
        assertTrue(listener.progress.get(0) < 100);
        // The written file must match the served bytes exactly, not just in length.
        assertArrayEquals(apk, Files.readAllBytes(new File(target).toPath()));
    }

    @Test
    public void aBrokenUrlFailsWithItsCode() throws Exception {
        String target = new File(Environment.getExternalStorageDirectory(), "cylavik/upgrade2/b.apk").getPath();

        // Nothing was put under no-such.apk, so the server's 404 reaches onFailure as the error
        // code.
        Listener listener = download("https://cdn.app.example/files/no-such.apk", target, 1000);

        assertEquals(404, listener.failureCode);
        assertNull(listener.finished);
    }

    private static Listener download(String url, String target, long size) throws InterruptedException {
        Listener listener = new Listener(size);
        new DownloadController().download(ApplicationProvider.getApplicationContext(), url, target, listener);
        // The cap is 1000 passes of 10 ms, about 10 s. A failureCode of 0 counts as "no failure
        // yet". If the cap is reached, the method still returns, and the caller's assertions
        // report what is missing.
        for (int i = 0; i < 1000 && listener.finished == null && listener.failureCode == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return listener;
    }

    /**
     * Records callbacks into plain fields that the polling loop in download() reads. onStart,
     * onCancel and setTotalSize do nothing, and getTotalSize returns the size given to the
     * constructor.
     */
    private static final class Listener implements DownloadStateListener {
        final List<Integer> progress = new ArrayList<>();
        final long totalSize;
        String finished;
        int failureCode;

        Listener(long totalSize) {
            this.totalSize = totalSize;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int value) {
            progress.add(value);
        }

        @Override
        public void onFinish(String localUri) {
            finished = localUri;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFailure(int errorCode, Object obj) {
            failureCode = errorCode;
        }

        @Override
        public void setTotalSize(long size) {
        }

        @Override
        public long getTotalSize() {
            return totalSize;
        }
    }
}
