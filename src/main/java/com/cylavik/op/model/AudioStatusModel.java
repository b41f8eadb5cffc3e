/*
 * Call details that fastjson fills from the getCallInfo response, with each field bound to its
 * snake_case JSON key.
 */
package com.cylavik.op.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AudioStatusModel {

    /**
     * Stays -1 when the JSON has no call_status key.
     */
    @JSONField(name = "call_status")
    public int callStatus = -1;

    @JSONField(name = "caller_id")
    public String callerId;

    //线索id
    @JSONField(name = "clue_id")
    public String clueId;

    //丫丫id
    @JSONField(name = "guid")
    public String guid;

    @JSONField(name = "room_id")
    public int roomId;

    @JSONField(name = "user_sig")
    public String userSig;
}
