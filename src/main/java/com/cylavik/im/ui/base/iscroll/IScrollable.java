package com.cylavik.im.ui.base.iscroll;

/**
 * A screen that tells whether its list is being flung (BaseActivity), so views in it load images from the
 * cache only until it stops.
 */
public interface IScrollable {

    boolean isScroll();

    void setIsScroll(boolean scroll);
}
