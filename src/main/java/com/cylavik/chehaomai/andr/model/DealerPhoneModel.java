/*
 * Maps the response key caller_phone onto the field dealerPhone.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class DealerPhoneModel {

    @JSONField(name = "caller_phone")
    public String dealerPhone;
}
