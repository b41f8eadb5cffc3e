/*
 * Turns drawables into bitmaps and cuts bitmaps to circles; both build new ARGB_8888 bitmaps,
 * except when a drawable already holds one.
 */
package com.cylavik.im.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers of the avatar loaders: a drawable drawn into a bitmap, and a bitmap cut to a circle.
 */
final class ImageUtil {

    private ImageUtil() {
    }

    static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is, not copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a plain colour, report -1; clamping to 1
        // keeps createBitmap from failing on them.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The largest centred circle of the bitmap, transparent around it. */
    static Bitmap createCircleImage(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source so its centred square sits under the circle: a 200×100 bitmap gives
        // size 100 and a shift of -50 on x and 0 on y.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // A centre and radius of size/2 make the circle touch all four edges; pixels outside it
        // stay transparent.
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }
}
