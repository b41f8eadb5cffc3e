/*
 * Wraps the carInfo object in the queryCarInfo response payload.
 */
package com.cylavik.op.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RtcCarInfo {

    @JSONField(name = "carInfo")
    public RtcCarMsg carInfo;

}
