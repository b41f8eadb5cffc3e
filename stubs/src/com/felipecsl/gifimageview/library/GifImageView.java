/*
 * Stand-in for GifImageView 2.x (com.felipecsl.gifimageview, not served by Maven Central): the called members
 * only. An ImageView whose startAnimation starts its drawable when that is animated (the GIF comes from Glide
 * as an animated drawable, not from bytes handed to the view).
 */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
