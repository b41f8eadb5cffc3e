package com.cylavik.im.gallery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The picker's check box. A tap toggles it and then runs its click listener (the caller decides whether the
 * new state stands); a tap on a disabled box does nothing.
 */
public class SuperCheckBox extends AppCompatCheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        toggle();
        boolean handled = callOnClick();
        if (!handled) {
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
        }
        return handled;
    }
}
