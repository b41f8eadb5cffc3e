/*
 * Covers the two ends of the video recording flow without touching a camera.
 * Camera2RecordActivity.start(fragment, code) must launch the recorder for a result from the
 * fragment's host activity. The preview screen's Save button must finish the screen with RESULT_OK
 * and hand back the path and mute flag it was opened with. The first test reads the launch that
 * Robolectric recorded on the host; the second builds the preview activity directly with those two
 * extras.
 */
package com.jaldarix.camera2library.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.jaldarix.camera2library.Camera2Config;
import com.jaldarix.camera2library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Video recording as the app's "uploadVideo" bridge action drives it: the recorder for a result, then Save. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class Camera2RecordPreviewActivityTest {

    @Test
    public void theRecorderIsStartedForTheFragmentsResult() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so start() can reach its host at once.
        // The fragment is added by tag only, with no container, so it has no view.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "bridge").commitNow();
        Camera2RecordActivity.start(fragment, 1400);
        // Robolectric records the launch on the host's shadow instead of starting the activity.
        // Only the target class is checked here, not request code 1400.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Camera2RecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void saveReturnsTheRecordingsPathAndMuteFlag() {
        // No file is written at this path; the test only checks that the same path string comes
        // back in the result.
        String path = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "VID_1.mp4").getPath();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Camera2RecordPreviewActivity.class)
                .putExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO, path).putExtra(Camera2Config.INTENT_IS_MUTE, true);
        Camera2RecordPreviewActivity preview = Robolectric.buildActivity(Camera2RecordPreviewActivity.class, intent)
                .setup().get();
        // The click sets the result and finishes the activity, which the following assertions read
        // from the activity's shadow.
        preview.findViewById(R.id.tv_record_preview_save).performClick();

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(path, shadowOf(preview).getResultIntent().getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO));
        assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra(Camera2Config.INTENT_IS_MUTE, false));
    }
}
