package com.cylavik.im.paysdk.bean;

/**
 * Body of the search/payResult response (IPayDataService.queryOrder). PayQrCodePresenter decides on the
 * envelope alone (BaseRespData.type and message), so no field of the body is read.
 */
public class PayResultData {
}
