/*
 * Presenter base that keeps its view in mView. The constructor attaches the view immediately, and
 * isAttached reports whether a view is held until detachView clears it.
 */
package com.cylavik.im.ui.base.base;

import com.cylavik.im.ui.base.IBasePresenter;
import com.cylavik.im.ui.base.IBaseView;

public class SuperiorPresenter<T extends IBaseView> implements IBasePresenter<T> {
    protected T mView;

    public SuperiorPresenter(T view) {
        attachView(view);
    }

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public boolean isAttached() {
        return mView != null;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public String getTag() {
        return this.getClass().getSimpleName();
    }
}
