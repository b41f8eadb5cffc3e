package com.cylavik.im.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cylavik.im.ijkplayer.R;

/**
 * Image loads of the video player: the video's thumbnail under the play button.
 */
public class GlideLoader {

    public static void displayThumb(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.default_image).error(R.drawable.default_image)
                .into(imageView);
    }
}
