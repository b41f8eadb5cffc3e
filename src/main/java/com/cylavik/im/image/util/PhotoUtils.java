/*
 * Converts between dp and px using the given context's density, rounding to nearest, and keeps
 * strings in the private "imagelib" SharedPreferences file.
 */
package com.cylavik.im.image.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
* 文件名：PhotoUtils
* <p>
* 描述：PhotoUtils
* <p>
*/

public class PhotoUtils {

    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, density 2.75 and 10 dp give 27.5 + 0.5, which truncates to 28 px.
        return (int)(dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * 保存Sp
     */
    public static void saveSpString(Context appContext, String resName, String data) {
        SharedPreferences sp = appContext.getSharedPreferences("imagelib", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(resName, data);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 获取sp
     */
    public static String getSpString(Context appContext, String resName) {
        SharedPreferences sp = appContext.getSharedPreferences("imagelib", Context.MODE_PRIVATE);
        // A missing key returns "".
        return sp.getString(resName, "");
    }

}
