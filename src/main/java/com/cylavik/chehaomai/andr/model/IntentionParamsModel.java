/*
 * Carries the sale_id returned by getIntentionParams for a user and clue.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class IntentionParamsModel {
    // 经销商id
    @JSONField(name = "sale_id")
    public String saleId;

}
