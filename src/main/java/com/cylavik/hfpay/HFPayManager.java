/*
 * Holds one eagerly created, process-wide listener and forwards each POS payment result state to
 * it; onUposDone does nothing until setOnHFPosPayListner has supplied a listener.
 */
package com.cylavik.hfpay;

/**
 * POS结果回调类
 */
public class HFPayManager {
    private static final HFPayManager HF_PAY_MANAGER = new HFPayManager();
    private OnHFPosPayListner onHFPosPayListner;

    /**
     * 单例模式
     */
    private HFPayManager() {
    }

    public static HFPayManager getInstance() {
        return HF_PAY_MANAGER;
    }

    public void setOnHFPosPayListner(OnHFPosPayListner onHFPosPayListner) {
        // Replaces any earlier listener; passing null makes later results be dropped silently.
        this.onHFPosPayListner = onHFPosPayListner;
    }

    /**
     * POS支付结果回调
     * @param state 支付结果状态
     */
    public void onUposDone(int state) {
        if(onHFPosPayListner != null) {
            onHFPosPayListner.onHFPayDone(state);
        }
    }


    /**
     * POS支付结果回调接口
     */
    public interface OnHFPosPayListner {

        /**
         * POS支付结果回调
         * @param state 支付结果状态
         */
        void onHFPayDone(int state);
    }



}
