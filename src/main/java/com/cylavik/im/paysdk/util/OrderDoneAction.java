/*
 * JS bridge action named "orderdone" that accepts any argument, calls the subclass hook
 * orderDoneAction, and returns no result.
 */
package com.cylavik.im.paysdk.util;

import android.app.Activity;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public abstract class OrderDoneAction extends BaseJsAction {

    @Override
    public Object execute(Activity context) {
        orderDoneAction();
        return null;
    }

    @Override
    public boolean checkParams(Object value) {
        return true;
    }

    @Override
    public String getActionName() {
        return "orderdone";
    }

    public abstract void orderDoneAction();
}
