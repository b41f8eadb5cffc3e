/*
 * Holds the push switch and its time range; OpHttpRequest.postSetting sends all three fields as
 * query parameters.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SettingModel implements Serializable {

    @JSONField(name = "is_switch")
    public int switchStatus;

    @JSONField(name = "range_begin")
    public String startTime;

    @JSONField(name = "range_end")
    public String endTime;
}
