/*
 * Takes an RtcVideoRoom through one call with a listener that records each callback as a string.
 * It sets the default large encoder parameters, starts a local preview, enters room 4242 as user
 * 1001, and then exits and destroys the cloud. Time moves only by idling the Robolectric main
 * looper for fixed durations. The recorded list is checked after two seconds in the room and again
 * four seconds after leaving.
 */
package com.cylavik.im.livevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cylavik.im.livevideo.rtc.listener.RtcCloudListener;
import com.cylavik.im.livevideo.rtc.rtcroom.RtcVideoRoom;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The one-to-one video room as the call screen drives it: enter with the call's signature, statistics, leave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class RtcVideoRoomTest {

    @Test
    public void theRoomIsEnteredReportsItsStatisticsUntilItIsLeft() {
        Context context = ApplicationProvider.getApplicationContext();
        List<String> heard = new ArrayList<>();
        RtcVideoRoom room = new RtcVideoRoom(context, 3005);
        room.setRtcCloudListener(new RtcCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // A positive result counts as entered; any other result is recorded with its
                // value, so -1 becomes "refused -1".
                heard.add(result > 0 ? "entered" : "refused " + result);
            }

            @Override
            public void onFirstVideoFrame(String userId, int width, int height) {
                heard.add("first frame");
            }

            @Override
            public void onStatistics(TRTCStatistics statistics) {
                heard.add("statistics");
            }

            @Override
            public void onExitRoom(int reason) {
                heard.add("left " + reason);
            }
        });
        room.setVideoEncoderParam(room.getDefaultLargeParams());
        room.startLocalPreview(true, new TXCloudVideoView(context));
        room.enterRoom("1001", "user-sig-of-the-call", 4242, "");
        idleFor(Duration.ofSeconds(2));
        // The list must match exactly, so a second statistics report or a missing first frame
        // fails the test.
        assertEquals(List.of("entered", "first frame", "statistics"), heard);

        room.exitRoom();
        idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("entered", "first frame", "statistics", "left 0"), heard);
        // Runs only after the exit has been heard, releasing the cloud once the room is left.
        room.destroyRTCCloud();
    }

    private static void idleFor(Duration duration) {
        // Advances the main looper's clock by the duration and runs whatever falls due, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
