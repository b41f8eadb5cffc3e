/*
 * Fastjson model pairing a guid with car details, which are read from the key "extras" or,
 * alternatively, "data".
 */
package com.cylavik.op.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseRtcMag {

    /**
     * 丫丫ID
     */
    @JSONField(name = "guid")
    public String guid;

    /**
     * 车相关信息
     */
    @JSONField(alternateNames = "data", name = "extras")
    public RtcCarMsg mExtras;

}
