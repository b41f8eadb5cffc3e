/*
 * Loading and error callbacks that a presenter can invoke on its view.
 */
package com.cylavik.im.ui.base;

public interface IBaseView {

    void showLoading(boolean cancelable, boolean retry);

    void showError(String msg, boolean retry);

    void finishLoading();

    void retryLoading();

}
