/*
 * Loads an image from a URL into an ImageView through Picasso, showing the same drawable while it
 * loads and if loading fails.
 */
package com.cylavik.live.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BindingAdapterUtil {
    public static void loadImage(ImageView imageView, String url, Drawable drawable){
        Picasso.get()
                .load(url)
                .placeholder(drawable)
                .error(drawable)
                .into(imageView);
    }
}
