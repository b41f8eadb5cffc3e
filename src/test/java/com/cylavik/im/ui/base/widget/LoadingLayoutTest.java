package com.cylavik.im.ui.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ProgressBar;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource pipeline end to end: aapt's R id, the linked apk, and the layout inflated by the class itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class LoadingLayoutTest {

    @Test
    public void inflatesItsLoadingLayoutIntoItself() {
        LoadingLayout layout = new LoadingLayout(ApplicationProvider.getApplicationContext());

        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof ProgressBar);
    }
}
