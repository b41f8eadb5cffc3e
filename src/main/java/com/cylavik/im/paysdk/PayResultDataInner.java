package com.cylavik.im.paysdk;

import com.cylavik.im.paysdk.bean.ResultInfo;

/**
 * description : 支付结果数据
 */
public class PayResultDataInner {
    /**
     * 支付结果状态码
     */
    public int code;
    /**
     * 请求号，订单号，支付金额等信息，具体看ResultInfo
     */
    public ResultInfo data;
    /**
     * 支付结果描述
     */
    public String message;

}
