/*
 * Public payment facade that forwards init, startPay, onWxResult and finish to the PayManagerInner
 * singleton. init adapts the caller's IPayListener to the inner listener, copying each inner
 * result's code, message and data channel into a PayResultData. A null listener is passed on as
 * null.
 */
package com.cylavik.paysdk;

import android.content.Context;

import com.cylavik.im.paysdk.IPayListenerInner;
import com.cylavik.im.paysdk.PayManagerInner;
import com.cylavik.im.paysdk.PayResultDataInner;

public class PayManager {
    public static final int THEME_BASE = 0;
    public static final int THEME_MAODOU = 1;

    public static PayManager getInstance() {
        return Holder.INSTANCE;
    }

    private PayManager() {

    }

    public void init(String appId, String channel, IPayListener payListener) {
        // Without a theme argument, init uses THEME_BASE.
        init(appId, channel, payListener, THEME_BASE);
    }
    public void init(String appId, String channel, final IPayListener payListener,
                     final int theme) {
        PayManagerInner.getInstance().init(appId, channel, payListener == null ? null : new IPayListenerInner() {
            @Override
            public void onResp(PayResultDataInner result) {
                PayResultData data = new PayResultData();
                data.code = result.code;
                data.message = result.message;
                data.channel = result.data.channel;
                payListener.onResp(data);
            }

            @Override
            public void onBack() {
                payListener.onBack();
            }
        }, theme);
    }

    /**
     * 启动支付
     * @param context
     * @param payInfo
     */
    public void startPay(Context context , String payInfo) {
        PayManagerInner.getInstance().startPay(context, payInfo);
    }

    /**
     * 支付结束后，通过微信的接口回调，让SDK处理支付结果
     * @param requestCode
     */
    public void onWxResult(int requestCode) {
        PayManagerInner.getInstance().onWxResult(requestCode);
    }

    public void finish() {
        PayManagerInner.getInstance().finish();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class Holder {
        private static final PayManager INSTANCE = new PayManager();
    }
}
