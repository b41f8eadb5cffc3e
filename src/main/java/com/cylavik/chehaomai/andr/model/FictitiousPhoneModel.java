/*
 * Carries the display_phone value returned by getFictitiousPhone.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class FictitiousPhoneModel {

    @JSONField(name = "display_phone")
    public String displayPhone;
}
