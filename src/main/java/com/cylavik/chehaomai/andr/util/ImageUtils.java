/*
 * Turns an image file into a JPEG data URI string. encodeImage gets a downsampled bitmap from
 * decodeFile, whose power-of-two factor comes from calculateInSampleSize against a 700x1000 box
 * (swapped for landscape). It then re-encodes at quality 80 when isNeedCompress finds the file
 * over 200 KB, or at 100 otherwise, and Base64-encodes the bytes. A decode failure posts a toast
 * and returns null.
 */
package com.cylavik.chehaomai.andr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cylavik.chehaomai.andr.base.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {
    /**照片的最大宽度*/
    private static final int MAX_WIDTH = 700;
    /**照片的最大高度*/
    private static final int MAX_HEIGHT = 1000;

    /**
     * Convert the image file to base64
     * @param path path
     * @return data:image/jpeg;base64,xxxxxx
     */
    public static String encodeImage(String path) {
        Bitmap bm = decodeFile(path);
        if (bm == null) {
            // The toast is posted through the UI executor so encodeImage can be called from a
            // worker thread.
            AppExecutors.getInstance().runOnUI(() -> ToastUtil.show("图片压缩失败，请清理缓存重试"));
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (isNeedCompress(path)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos); //bm is the bitmap object
        } else {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        byte[] b = baos.toByteArray();
        String data = "data:image/jpeg;base64,";
        // Base64.DEFAULT inserts line breaks every 76 characters; removing them keeps the data URI
        // on one line.
        data += Base64.encodeToString(b, Base64.DEFAULT).replaceAll("\r|\n", "");
        return data;
    }


    /**
     * 根据文件的大小来判断，如果不大于200kb或读取失败，就不进行压缩处理了
     */
    private static boolean isNeedCompress(String path) {
        boolean isNeedCompress = false;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(path));
            // available() stands in for the file size here; if opening or reading throws, the flag
            // stays false and the image is encoded at quality 100.
            if (inputStream.available() > 200 * 1024) {
                isNeedCompress = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isNeedCompress;
    }

    /**
     * 将local里面的照片转化成bitmap
     */
    public static Bitmap decodeFile(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the outWidth and outHeight bounds without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        //横图时交换最大宽高
        int width = options.outHeight < options.outWidth ? MAX_HEIGHT : MAX_WIDTH;
        int height = options.outHeight < options.outWidth ? MAX_WIDTH : MAX_HEIGHT;
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        options.inPurgeable = true;
        try {
            // Returns null if the file cannot be decoded, or via the OutOfMemoryError catch below.
            return BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 计算出比例值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Example with 4000x3000 and a 1000x700 target: the halves are 2000 and 1500. 2000/1>1000
        // and 1500/1>700 doubles the factor to 2, then 2000/2>1000 fails, so the result is 2 and
        // the bitmap decodes at 2000x1500.
        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
