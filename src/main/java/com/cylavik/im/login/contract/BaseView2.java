/*
 * Generic view contract: a view accepts its presenter and exposes an active state through
 * isActive().
 */
package com.cylavik.im.login.contract;

import com.cylavik.im.login.presenter.Presenter;

public interface BaseView2<T extends Presenter> {
    void setPresenter(T presenter);

    boolean isActive();

}
