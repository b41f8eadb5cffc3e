/*
 * Image view that holds a URL, a target size and a placeholder id. It loads plain images through
 * ImageManager, passing the size only when it is positive.
 */
package com.cylavik.im.dealersdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylavik.im.image.ImageManager;

public class BaseImageView extends AppCompatImageView {

    protected String mImgUrl;
    /**
     * -1 means no known size; startLoad(url) then uses the unsized display call.
     */
    protected int mImgWidth = -1;
    protected int mImgHeight = -1;
    protected int mDefaultImg;

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoad(String url) {
        startLoad(url, mImgWidth, mImgHeight);
    }

    public void startLoad(String url, int width, int height) {
        // Any dimension that is not positive, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2),
        // falls back to the unsized call.
        if (width <= 0 || height <= 0) {
            ImageManager.displayImage(getContext(), url, this);
        } else {
            ImageManager.displayImage(getContext(), url, this, width, height);
        }

    }
}
