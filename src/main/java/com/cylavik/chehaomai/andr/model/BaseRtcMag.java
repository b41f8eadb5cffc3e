/*
 * Pairs a guid with a car message; fastjson fills mExtras from either an extras or a data key.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseRtcMag {

    @JSONField(name = "guid")
    public String guid;

    @JSONField(name = "extras",alternateNames = "data")
    public RtcCarMsg mExtras;

}
