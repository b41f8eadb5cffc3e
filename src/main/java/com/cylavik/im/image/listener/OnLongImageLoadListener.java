package com.cylavik.im.image.listener;

/**
 * Called with what a long-image load produced (the downloaded file), e.g. to offer saving it on a long press.
 */
public interface OnLongImageLoadListener<T> {

    void run(T result);
}
