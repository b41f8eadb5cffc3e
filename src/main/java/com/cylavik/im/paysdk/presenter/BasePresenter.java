/*
 * Base for presenters, holding the view they report results to.
 */
package com.cylavik.im.paysdk.presenter;

import com.cylavik.im.paysdk.contract.BaseView;

abstract class BasePresenter<V extends BaseView> {

    V mView;

    BasePresenter(V view) {
        mView = view;
    }
}
