/*
 * Static helpers for the image module: files created in an app folder on external storage, file
 * copying, a size threshold, checks for a live Activity or Fragment, and URL suffixes that ask
 * image hosts for scaled thumbnails. It also covers conversions based on system density and
 * encoding bitmaps to JPEG or PNG bytes. Failures are logged and turned into null, false or a
 * silent return instead of being thrown.
 */
package com.cylavik.im.image.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class Utils {

    private static final String TAG = "Utils";

    public static File getFolderFile() {
        // The folder is created on demand, and each getImageFile and getGifFile call goes through
        // here.
        File folderFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/guagua/GuaGuaPic/");
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        return folderFile;
    }

    public static File getImageFile() {
        // A random UUID name makes clashes practically impossible; the method returns null if the
        // file already exists or creation throws.
        String filname = UUID.randomUUID() + ".jpg";
        File imageFile = new File(getFolderFile(), filname);
        if (!imageFile.exists()) {
            try {
                // The file is created empty on disk, so the caller receives a path that already
                // exists.
                imageFile.createNewFile();
                return imageFile;
            } catch (IOException e) {
                e.printStackTrace();
                Log.printErrStackTrace(TAG, e, "");
            }
        }
        return null;
    }

    /**
     * 创建gif文件
     */
    public static File getGifFile(){
        String filname = UUID.randomUUID() + ".gif";
        File gifFile = new File(getFolderFile(), filname);
        if (!gifFile.exists()) {
            try {
                gifFile.createNewFile();
                return gifFile;
            } catch (IOException e) {
                e.printStackTrace();
                Log.printErrStackTrace(TAG, e, "");
            }
        }
        return null;
    }

    /**
     * A missing source returns silently, the destination is overwritten, and errors are logged,
     * not thrown.
     */
    public static void copyFile(String src, String desPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File srcFile = new File(src);
            if (!srcFile.exists()) {
                return;
            }
            fis = new FileInputStream(src);
            fos = new FileOutputStream(desPath);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = fis.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        } finally {
            // Each stream is closed in its own try block, so a failure closing one still lets the
            // other close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
        }
    }

    /** 是否要压缩
     *  10M以下不压缩
     */
    public static boolean isNeedCompress(String str) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(str));
            // available() serves as the file size here; the threshold is 10 * 1024 * 1024 =
            // 10485760 bytes, and a missing or unreadable file yields false.
            int imageSize = fis.available();
            if (imageSize >= 1024 * 1024 * 10) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
        }
        return false;
    }

    public static boolean isInvalidContext(Context context) {
        if (context == null) {
            return true;
        }

        // isDestroyed exists only from API 17, so below that any non-null Activity counts as
        // valid.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 17) {
            Activity activity = (Activity) context;
            return activity.isDestroyed();
        }
        return false;
    }

    public static boolean isInvalidFragment(Fragment fragment) {
        if (fragment == null) {
            return true;
        }
        // A fragment that is detached or being removed counts as invalid, and so does null.
        return fragment.isDetached() || fragment.isRemoving();
    }

    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 处理列表页图片
     */
    public static String requestAvaterThumbUrl(String url, int w, int h) {
        // mode is appended as the q quality value on two of the recognised hosts; on the third
        // only width and height are added.
        int mode = 80;
        return requestThumbUrl(url, w, h, mode);
    }

    /**
     * 处理消息列表页的预览
     */
    public static String requestPreviewThumbUrl(String url, int w, int h) {
        int mode = 50;
        return requestThumbUrl(url, w, h, mode);
    }

    /**
     * 处理im首发预览图(压缩)
     */
    public static String requestChatImageThumbUrl(String url) {
        int w = 360;
        int h = 200;
        int mode = 50;
        return requestThumbUrl(url, w, h, mode);
    }

    /**
     * 处理im图片预览图，大图(压缩)
     */
    public static String requestChatImageThumbUrl(String url, int w, int h) {
        int mode = 30;
        return requestThumbUrl(url, w, h, mode);
    }

    /**
     * 普通文件图标
     */
    public static String requestFileImageThumbUrl(String url) {
        int w = 50;
        int h = 50;
        int mode = 5;
        return requestThumbUrl(url, w, h, mode);
    }

    /**
     * 动图预览
     */
    public static String requestGifImageThumbUrl(String url) {
        int w = 360;
        int h = 200;
        int mode = 20;
        return requestThumbUrl(url, w, h, mode);
    }

    /**
     * 处理图片 按图片服务拼接缩放参数
     */
    public static String requestThumbUrl(String url, int w, int h, int mode) {
        // Only non-empty URLs starting with "http" and matching a known host change; for example,
        // requestChatImageThumbUrl(url) on the first host appends
        // "?imageView2/4/w/360/h/200/q/50". Any other URL comes back unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            if (url.contains("static-cdn.example/qn")) {
                url += String.format("?imageView2/4/w/%d/h/%d/q/%d", w, h, mode);
            } else if (url.contains("static-cdn.example/gz")) {
                url += String.format("@base@tag=imgScale&w=%d&h=%d&m=1&q=%d", w, h, mode);
            } else if (url.contains("oss.example") || url.contains("media-cloud.example")) {
                url += String.format("?width=%d&height=%d", w, h);
            }
        }
        return url;
    }

    public static DisplayMetrics getScreenPix() {
        // Uses the system resources, not an app context, so it works without a Context.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(int dpValue) {
        final float scale = getDensity();
        // For example, density 3 turns 10 dp into 30 px.
        return (int) (dpValue * scale + 0.5d);
    }

    public static int px2dip(int pxValue) {
        final float scale = getDensity();
        // Subtracts 0.5 and then truncates; for example, 31 px at density 3 gives 30.5 / 3 = 10.
        return (int) ((pxValue - 0.5d) / scale);
    }

    /**
     * 获取屏幕的像素密度
     */
    public static float getDensity() {
        DisplayMetrics metric = Resources.getSystem().getDisplayMetrics();
        return metric.density;
    }

    /**
     * Re-encodes as JPEG and lowers quality by 10 each pass until the output is under bitmapSize
     * KB or quality reaches 0.
     */
    public static byte[] zoomBitmap(Bitmap bitmap, int bitmapSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // 把质量压缩100,把压缩后的数据存放到baos
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // The size is compared in whole KB by integer division; quality drops 100, 90, … 0, so
        // there are at most ten re-encodes, and the last result is returned even if it is still
        // too large.
        while (baos.toByteArray().length / 1024 >= bitmapSize && options > 0) {
            // 重置baos即让可以包括上一次质量压缩的大小
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        byte[] needBytes = baos.toByteArray();
        return needBytes;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; recycling after compress is fine
        // because the bytes are already in output, but the caller must not use bmp afterwards when
        // needRecycle is true.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        return result;
    }
}
