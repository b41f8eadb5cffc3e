/*
 * Presenter factory that SuperiorActivity calls in onCreate, plus a layout constant.
 */
package com.cylavik.im.ui.base.base;

import com.cylavik.im.ui.base.IBasePresenter;

public interface Init<P extends IBasePresenter> {

    int INVALID_LAYOUT = 0X00;

    P createPresenter();
}
