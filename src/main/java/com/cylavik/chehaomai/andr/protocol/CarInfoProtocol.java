/*
 * Holds a parsed JSON response, matched by fastjson field names, with a total, a sale count and a
 * list of car messages that starts empty.
 */
package com.cylavik.chehaomai.andr.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import com.cylavik.chehaomai.andr.model.RtcCarMsg;

import java.util.ArrayList;
import java.util.List;

public class CarInfoProtocol {

    @JSONField(name = "total")
    public int total;

    @JSONField(name = "sale_count")
    public int saleCount;

    @JSONField(name = "list")
    public List<RtcCarMsg> list = new ArrayList<>();
}
