/*
 * Declares the two sides of the payment screen: a Presenter with the payment operations, and a
 * View with display and navigation callbacks. The View extends BaseView parameterized with this
 * Presenter. Amounts cross as long values, matching PayModeData.actualAmount.
 */
package com.cylavik.im.paysdk.contract;

import com.cylavik.im.paysdk.bean.PayModeData;

import java.util.List;

/**
 * 支付模块约定
 *
 */

public class PayContract {
    public interface Presenter {

        void getPayMode();

        void bookOrder(String payType);

        void updatePayInfo(long couponAmount);

        void checkPayment();

        void clear();

    }

    public interface View extends BaseView<Presenter> {

        void showLoading();

        void showLoading(int delay);

        void hideLoading();

        void showError();

        void showError(String errorMsg);

        void hideError();

        void showAmount(long actualAmount, long couponAmount);

        void showLimitTime(long timestamp);

        void showDetail(List<PayModeData> payModeData);

        void showTitle(String title);

        void gotoWebView(String url);

        void makeCustomToast(String msg);

        void finishSelf();

        void setSelectChannel(PayModeData data);

        /**
         * The string parameters parallel ChannelOrderData's appData, payMode, payOrderId and
         * payUrl, plus a long amount.
         */
        void gotoQrCode(String appData ,String payMode, long reviseAmount, String orderId, String url);

        void gotoHFPay(String mercId, String sign, String payChannel);

        /**
         * Unlike showAmount, this overload takes the order amount and time as strings. The shorter
         * overload passes only merchant id, sign and channel.
         */
        void gotoHFPay(String mercId, String sign, String payChannel, String orderAmount, String orderSn, String orderTime);

    }
}
