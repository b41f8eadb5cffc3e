/*
 * Acts as the single shared entry point of the payment SDK. init stores the device id, theme and
 * result listener, and startPay opens PayActivity for a request number. Each on* callback turns
 * one outcome into a PayResultDataInner with a status code and message and passes it to the
 * listener. init should run first: the getters and callbacks read the state it sets, and results
 * are dropped while no listener is present. A separate WxPayResultListener, set and cleared on its
 * own, receives WeChat result codes and finish requests.
 */
package com.cylavik.im.paysdk;

import android.content.Context;
import android.content.Intent;

import com.cylavik.im.paysdk.bean.ResultInfo;
import com.cylavik.im.paysdk.paybase.util.PayConvertUtil;
import com.cylavik.im.paysdk.ui.PayActivity;
import com.cylavik.im.paysdk.ui.WebViewFragment;

import tech.cylavik.component.network.PhoneInfoHelper;

/**
 * description : actually it's the interface of sdk.
 */
public class PayManagerInner {
    private IPayListenerInner mPayListener;
    public static final int SUCCESS_CODE = 0;
    public static final int FAIL_CODE = 1;
    public static final int CANCEL_CODE = 2;
    public static final int TIME_OUT_CODE = 3;
    /**
     * The unknown outcome uses 100, set apart from the 0 to 3 range of the definite outcomes.
     */
    public static final int UNKNOWN_CODE = 100;
    /**
     * Theme values; init maps any value other than THEME_MAODOU to THEME_BASE, so passing 5 stores
     * 0.
     */
    public static final int THEME_BASE = 0;
    public static final int THEME_MAODOU = 1;

    public static PayManagerInner getInstance() {
        return Holder.INSTANCE;
    }

    private PayManagerInner() {}

    private static class Holder {
        private final static PayManagerInner INSTANCE = new PayManagerInner();
    }

    private String mDeviceId;
    private int mTheme;
    private WxPayResultListener mWxPayResultListener;

    /**
     * @param deviceId   当前设备的 imei/deviceid
     * @param userAgent  WebView 的 user agent
     * @param payListener 支付监听
     * @param theme      主题
     */
    public void init(String deviceId, String userAgent, IPayListenerInner payListener, int theme) {
        if (deviceId == null) {
            // With no device id given, init falls back to PhoneInfoHelper.IMEI, and to an empty
            // string if that is also null, so getDeviceId returns a non-null value once init has
            // run.
            mDeviceId = PhoneInfoHelper.IMEI != null ? PhoneInfoHelper.IMEI : "";
        } else {
            mDeviceId = deviceId;
        }

        mPayListener = payListener;
        mTheme = (theme == THEME_MAODOU) ? THEME_MAODOU : THEME_BASE;

        // The user agent is stored in a static field of WebViewFragment, so it applies to every
        // such fragment and is replaced on each init.
        WebViewFragment.UserAgent = userAgent;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public int getTheme() {
        return mTheme;
    }

    /**
     * 开始支付
     *
     * @param context 上下文
     *
     * @param requestSn  请求编号
     */
    public void startPay(Context context, String requestSn) {

        // Only the request number travels in the intent; the listener, theme and device id stay in
        // this singleton.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("intent_request_sn", requestSn);
        context.startActivity(intent);
    }

    public void onPaySuccess(ResultInfo data) {
        if (mPayListener!=null) {
            PayResultDataInner resultData = new PayResultDataInner();
            resultData.code = SUCCESS_CODE;
            resultData.data = data;
            resultData.message = "支付成功";
            mPayListener.onResp(resultData);
        }
    }

    /**
     * This is the only outcome whose message comes from the caller; the others use fixed text.
     */
    public void onPayFail(ResultInfo data, String message) {
        if (mPayListener!=null) {
            PayResultDataInner resultData = new PayResultDataInner();
            resultData.code = FAIL_CODE;
            resultData.data = data;
            resultData.message = message;
            mPayListener.onResp(resultData);
        }
    }

    public void onPayUnknown(ResultInfo data) {
        if (mPayListener!=null) {
            PayResultDataInner resultData = new PayResultDataInner();
            resultData.code = UNKNOWN_CODE;
            resultData.data = data;
            // Unknown outcomes carry an empty message, unlike the other outcomes.
            resultData.message = "";
            mPayListener.onResp(resultData);
        }
    }

    public void onCancel(ResultInfo data) {
        if (mPayListener!=null) {
            PayResultDataInner resultData = new PayResultDataInner();
            resultData.code = CANCEL_CODE;
            resultData.data = data;
            resultData.message = "取消支付";
            mPayListener.onResp(resultData);
        }
    }

    public void onOrderTimeOut(ResultInfo data) {
        if (mPayListener!=null) {
            PayResultDataInner resultData = new PayResultDataInner();
            resultData.code = TIME_OUT_CODE;
            resultData.data = data;
            resultData.message = "支付超时";
            mPayListener.onResp(resultData);
        }
    }

    public void onWxResult(int code) {
        if(mWxPayResultListener != null) {
            mWxPayResultListener.onWxPayResult(code);
        }
    }

    public void onBack() {
        if(mPayListener != null) {
            mPayListener.onBack();
        }
    }

    public void setWxPayResultListener(WxPayResultListener listener) {
        mWxPayResultListener = listener;
    }

    /**
     * After clearing, onWxResult and finish do nothing until a new listener is set.
     */
    public void clearWxPayResultListener() {
        mWxPayResultListener = null;
    }

    public void finish() {
        if(mWxPayResultListener != null) {
            mWxPayResultListener.finish();
        }
    }

    public static ResultInfo buildResultInfo(String requestSn, String orderId, long order, String payChannel) {
        ResultInfo resultInfo = new ResultInfo();
        resultInfo.requestSn = requestSn;
        resultInfo.orderId = orderId;
        // The amount arrives as a long and is converted with PayConvertUtil.changeF2Y before being
        // stored as money.
        resultInfo.money = PayConvertUtil.changeF2Y(order);
        resultInfo.channel = payChannel;
        return resultInfo;
    }
}
