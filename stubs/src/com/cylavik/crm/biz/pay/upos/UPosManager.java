/*
 * Stand-in for UPosManager of the in-house UPos library (com.cylavik.crm.biz.pay.upos, not in the tree and
 * served by no registry), which reports the result of a ChinaUMS POS payment. Written from the project's
 * callers (im/paysdk/presenter/PayPresenter; im/paysdk/util/ChannelUtil probes the class by name):
 * getInstance(), setOnUPosPayListener(OnUPosPayListener), OnUPosPayListener.onPayDone(int) with 0 paid,
 * -1 failed, anything else cancelled. UPos (the terminal's stand-in) reports through it.
 */
package com.cylavik.crm.biz.pay.upos;

public final class UPosManager {

    private static final UPosManager INSTANCE = new UPosManager();

    private OnUPosPayListener listener;

    private UPosManager() {
    }

    public static UPosManager getInstance() {
        return INSTANCE;
    }

    public void setOnUPosPayListener(OnUPosPayListener listener) {
        this.listener = listener;
    }

    /** Hands a payment's result to the listener set last; dropped when none is set. */
    void onPayDone(int result) {
        if (listener != null) {
            listener.onPayDone(result);
        }
    }

    public interface OnUPosPayListener {
        void onPayDone(int result);
    }
}
