package com.cylavik.im.paysdk.bean;

/**
 * Body of the search/payMode request (PayPresenter.getPayMode).
 */
public class PayModelReqData {
    //请求号
    public String requestSn;
    //SDK版本
    public String sdkVersion;
    //终端类型，3：Android
    public String terminalType;
}
