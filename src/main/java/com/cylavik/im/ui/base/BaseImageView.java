/*
 * Image view base that holds the address, default drawable and target size subclasses use when
 * loading; startLoad with only an address reuses the stored size.
 */
package com.cylavik.im.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BaseImageView extends AppCompatImageView {

    protected String mImgUrl;
    protected int mDefaultImg;
    /**
     * Both sizes start at -1 and are passed through by startLoad(String) until a subclass assigns
     * them.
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

    public void startLoad(String imgUrl) {
        startLoad(imgUrl, mImgWidth, mImgHeight);
    }

    public void startLoad(String imgUrl, int width, int height) {

    }


}
