package com.cylavik.im.image.listener;

/**
 * Progress of an image load (ImageManager's display methods): shown when it starts, hidden when it ends with
 * whether the image came.
 */
public interface OnLoadImageListener {

    void showProgress();

    void hideProgress(boolean isSuccess);
}
