package com.cylavik.im.model.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Pair;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The IM's helpers: chat types, text checks, and what the chat screens ask of files and the system (calls,
 * e-mail, video length and thumbnail, image size).
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";

    private static final class Holder {
        private static final CommonUtils INSTANCE = new CommonUtils();
    }

    public static CommonUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The conversation type of a wire chat type (-1 unknown, 0 one-to-one, 1 user to group, 2 group to group): 1
     * one-to-one, 2 group; 0 for an unknown one.
     */
    public int chatType2ConvType(int chatType) {
        switch (chatType) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /** Null, empty, blank or the text "null". */
    public boolean isNull(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    /** Opens the dialer with a tel: URL. */
    public void launchCall(Context context, String telUrl) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl)));
    }

    /** Opens a mail app with a mailto: URL. */
    public void sendEmail(Context context, String mailUrl) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse(mailUrl)));
    }

    /** A video's length in ms, 0 when it cannot be read. */
    public int getDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            Log.printErrStackTrace(TAG, e, "no duration of %s", videoPath);
            return 0;
        } finally {
            release(retriever);
        }
    }

    public long getFileLength(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** An image's {width, height} ({0, 0} when it cannot be read). */
    public int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** An image's (width, height). */
    public Pair<Integer, Integer> getImageWidthAndHeight(String path) {
        int[] size = getImageWidthHeight(path);
        return new Pair<>(size[0], size[1]);
    }

    /** Saves a video's first frame as a JPEG beside the app's cache and answers its path; "" when none. */
    public String getVideoThumbnail(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return "";
            }
            File file = new File(context.getCacheDir(), "thumb_" + new File(videoPath).getName() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            Log.printErrStackTrace(TAG, e, "no thumbnail of %s", videoPath);
            return "";
        } finally {
            release(retriever);
        }
    }

    /** A time in ms as "yyyy-MM-dd HH:mm:ss.SSS" (the device's zone). */
    public String convertToTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }

    public boolean isGifImage(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).split("\\?")[0].endsWith(".gif");
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.printErrStackTrace(TAG, e, "no app for %s", intent.getData());
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException ignored) {
            // released anyway
        }
    }
}
