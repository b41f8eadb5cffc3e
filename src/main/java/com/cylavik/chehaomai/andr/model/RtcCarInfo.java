/*
 * Wraps the carInfo object returned by getCarInfo as an RtcCarMsg.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RtcCarInfo {
    @JSONField(name = "carInfo")
    public RtcCarMsg carInfo;
}
