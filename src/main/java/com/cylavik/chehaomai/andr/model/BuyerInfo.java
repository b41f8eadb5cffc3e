/*
 * Carries the buyer name returned by the getBuyerName request.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BuyerInfo {
    @JSONField(name = "buyer_name")
    public String buyerName;
}
