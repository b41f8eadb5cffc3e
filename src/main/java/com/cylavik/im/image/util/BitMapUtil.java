package com.cylavik.im.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

/**
* 文件名：BitMapUtil
* <p>
* 描述：图片压缩工具类
* <p>
*/
public class BitMapUtil {

    /**
     * 压缩图片，使像素数不超过 400*400
     */
    public static Bitmap getSmallerBitmap(Bitmap src, Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int screenSize = src.getWidth()*src.getHeight();
        int bitmapSize = 400*400;
        // The pixel ratio is kept as a fraction, so anything over 400*400 is scaled down.
        // For example, 1600x1200 gives 12, and scaling each side by 1/sqrt(12) yields
        // about 462x346.
        double magnification = (double) screenSize/bitmapSize;

        if(magnification<=1){
            return src;
        } else{
            Matrix matrix = new Matrix();
            matrix.postScale((float)(1.0/Math.sqrt(magnification)), (float)(1.0/Math.sqrt(magnification)));
            src = Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),matrix, true);
            return src;
        }
    }
}
