package com.cylavik.im.dealersdk.utils;

import android.text.Spannable;

/**
 * Sets a span on a text only where the text has that range; a missing text or a range outside it is skipped.
 */
public class SpanUtils {

    private static final class Holder {
        private static final SpanUtils INSTANCE = new SpanUtils();
    }

    public static SpanUtils getInstance() {
        return Holder.INSTANCE;
    }

    public void setSpan(Spannable text, Object span, int start, int end, int flags) {
        if (text == null || span == null || start < 0 || end > text.length() || start > end) {
            return;
        }
        text.setSpan(span, start, end, flags);
    }
}
