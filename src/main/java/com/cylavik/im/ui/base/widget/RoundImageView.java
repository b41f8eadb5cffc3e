/*
 * ImageView that clips its drawable to a rounded rectangle, with a separate radius for each
 * corner. onDraw opens an offscreen layer and paints a filled rounded-rectangle mask built from
 * radiusArray. It then draws the drawable, scaled to cover the view, using SRC_ATOP so that only
 * pixels over the mask remain. Radii come from XML attributes in the constructor or from the
 * setRadius overloads, each of which triggers a redraw. bitmapPaint is shared by the mask and
 * image draws, so its transfer mode must be cleared after every frame.
 */
package com.cylavik.im.ui.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylavik.im.ui.R;

/**
 * Description : 自定义圆角ImageView
 */

public class RoundImageView extends AppCompatImageView {

    private Paint bitmapPaint;
    private Xfermode mXfermode;
    /**
     * Eight values, an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect reads them.
     */
    private float[] radiusArray = {0,0,0,0,0,0,0,0};

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

        // A positive border_radius overrides the per-corner attributes; if it is 0 or absent, each
        // corner uses its own attribute, and a missing one defaults to 0, a square corner.
        float mRadius = mTypedArray.getDimension(R.styleable.RoundImageView_border_radius, 0);
        if (mRadius > 0) {
            setRadius(mRadius);
        } else {
            setRadius(mTypedArray.getDimension(R.styleable.RoundImageView_left_top_radius, 0),
                    mTypedArray.getDimension(R.styleable.RoundImageView_right_top_radius, 0),
                    mTypedArray.getDimension(R.styleable.RoundImageView_right_bottom_radius, 0),
                    mTypedArray.getDimension(R.styleable.RoundImageView_left_bottom_radius, 0));
        }

        bitmapPaint.setAntiAlias(true);
        // SRC_ATOP keeps the destination alpha, so the image shows only where the mask was
        // painted.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Each corner gets the same value in its x and y slots, which gives circular rather than
     * elliptical arcs.
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        this.radiusArray[0] = topLeftRadius;
        this.radiusArray[1] = topLeftRadius;
        this.radiusArray[2] = topRightRadius;
        this.radiusArray[3] = topRightRadius;
        this.radiusArray[4] = bottomRightRadius;
        this.radiusArray[5] = bottomRightRadius;
        this.radiusArray[6] = bottomLeftRadius;
        this.radiusArray[7] = bottomLeftRadius;
        invalidate();
    }

    public void setRadius(float radius) {
        for (int i = 0; i < this.radiusArray.length; i++) {
            this.radiusArray[i] = radius;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable mDrawable = getDrawable();
        if (mDrawable == null) {
            return;
        }

        int ivWidth = getWidth();
        int ivHeight = getHeight();
        if (ivWidth > 0 && ivHeight > 0) {
            // The layer isolates the compositing, so SRC_ATOP blends against the mask alone and
            // not against whatever the view canvas already holds.
            int newTC = canvas.saveLayer(0, 0, (float) ivWidth, (float) ivHeight, null, Canvas.ALL_SAVE_FLAG);
            Bitmap bm = makeRoundRectFrame(ivWidth, ivHeight);
            canvas.drawBitmap(bm,0,0,bitmapPaint);
            // The mode is set only after the mask is drawn, so the mask itself is painted
            // normally.
            bitmapPaint.setXfermode(mXfermode);

            // For example, a 200×100 image in a 100×100 view gives scales 0.5 and 1.0. The larger,
            // 1.0, keeps it at 200×100, which covers the view. It is drawn at (0,0), so the
            // layer's bounds cut off the right half.
            Bitmap bt = drawableToBitamp(exChangeSize(getDrawable()));

            int rtX = 0;
            int rtY = 0;

            // Center the image only when it is smaller than the view in both dimensions
            if (bt.getWidth() < ivWidth && bt.getHeight() < ivHeight) {
                rtX = (ivWidth - bt.getWidth()) / 2;
                rtY = (ivHeight - bt.getHeight()) / 2;
            }
            canvas.drawBitmap(bt, rtX, rtY, bitmapPaint);

            // The mode is cleared because the next frame reuses bitmapPaint to draw the mask,
            // which must paint without it.
            bitmapPaint.setXfermode(null);
            // Restoring composites the clipped layer back onto the view's canvas.
            canvas.restoreToCount(newTC);
        }
    }

    /**
     * A new view-sized mask bitmap is built on every draw. Its alpha sets the visible shape, and
     * its bg_color_line colour shows through wherever the image is transparent.
     */
    private Bitmap makeRoundRectFrame(int width, int height) {
        //创建一个边框位图
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建一个画布
        Canvas mCanvas = new Canvas(bitmap);
        //创建一个路径
        Path mPath = new Path();
        //矩形
        RectF rectF = new RectF(0, 0, width, height);
        //给矩形填充路径
        mPath.addRoundRect(rectF, radiusArray, Path.Direction.CW);
        //给画笔设置颜色
        bitmapPaint.setColor(getContext().getResources().getColor(R.color.bg_color_line));
        //画路径
        mCanvas.drawPath(mPath, bitmapPaint);
        return bitmap;
    }

    /**
     * Sets the drawable's bounds to its intrinsic size times the larger of the two view-to-image
     * ratios, so it covers the view in both dimensions. drawableToBitamp then reads these bounds
     * as the target size.
     */
    private Drawable exChangeSize(Drawable drawable) {
        int ivWidth = getWidth();
        int ivHeight = getHeight();

        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();

        float scaleX = ivWidth * 1.0f / dw;
        float scaleY = ivHeight * 1.0f / dh;
        float scale = Math.max(scaleX, scaleY);

        drawable.setBounds(0, 0,
                (int) (drawable.getIntrinsicWidth() * scale),
                (int) (drawable.getIntrinsicHeight() * scale));

        return drawable;
    }

    private Bitmap drawableToBitamp(Drawable drawable) {

        // The bounds set by exChangeSize give the scaled size; without them, drawables with no
        // intrinsic size report -1, so the view's size is used instead.
        int w = drawable.getBounds().width() > 0 ? drawable.getBounds().width()
                : drawable.getIntrinsicWidth() <= 0 ? getWidth()
                : drawable.getIntrinsicWidth();

        int h = drawable.getBounds().height() > 0 ? drawable.getBounds().height()
                : drawable.getIntrinsicHeight() <= 0 ? getHeight()
                : drawable.getIntrinsicHeight();

        // A BitmapDrawable whose bitmap already has the target size is returned as is, avoiding a
        // copy; a null bitmap is returned unchanged too.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap b = bd.getBitmap();
            if (b == null || (b.getWidth() == w && b.getHeight() == h)) {
                return b;
            }
        }

        Bitmap mBitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mBitmap);
        // Otherwise the drawable is rendered into a fresh w×h bitmap, with its bounds reset so
        // that it fills the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        return mBitmap;
    }
}
