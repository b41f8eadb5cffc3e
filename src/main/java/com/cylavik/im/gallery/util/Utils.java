/*
 * Small helpers the picker's screens use: the video size limit, playing a video in another app,
 * the status bar height and the screen metrics.
 */
package com.cylavik.im.gallery.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Helpers of the picker's screens.
 */
public class Utils {
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private static final long MAX_VIDEO_BYTES = 100L * 1024 * 1024;

    /** A video over 100 MB is not sent. */
    public static boolean isBiggerThan100M(long size) {
        // Strictly greater: a file of exactly 104,857,600 bytes passes.
        return size > MAX_VIDEO_BYTES;
    }

    /** Plays a local video in the device's player (through the IM's file provider). */
    public static void launchSystemPlayer(Context context, String path) {
        // The authority must match the file provider declared for the app;
        // FileProvider.getUriForFile throws IllegalArgumentException for a path outside its
        // configured roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to play video, the exception's message is shown instead.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static DisplayMetrics getScreenPix(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
