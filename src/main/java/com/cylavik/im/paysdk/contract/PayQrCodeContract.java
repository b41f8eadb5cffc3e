/*
 * Presenter and View interfaces for the QR code payment step: the presenter fetches an order and
 * asks for its status, and the view receives order, success, error and continue outcomes.
 */
package com.cylavik.im.paysdk.contract;

public class PayQrCodeContract {
    public interface Presenter {

        void getPayOrder();

        void getPayStatus();
    }

    public interface View extends BaseView<Presenter> {

        void onGetPayOrderSucc(String payOrderId);

        void onGetPayOrderFail(String reason);

        void onRefreshBtnVisible(int visible);

        void onPaySuccess();

        void onPayError(String errorMsg);

        void onPayContinue();

        void onPayQueryError(String errorMsg);

        void hideLoading();
    }
}
