/*
 * Plain data holder used as the channel-order payload of IPayDataService.getChannelOrder's
 * response.
 */
package com.cylavik.im.paysdk.bean;

public class ChannelOrderData {
    //订单号
    public String payOrderId;
    //跳转支付方式
    public String payMode;
    //支付渠道透传，各支付渠道间不一样
    public String appData;
    //pc扫码支付的情况，会直接返回二维码链接地址
    public String payUrl;
}
