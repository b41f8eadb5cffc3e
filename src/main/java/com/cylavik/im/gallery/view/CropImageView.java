package com.cylavik.im.gallery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picker's crop view. Only its frame shapes are used here (ImagePicker.setStyle); the picker of the chat
 * does not crop, so no crop screen shows it.
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
