/*
 * Image view that passes loading to ImageManager.displayImage, with its own context and itself as
 * the target. The one-argument startLoad reuses the stored mImgWidth and mImgHeight. If either
 * size is zero or negative, the unsized displayImage overload is used; otherwise the sized one is.
 */
package com.cylavik.im.image.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylavik.im.image.ImageManager;

public class BaseImageView extends AppCompatImageView {

    protected String mImgUrl;
    protected int mDefaultImg;
    /**
     * -1 marks an unset size, which sends startLoad(url) down the unsized path.
     */
    protected int mImgWidth = -1;
    protected int mImgHeight = -1;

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
        if (width <= 0 || height <= 0) {
            ImageManager.displayImage(getContext(), url, this);
        } else {
            ImageManager.displayImage(getContext(), url, this, width, height);
        }

    }
}
