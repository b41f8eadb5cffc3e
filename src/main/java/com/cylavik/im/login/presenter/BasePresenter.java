/*
 * Base for presenters that holds its view through a weak reference, so the view can be collected
 * while requests are pending, and registers itself with that view when constructed.
 */
package com.cylavik.im.login.presenter;

import com.cylavik.im.login.contract.BaseView2;

import java.lang.ref.WeakReference;

/**
 * @Description: 所有Presenter的基类
 */

public abstract class BasePresenter<V extends BaseView2> implements Presenter {
    public WeakReference<V> view;

    /**
     * setPresenter runs before any subclass constructor body, so the view receives the presenter
     * before the subclass's own fields are set.
     */
    public BasePresenter(V view) {
        this.view = new WeakReference<>(view);
        view.setPresenter(this);
    }

    /**
     * True only when the reference and its referent are both present and the view reports itself
     * active. Callbacks check this before calling view.get().
     */
    protected boolean isViewActive() {
        return !(view == null || view.get() == null) && view.get().isActive();
    }
}
