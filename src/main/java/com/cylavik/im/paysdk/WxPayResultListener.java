/*
 * Receives WeChat pay result codes and finish calls forwarded by PayManagerInner.
 */
package com.cylavik.im.paysdk;

/**
 * action : 微信支付专用回调
 *
 */
public interface WxPayResultListener {

    void finish();

    void onWxPayResult(int code);
}
