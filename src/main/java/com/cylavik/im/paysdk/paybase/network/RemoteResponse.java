package com.cylavik.im.paysdk.paybase.network;

/**
 * The cashier APIs' answer: {code, msg, data}; code 0 is success (PayPresenter, PayQrCodePresenter).
 */
public class RemoteResponse<T> {
    public int code = -1;
    public String msg;
    public T data;

    public String getMessage() {
        return msg;
    }
}
