package com.cylavik.paysdk;

/**
 * The app's listener of the cashier (PayManager.init): the outcome of a payment, or the user leaving the
 * cashier with back.
 */
public interface IPayListener {

    /**
     * result.code: 0 paid, 1 failed, 2 cancelled, 3 timed out, 100 unknown (PayManagerInner's codes).
     */
    void onResp(PayResultData result);

    void onBack();
}
