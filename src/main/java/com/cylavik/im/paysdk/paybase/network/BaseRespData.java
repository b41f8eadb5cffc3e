package com.cylavik.im.paysdk.paybase.network;

/**
 * The cashier's business answer inside RemoteResponse.data: {code, message, type, data}; code 0 is
 * success. For a pay-result query, type is the payment state ("S" paid, "E" failed, anything else still
 * open) and message its text (PayQrCodePresenter).
 */
public class BaseRespData<T> {
    public int code = -1;
    public String message;
    public String type;
    public T data;
}
