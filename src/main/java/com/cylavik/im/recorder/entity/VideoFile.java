package com.cylavik.im.recorder.entity;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The file a recording goes to: "video_&lt;time&gt;.mp4" in the app's external files (its files, when there is no
 * external storage), folder "videocapture".
 */
public class VideoFile {
    private final File mFile;

    public VideoFile(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "videocapture");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        mFile = new File(dir, "video_" + time + ".mp4");
    }

    public File getFile() {
        return mFile;
    }

    public String getFullPath() {
        return mFile.getAbsolutePath();
    }
}
