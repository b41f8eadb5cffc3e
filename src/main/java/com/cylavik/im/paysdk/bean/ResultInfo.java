package com.cylavik.im.paysdk.bean;

/**
 * What a payment result carries (PayManagerInner.buildResultInfo): the request, the channel order, the
 * amount in yuan and the channel.
 */
public class ResultInfo {
    //请求号
    public String requestSn;
    //订单号
    public String orderId;
    //支付金额（元）
    public String money;
    //支付渠道
    public String channel;
}
