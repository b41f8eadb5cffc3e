/*
 * Checks UploadImageController.uploadImages against the local server, with no looper to drive
 * since each call returns its result directly. Uploading one file gives RESULT_OK and one URL
 * under the server's /files/ whose stored bytes match the file. Its progress callback must end at
 * total 1, current 1. A list with one missing path gives RESULT_FAILED but still lists the URL of
 * the file that was uploaded. Each test starts and stops its own server.
 */
package tech.cylavik.component.uploadimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class UploadImageControllerTest {

    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void uploadStoresTheBytesAndAnswersTheirUrl() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = "not really a jpeg".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        // The progress callback writes total into slot 0 and current into slot 1, so the last
        // report for one file must be {1, 1}.
        int[] progress = new int[2];

        UploadImageController.UploadImageResult result = UploadImageController.getInstance()
                .uploadImages(Collections.singletonList(file.getAbsolutePath()),
                        (total, current) -> { progress[0] = total; progress[1] = current; });

        assertEquals(UploadImageController.UploadImageResult.RESULT_OK, result.resultCode);
        assertEquals(1, result.succeedUrlList.size());
        String url = result.succeedUrlList.get(0);
        assertTrue(url, url.startsWith(server.baseUrl() + "/files/"));
        // Removing the base URL and "/files/" leaves the name the server stored the bytes under.
        assertArrayEquals(bytes, server.file(url.substring((server.baseUrl() + "/files/").length())));
        assertArrayEquals(new int[]{1, 1}, progress);
    }

    @Test
    public void aMissingFileFailsTheCallButKeepsTheOthersUrls() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        UploadImageController.UploadImageResult result = UploadImageController.getInstance()
                .uploadImages(Arrays.asList(file.getAbsolutePath(), file.getAbsolutePath() + ".gone"), null, false, true);

        assertEquals(UploadImageController.UploadImageResult.RESULT_FAILED, result.resultCode);
        assertEquals(1, result.succeedUrlList.size());
        // The one URL listed is the existing file's, and it lies under /files/private/.
        assertTrue(result.succeedUrlList.get(0).contains("/files/private/"));
    }
}
