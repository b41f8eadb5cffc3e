package com.cylavik.im.paysdk.bean;

/**
 * Body of the create/channelOrder request (PayPresenter.bookOrder, PayQrCodePresenter.getPayOrder).
 */
public class ChannelOrderReqData {
    //请求号
    public String requestSn;
    //设备号
    public String deviceInfo;
    //支付方式
    public int paymentType;
    //是否直连：1 直连（刷新二维码），0 否
    public int switchDirectConn;
}
