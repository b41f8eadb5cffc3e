/*
 * Drives a payment screen. getPayMode loads the order amount and allowed channels for one request
 * number. bookOrder asks the server for a channel order and hands its appData to the matching
 * launcher: WeChat, Alipay, UPos, HFPay, a web page or a QR screen. Network calls run on the io
 * scheduler, and their callbacks run on the main thread and drop the result when the view is
 * inactive. The amount, user name, channel and order id are shared fields, filled by the two
 * server calls and read by every notify method.
 */
package com.cylavik.im.paysdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.chinaums.mposplugin.aar.UmsPayManager;
import com.cylavik.crm.biz.pay.upos.UPos;
import com.cylavik.crm.biz.pay.upos.UPosManager;
import com.cylavik.hfpay.HFPayManager;
import com.cylavik.im.paysdk.PayManagerInner;
import com.cylavik.im.paysdk.WxPayResultListener;
import com.cylavik.im.paysdk.bean.ChannelOrderData;
import com.cylavik.im.paysdk.bean.ChannelOrderReqData;
import com.cylavik.im.paysdk.bean.PayInfoData;
import com.cylavik.im.paysdk.bean.PayModeData;
import com.cylavik.im.paysdk.bean.PayModelReqData;
import com.cylavik.im.paysdk.bean.PayResult;
import com.cylavik.im.paysdk.contract.PayContract;
import com.cylavik.im.paysdk.controller.PayRequest;
import com.cylavik.im.paysdk.paybase.network.BaseRespData;
import com.cylavik.im.paysdk.paybase.network.RemoteResponse;
import com.cylavik.im.paysdk.paybase.util.PayConvertUtil;
import com.cylavik.im.paysdk.util.ChannelUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter, WxPayResultListener {

    private static final String SDK_VERSION = "1.0.0.2";
    private static final String DEVICE_TYPE = "3";
    /**
     * Request number sent with every server call and included in every reported result.
     */
    private final String requestSn;
    private String orderId;

    /**
     * Set while an Alipay payment runs, so that another booking cannot start a second one; cleared
     * on the main thread when the result comes back.
     */
    private boolean mIsAliStart;
    /**
     * Set only when a WeChat request is sent, and cleared by whichever comes first: the WeChat
     * result or checkPayment. While set, it also blocks Alipay from starting.
     */
    private boolean mIsWxStart;
    private long money;
    private String userName;
    /**
     * Amount actually charged. It starts equal to money and is replaced by a positive amount from
     * the preselected mode or from updatePayInfo. It is reported in results and passed to the QR
     * and HFPay screens.
     */
    private long actualAmount;
    /**
     * Starts as "0", then becomes the first supported mode's payType and later the payMode
     * returned by bookOrder. A timeout reported by getPayMode therefore carries "0".
     */
    private String channelId = "0";

    public PayPresenter(PayContract.View view, String reqSn) {
        super(view);
        requestSn = reqSn;
        // Registers this presenter for WeChat results; clear removes the registration.
        PayManagerInner.getInstance().setWxPayResultListener(this);
        // The UPos and HFPay listeners are registered only when that channel is integrated. Both
        // map 0 to success, -1 to failure and any other code to cancel.
        if (ChannelUtil.getInstance().isIntegratedUpos()) {
            UPosManager.getInstance().setOnUPosPayListener(new UPosManager.OnUPosPayListener() {
                @Override
                public void onPayDone(int result) {
                    if (result == 0) {
                        notifyPaySuccess();
                    } else if (result == -1) {
                        notifyPayFail("支付失败");
                    } else {
                        notifyPayCancel();
                    }
                }
            });
        }
        if (ChannelUtil.getInstance().isIntegratedHF()) {
            HFPayManager.getInstance().setOnHFPosPayListner(new HFPayManager.OnHFPosPayListner() {
                @Override
                public void onHFPayDone(int result) {
                    if (result == 0) {
                        notifyPaySuccess();
                    } else if (result == -1) {
                        notifyPayFail("支付失败");
                    } else {
                        notifyPayCancel();
                    }
                }
            });
        }
    }

    /**
     * Loads the order details and pay modes for requestSn. On success it keeps only the modes this
     * build supports, preselects the first one and shows both amounts.
     */
    @Override
    public void getPayMode() {
        PayModelReqData reqData = new PayModelReqData();
        reqData.requestSn = requestSn;
        reqData.sdkVersion = SDK_VERSION;
        reqData.terminalType = DEVICE_TYPE;
        PayRequest.getInstance().getPayMode(reqData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoteResponse<BaseRespData<PayInfoData>>>() {
                    @Override
                    public void accept(RemoteResponse<BaseRespData<PayInfoData>> remoteResponse) throws Exception {
                        if (!mView.isActive()) {
                            return;
                        }
                        // remoteResponse.code is the transport result and data.code is the
                        // server's result; both must be 0 before the payload is used.
                        if (remoteResponse.code == 0) {
                            BaseRespData<PayInfoData> data = remoteResponse.data;
                            if (data == null || data.code != 0) {
                                mView.showError(data != null ? data.message : "网络请求数据异常");
                                return;
                            }
                            // A zero or negative excessTime reports a timeout and closes the
                            // screen without showing anything.
                            if (data.data.excessTime <= 0) {
                                notifyPayTimeOut();
                                mView.finishSelf();
                                return;
                            }
                            PayPresenter.this.money = data.data.amount;
                            userName = data.data.userName;
                            // actualAmount is reset to the full amount on each load, then
                            // overridden below when the preselected mode has a positive amount of
                            // its own.
                            actualAmount = money;
                            mView.hideLoading();
                            mView.showTitle(data.data.product);
                            if (data.data.payMode != null) {
                                // Unsupported modes are removed in place through the iterator,
                                // which avoids ConcurrentModificationException; showDetail
                                // receives the filtered list.
                                Iterator<PayModeData> iterator = remoteResponse.data.data.payMode.iterator();
                                while (iterator.hasNext()) {
                                    PayModeData m = iterator.next();
                                    if (!ChannelUtil.getInstance().isSupportChanel(m.payType)) {
                                        iterator.remove();
                                    }
                                }
                                // When no supported mode is left, no channel is selected,
                                // channelId keeps its value and no detail list is shown, but the
                                // amounts still are.
                                if (!remoteResponse.data.data.payMode.isEmpty()) {
                                    PayModeData m = remoteResponse.data.data.payMode.get(0);
                                    if (m != null) {
                                        m.isSelect = true;
                                        mView.setSelectChannel(m);
                                        channelId = m.payType;
                                        // Example: money 1000 with a mode actualAmount of 950
                                        // shows 1000 and 950; a mode actualAmount of 0 shows 1000
                                        // for both.
                                        if (m.actualAmount > 0) {
                                            actualAmount = m.actualAmount;
                                        }
                                    }
                                    mView.showDetail(data.data.payMode);
                                }
                            }
                            mView.showAmount(money, actualAmount);
                        } else {
                            mView.showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!mView.isActive()) {
                            return;
                        }
                        mView.showError();
                    }
                });
    }

    /**
     * A zero or negative amount keeps the current actualAmount, so the display is refreshed with
     * no change.
     */
    @Override
    public void updatePayInfo(long actualAmount) {
        if (actualAmount > 0) {
            this.actualAmount = actualAmount;
        }
        mView.showAmount(money, this.actualAmount);
    }

    /**
     * Requests a channel order for payType and dispatches its appData by the payMode the server
     * returns, which is stored and used even if it differs from payType.
     */
    @Override
    public void bookOrder(String payType) {
        ChannelOrderReqData reqData = new ChannelOrderReqData();
        reqData.requestSn = requestSn;
        reqData.deviceInfo = PayManagerInner.getInstance().getDeviceId();
        // payType must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before any request is made.
        reqData.paymentType = Integer.parseInt(payType);
        reqData.switchDirectConn = 0;
        PayRequest.getInstance().getChannelOrder(reqData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoteResponse<BaseRespData<ChannelOrderData>>>() {
                    @Override
                    public void accept(RemoteResponse<BaseRespData<ChannelOrderData>> remoteResponse) throws Exception {
                        if (!mView.isActive()) {
                            return;
                        }
                        if (remoteResponse.code == 0) {
                            mView.hideLoading();
                            BaseRespData<ChannelOrderData> data = remoteResponse.data;
                            // A missing layer or an empty payMode shows the server message, or a
                            // generic one when data itself is null. It then stops without changing
                            // channelId or orderId.
                            if (data == null || data.code != 0 || data.data == null || TextUtils.isEmpty(data.data.payMode)) {
                                mView.makeCustomToast(data != null ? data.message : "网络请求数据异常");
                                return;
                            }
                            // channelId and orderId are stored before dispatch, so every later
                            // result report carries this order.
                            channelId = data.data.payMode;
                            orderId = data.data.payOrderId;
                            switch (data.data.payMode) {
                                case "8":// wx
                                case "91":
                                    bookWxOrder(data.data.appData);
                                    break;
                                case "6": // upos
                                    bookUPosOrder(data.data.appData);
                                    break;
                                case "33": // h5
                                    mView.gotoWebView(data.data.payUrl);
                                    break;
                                case "51":// ali
                                case "101":
                                    bookAliOrder(data.data.appData);
                                    break;
                                case "4":// qr code
                                case "9":
                                case "5":
                                case "10":
                                    mView.gotoQrCode(data.data.appData, data.data.payMode, actualAmount, userName, orderId);
                                    break;
                                case "120":
                                case "130":
                                case "140":
                                    bookHFPayOrderNew(data.data.appData, data.data.payOrderId); // hfpay
                                    break;
                                case "121":
                                    bookHFPayOrder(data.data.appData, data.data.payOrderId); // hfpay
                                    break;
                                // Unknown payMode values do nothing beyond storing channelId and
                                // orderId.
                                default:
                                    break;
                            }
                        } else {
                            mView.hideLoading();
                            mView.makeCustomToast(remoteResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!mView.isActive()) {
                            return;
                        }
                        mView.hideLoading();
                        mView.makeCustomToast("异常");
                    }
                });
    }


    /**
     * Parses the WeChat pay parameters from appData. An empty appId does nothing, and a JSON parse
     * failure is only printed.
     */
    private void bookWxOrder(String appData) {
        try {
            JSONObject jsonObject = new JSONObject(appData);
            String appId = jsonObject.optString("appId");
            String partnerId = jsonObject.optString("partnerId");
            String prepayId = jsonObject.optString("prepayId");
            String packageVal = jsonObject.optString("package");
            String noncestr = jsonObject.optString("nonceStr");
            String timestamp = jsonObject.optString("timeStamp");
            String sign = jsonObject.optString("sign");
            if (!TextUtils.isEmpty(appId)) {
                IWXAPI api = WXAPIFactory.createWXAPI((Context) mView, appId);
                api.registerApp(appId);
                // Payment is attempted only when getWXAppSupportAPI returns at least 0x22000001;
                // lower values show a toast instead.
                boolean isSupportApi = api.getWXAppSupportAPI() >= 0x22000001 ? true : false;
                if (!isSupportApi) {
                    mView.makeCustomToast("未安装微信或微信版本过低");
                } else {
                    // The flag is set only when the request is sent, so checkPayment reports
                    // unknown only for a launched payment.
                    if (!TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(prepayId) && !TextUtils.isEmpty(packageVal) && !TextUtils.isEmpty(noncestr) && !TextUtils.isEmpty(timestamp) && !TextUtils.isEmpty(sign)) {
                        mIsWxStart = true;
                        PayReq request = new PayReq();
                        request.appId = appId;
                        request.partnerId = partnerId;
                        request.prepayId = prepayId;
                        request.packageValue = packageVal;
                        request.nonceStr = noncestr;
                        request.timeStamp = timestamp;
                        request.sign = sign;
                        api.sendReq(request);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at most one Alipay payment at a time, and none while a WeChat payment is pending; calls
     * made during that time are ignored.
     */
    private void bookAliOrder(final String appData) {
        if (!mIsWxStart && !mIsAliStart) {
            mIsAliStart = true;

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // mView must be an Activity, because PayTask and runOnUiThread need one;
                    // otherwise the cast throws ClassCastException.
                    PayTask alipay = new PayTask((Activity) mView);
                    // payV2 waits until the Alipay flow ends, which is why it runs on a new
                    // thread; its result map is read back on the UI thread.
                    final Map<String, String> result = alipay.payV2(appData, true);

                    // If the screen is gone, the outcome is still reported but the screen is not
                    // closed.
                    ((Activity) mView).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is cleared before parsing, so a parse error still allows
                            // another attempt.
                            mIsAliStart = false;

                            try {
                                PayResult payResult = new PayResult(result);
                                String resultInfo = payResult.getResult();
                                String resultStatus = payResult.getResultStatus();
                                // Status "9000" counts as success and closes the screen if it is
                                // still active, "6001" counts as cancel, and any other status is a
                                // failure carrying the result text.
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    notifyPaySuccess();
                                    if (mView.isActive()) {
                                        mView.finishSelf();
                                    }
                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    notifyPayCancel();
                                } else {
                                    notifyPayFail(resultInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Starts a UPos payment only when appData has a positive amount; every JSON field is also
     * copied into a string Bundle for the call.
     */
    private void bookUPosOrder(String appData) {
        UmsPayManager.getInstance().init((Context) mView);
        try {
            JSONObject jsonObject = new JSONObject(appData);
            String merOrderId = jsonObject.optString("merOrderId");
            long amount = jsonObject.optLong("amount", 0);
            String billsMID = jsonObject.optString("billsMID");
            String billsTID = jsonObject.optString("billsTID");
            if (amount > 0) {
                Bundle paramsBundle = new Bundle();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    paramsBundle.putString(key, value);
                }
                // The amount goes through changeF2Y, so for example 1999 is passed as "19.99".
                UPos.from((Activity) mView).startPay(merOrderId, PayConvertUtil.changeF2Y(amount), paramsBundle, billsMID, billsTID, 20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When appData has a posUrl, opens the HFPay screen with the amount, order id and that URL;
     * otherwise falls back to bookHFPayOrder.
     */
    private void bookHFPayOrderNew(String appData, String payOrderId) {
        try {
            JSONObject jsonObject = new JSONObject(appData);
            String posUrl = jsonObject.optString("posUrl");
            if (TextUtils.isEmpty(posUrl)) {
                bookHFPayOrder(appData, payOrderId);
            } else {
                mView.gotoHFPay(String.valueOf(actualAmount), payOrderId, posUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bookHFPayOrder(String appData, String payOrderId) {
        try {
            JSONObject jsonObject = new JSONObject(appData);
            // In this path the URL comes from notify_url, not from posUrl.
            String posUrl = jsonObject.optString("notify_url");
            String merchantId = jsonObject.optString("merchantId");
            String merOperId = jsonObject.optString("merOperId");
            // This local channelId, read from appData, shadows the field, so the channelId in
            // result reports stays the one set by bookOrder.
            String channelId = jsonObject.optString("channelId");
            // actualAmount is passed as a plain decimal string, so 950 becomes "950", unlike the
            // converted UPos amount.
            mView.gotoHFPay(String.valueOf(actualAmount), payOrderId, posUrl, merchantId, merOperId, channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an unknown result only when a WeChat request was sent and no WeChat result has
     * cleared the flag yet. Clearing the flag first allows at most one unknown report per request.
     */
    @Override
    public void checkPayment() {
        if (mIsWxStart) {
            mIsWxStart = false;
            notifyPayUnknown();
        }
    }

    /**
     * Removes only the WeChat result listener; the UPos and HFPay listeners are not touched here.
     */
    @Override
    public void clear() {
        PayManagerInner.getInstance().clearWxPayResultListener();
    }

    /**
     * Clears the WeChat flag, so a later checkPayment stays silent. 0 reports success and closes
     * the screen, -1 reports failure, and any other code reports cancel.
     */
    @Override
    public void onWxPayResult(int resultCode) {
        mIsWxStart = false;
        if (resultCode == 0) {
            notifyPaySuccess();
            mView.finishSelf();
        } else if (resultCode == -1) {
            notifyPayFail("支付失败");
        } else {
            notifyPayCancel();
        }
    }

    @Override
    public void finish() {
        mView.finishSelf();
    }

    /**
     * 支付成功
     */
    private void notifyPaySuccess() {
        // Each notify method builds the same result info from requestSn, orderId, actualAmount and
        // channelId. Before bookOrder succeeds, orderId is still null, as when notifyPayTimeOut
        // runs from getPayMode.
        PayManagerInner.getInstance().onPaySuccess(PayManagerInner.buildResultInfo(requestSn, orderId, actualAmount, channelId));
    }

    /**
     * 支付失败
     *
     * @param msg
     */
    private void notifyPayFail(String msg) {
        PayManagerInner.getInstance().onPayFail(PayManagerInner.buildResultInfo(requestSn, orderId, actualAmount, channelId), msg);
    }

    /**
     * 支付结果未知
     */
    private void notifyPayUnknown() {
        PayManagerInner.getInstance().onPayUnknown(PayManagerInner.buildResultInfo(requestSn, orderId, actualAmount, channelId));
    }

    /**
     * 支付取消
     */
    private void notifyPayCancel() {
        PayManagerInner.getInstance().onCancel(PayManagerInner.buildResultInfo(requestSn, orderId, actualAmount, channelId));
    }

    /**
     * 支付超时
     */
    private void notifyPayTimeOut() {
        PayManagerInner.getInstance().onOrderTimeOut(PayManagerInner.buildResultInfo(requestSn, orderId, actualAmount, channelId));
    }

}
