/*
 * Fastjson model for the getBuyerName payload, holding the buyer's name.
 */
package com.cylavik.op.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BuyerInfo {

    /**
     * 买家姓名
     */
    @JSONField(name = "buyer_name")
    public String buyerName;
}
