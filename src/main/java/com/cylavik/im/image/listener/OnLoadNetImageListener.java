package com.cylavik.im.image.listener;

/**
 * The size in pixels of a network image (ImageManager.getNetImageInfo).
 */
public interface OnLoadNetImageListener {

    void imageInfo(int width, int height);
}
