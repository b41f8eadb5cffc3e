package com.cylavik.im.paysdk.bean;

/**
 * One entry of the payment method list that View.showDetail receives as a List.
 */
public class PayModeData {
    //支付方式
    public String payType;
    //支付方式说明
    public String payDesc;
    //宣传语
    public String slogan;
    public String payUrl;  //这个是pc扫码时，需要用到的返回地址
    public boolean isSelect ;
    //实际支付需要金额
    public long actualAmount;
    //是否折叠到更多
    public int fold;
    //是否推荐支付方式  1：推荐  0 ： 不推荐
    public int recommend;
}
