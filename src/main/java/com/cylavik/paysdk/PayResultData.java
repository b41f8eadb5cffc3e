package com.cylavik.paysdk;

/**
 * The outcome handed to IPayListener.onResp, copied by PayManager from the SDK's inner result.
 */
public class PayResultData {
    /**
     * 支付结果状态码
     */
    public int code;
    /**
     * 支付结果描述
     */
    public String message;
    /**
     * 支付渠道 (the cashier's payMode, e.g. "8" WeChat, "4" WeChat QR code)
     */
    public String channel;
}
