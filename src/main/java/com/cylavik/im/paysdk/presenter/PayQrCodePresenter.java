/*
 * Serves a QR code payment screen for one request. getPayOrder fetches the channel order and
 * passes its appData to the view when the returned mode is a QR mode. getPayStatus queries the
 * payment and reports success or failure to PayManagerInner and then to the view. Both calls run
 * on the io scheduler with callbacks on the main thread, and the callbacks are skipped when the
 * view is inactive. orderId starts from the constructor and is replaced by each successful
 * getPayOrder, so results reported after that carry the newer id.
 */
package com.cylavik.im.paysdk.presenter;

import android.text.TextUtils;

import com.cylavik.im.paysdk.PayManagerInner;
import com.cylavik.im.paysdk.bean.ChannelOrderData;
import com.cylavik.im.paysdk.bean.ChannelOrderReqData;
import com.cylavik.im.paysdk.bean.PayResultData;
import com.cylavik.im.paysdk.contract.PayQrCodeContract;
import com.cylavik.im.paysdk.controller.PayRequest;
import com.cylavik.im.paysdk.paybase.network.BaseRespData;
import com.cylavik.im.paysdk.paybase.network.RemoteResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PayQrCodePresenter extends BasePresenter<PayQrCodeContract.View> implements PayQrCodeContract.Presenter {

    private static final String PRODUCT_TYPE = "F2F_PAY";
    /**
     * Query types handled by getPayStatus; any other type leaves the outcome open.
     */
    private static final String PAY_TYPE_SUCCESS = "S";
    private static final String PAY_TYPE_ERROR = "E";
    private String requestSn;
    private String channelId;
    /**
     * Amount reported in results; it is fixed at construction and never updated.
     */
    private long money;
    private String orderId;

    public PayQrCodePresenter(PayQrCodeContract.View view, String requestSn, String channelId, long money, String orderId) {
        super(view);
        this.requestSn = requestSn;
        this.channelId = channelId;
        this.money = money;
        this.orderId = orderId;
    }

    /**
     * The query is keyed by requestSn and PRODUCT_TYPE only; orderId is used only in the reported
     * result.
     */
    @Override
    public void getPayStatus() {
        PayRequest.getInstance().queryOrder(requestSn, PRODUCT_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoteResponse<BaseRespData<PayResultData>>>() {
                    @Override
                    public void accept(RemoteResponse<BaseRespData<PayResultData>> remoteResponse) throws Exception {
                        if (!mView.isActive()) {
                            return;
                        }
                        if (remoteResponse.code == 0) {
                            BaseRespData<PayResultData> data = remoteResponse.data;
                            if (data != null) {
                                String message = data.message;
                                String type = data.type;
                                switch (type) {
                                    case PAY_TYPE_SUCCESS:
                                        // Success and failure are reported to PayManagerInner
                                        // first and then to the view.
                                        PayManagerInner.getInstance().onPaySuccess(PayManagerInner.buildResultInfo(requestSn, orderId, money, channelId));
                                        mView.onPaySuccess();
                                        break;
                                    case PAY_TYPE_ERROR:
                                        PayManagerInner.getInstance().onPayFail(PayManagerInner.buildResultInfo(requestSn, orderId, money, channelId), message);
                                        mView.onPayError(message);
                                        break;
                                    // For any other type nothing is reported to PayManagerInner,
                                    // and the view is told to continue.
                                    default:
                                        mView.onPayContinue();
                                        break;
                                }
                            } else {
                                // Query errors are shown on the view but are not reported as
                                // payment failures.
                                mView.onPayQueryError("支付结果查询为空");
                            }
                        } else {
                            mView.onPayQueryError("支付结果查询失败 " + remoteResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!mView.isActive()) {
                            return;
                        }
                        mView.onPayQueryError("支付结果查询失败 " + "异常");
                    }
                });

    }

    /**
     * Requests the order for the channel given to the constructor, with switchDirectConn set to 1,
     * where PayPresenter.bookOrder sends 0.
     */
    @Override
    public void getPayOrder() {
        ChannelOrderReqData reqData = new ChannelOrderReqData();
        reqData.requestSn = requestSn;
        reqData.deviceInfo = PayManagerInner.getInstance().getDeviceId();
        // channelId must be a decimal integer string, or parseInt throws NumberFormatException
        // before the request is made.
        reqData.paymentType = Integer.parseInt(channelId);
        reqData.switchDirectConn = 1;
        PayRequest.getInstance().getChannelOrder(reqData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoteResponse<BaseRespData<ChannelOrderData>>>() {
                    @Override
                    public void accept(RemoteResponse<BaseRespData<ChannelOrderData>> dataRemoteResponse) throws Exception {
                        if (!mView.isActive()) {
                            return;
                        }
                        if (dataRemoteResponse.code == 0) {
                            BaseRespData<ChannelOrderData> data = dataRemoteResponse.data;
                            // A null data, a null payload, an empty payMode or a non-QR payMode
                            // ends the call without any view callback.
                            if (data != null) {
                                if (data.code == 0) {
                                    if (data.data != null && !TextUtils.isEmpty(data.data.payMode)) {
                                        // orderId is replaced even when the mode below is not a QR
                                        // mode.
                                        orderId = data.data.payOrderId;
                                        // Uses the same QR mode set as PayPresenter.bookOrder: 4,
                                        // 9, 5 and 10.
                                        if (data.data.payMode.equals("4") || data.data.payMode.equals("9") || data.data.payMode.equals("5") || data.data.payMode.equals("10")) {
                                            String appData = data.data.appData;
                                            mView.onGetPayOrderSucc(appData);
                                        }
                                    }
                                } else {
                                    mView.onGetPayOrderFail(data.message);
                                }
                            }
                        } else {
                            mView.onGetPayOrderFail(dataRemoteResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!mView.isActive()) {
                            return;
                        }
                        mView.onGetPayOrderFail("异常");
                    }
                });
    }
}
