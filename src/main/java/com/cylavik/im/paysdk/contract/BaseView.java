package com.cylavik.im.paysdk.contract;

/**
 * A screen of the cashier driven by a presenter of type P. The presenters' answers arrive
 * asynchronously, so they ask isActive() before touching the screen.
 */
public interface BaseView<P> {

    boolean isActive();
}
