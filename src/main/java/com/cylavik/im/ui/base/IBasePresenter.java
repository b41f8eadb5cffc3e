/*
 * Presenter contract: attach a view, check attachment, then detach it.
 */
package com.cylavik.im.ui.base;

public interface IBasePresenter<T extends IBaseView> {

    void attachView(T view);

    boolean isAttached();

    void detachView();

}
