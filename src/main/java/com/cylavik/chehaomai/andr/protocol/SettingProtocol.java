/*
 * Maps a JSON object with three keys to SettingModel values; note that the key intention_pay fills
 * the field intentionMoney.
 */
package com.cylavik.chehaomai.andr.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import com.cylavik.chehaomai.andr.model.SettingModel;

public class SettingProtocol {

    @JSONField(name = "today_customer")
    public SettingModel todayCustomer;

    @JSONField(name = "intention_pay")
    public SettingModel intentionMoney;

    @JSONField(name = "one_to_one")
    public SettingModel oneToOne;
}
