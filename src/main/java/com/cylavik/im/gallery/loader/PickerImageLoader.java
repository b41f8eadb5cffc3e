package com.cylavik.im.gallery.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.cylavik.im.image.ImageManager;

/**
 * Draws the picker's thumbnails (local files) through the IM's image loader.
 */
public class PickerImageLoader {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageManager.displayImage(activity, path, imageView, width, height);
    }
}
