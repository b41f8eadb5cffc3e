package com.cylavik.im.ui.base.iscroll;

/**
 * A view that deferred its load while the list scrolled and loads it when asked, once the list stops.
 */
public interface IRefresh {

    void refresh();
}
