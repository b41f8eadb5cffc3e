/*
 * Stand-in for UPos of the in-house UPos library (com.cylavik.crm.biz.pay.upos, not in the tree and served
 * by no registry): it hands an order to a ChinaUMS POS terminal through the ChinaUMS mpos plugin. Written
 * from the project's caller (im/paysdk/presenter/PayPresenter.bookUPosOrder): from(Activity),
 * startPay(merOrderId, amount in yuan, params, billsMID, billsTID, requestCode). The terminal is a device
 * and none is attached here, so the payment fails: UPosManager reports -1 on the main thread.
 */
package com.cylavik.crm.biz.pay.upos;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UPos {

    private static final String TAG = "UPos";

    private final Activity activity;

    private UPos(Activity activity) {
        this.activity = activity;
    }

    public static UPos from(Activity activity) {
        return new UPos(activity);
    }

    public void startPay(String merOrderId, String amount, Bundle params, String billsMID, String billsTID,
                         int requestCode) {
        Log.w(TAG, "no ChinaUMS POS terminal for order " + merOrderId + " (" + amount + " yuan, MID " + billsMID
                + ", TID " + billsTID + ") from " + activity.getClass().getSimpleName());
        new Handler(Looper.getMainLooper()).post(() -> UPosManager.getInstance().onPayDone(-1));
    }
}
