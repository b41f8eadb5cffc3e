package com.cylavik.im.imsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The thumbnail of an image message: the picture scaled down to at most 200 px a side as JPEG bytes, and those
 * bytes kept in the chat's thumbnail folder under the MD5 of the image's URL (where the chat rows look for it).
 */
public class BitmapCompressUtils {
    private static final int THUMB_SIDE = 200;

    private static final class Holder {
        private static final BitmapCompressUtils INSTANCE = new BitmapCompressUtils();
    }

    public static BitmapCompressUtils getInstance() {
        return Holder.INSTANCE;
    }

    /** The thumbnail's JPEG bytes, or null when the file is no image. */
    public byte[] comPress2Byte(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while ((side + options.inSampleSize - 1) / options.inSampleSize > THUMB_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** The path the bytes were written to, "" when there were none or they could not be written. */
    public String saveThumbPath(byte[] bytes, String url) {
        if (bytes == null || TextUtils.isEmpty(url)) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "dealer/thumb/image");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, Md5.md5s(url));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
