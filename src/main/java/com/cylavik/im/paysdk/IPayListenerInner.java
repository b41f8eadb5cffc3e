package com.cylavik.im.paysdk;

/**
 * The SDK's own listener (PayManagerInner.init); com.cylavik.paysdk.PayManager adapts the app's
 * IPayListener to it.
 */
public interface IPayListenerInner {

    void onResp(PayResultDataInner result);

    void onBack();
}
