package com.cylavik.crm.tech.utils.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The log file rule: with 7 files kept, a new entry first deletes the file of the oldest date in its name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class RLogTest {

    @Test
    public void aWriteDeletesTheFileOfTheOldestDate() throws Exception {
        File dir = new File(RLogConfig.getInstance().getLogAbsoluteDir());
        assertTrue(dir.isDirectory() || dir.mkdirs());
        long now = System.currentTimeMillis();
        for (int day = 1; day <= 7; day++) {
            File old = new File(dir, "sampleapp_2024010" + day + ".log");
            Files.write(old.toPath(), "x\r\n".getBytes(StandardCharsets.UTF_8));
            // modification times run against the dates: the name's date decides
            assertTrue(old.setLastModified(now - day * 60_000L));
        }
        File today = new File(dir, "sampleapp_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");

        RLog.w("RLogTest", "disk almost full");

        for (int i = 0; i < 500 && !(today.exists() && today.length() > 0); i++) {
            Thread.sleep(10);
        }
        assertTrue(new String(Files.readAllBytes(today.toPath()), StandardCharsets.UTF_8).contains("disk almost full"));
        assertFalse(new File(dir, "sampleapp_20240101.log").exists());
        assertTrue(new File(dir, "sampleapp_20240102.log").exists());
    }
}
