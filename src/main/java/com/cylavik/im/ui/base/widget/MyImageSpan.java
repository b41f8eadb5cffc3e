/*
 * Sizes and draws a drawable span so that its vertical middle lines up with the middle of the
 * font's ascent-to-descent band.
 */
package com.cylavik.im.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An expression image in a line of text, centred on the text's height instead of sitting on its baseline.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int fontHeight = font.descent - font.ascent;
            int centre = font.ascent + fontHeight / 2;
            // Stretches the line metrics to the image's height around that centre, so a tall image
            // spreads the line apart. For example, ascent -28 and descent 8 give centre -10, so a
            // 40 px image gets ascent -30 and descent 10.
            fm.ascent = centre - rect.height() / 2;
            fm.top = fm.ascent;
            fm.descent = centre + rect.height() / 2;
            fm.bottom = fm.descent;
        }
        // The advance is the bounds' right edge, not their width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // y is the baseline; adding (descent+ascent)/2 reaches the text's middle, and subtracting
        // half the image height gives its top. With the numbers above, that is y-10-20.
        int transY = y + (font.descent + font.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
