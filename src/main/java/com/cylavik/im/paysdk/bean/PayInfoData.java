package com.cylavik.im.paysdk.bean;

import java.util.List;

/**
 * Body of the search/payMode response, carried inside BaseRespData by IPayDataService.getPayMode.
 */
public class PayInfoData {
    //商品名称
    public String product;
    //订单金额（分）
    public long amount;
    //付款人
    public String userName;
    //剩余支付时间（毫秒），不大于0时订单已超时
    public long excessTime;
    //可用支付方式
    public List<PayModeData> payMode;
}
