/*
 * Holds the call info returned by getCallStatus, with fastjson mapping each snake_case JSON key
 * onto a field.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AudioStatusModel {
    @JSONField(name = "user_sig")
    public String userSig;
    @JSONField(name = "guid")
    public String guid;
    @JSONField(name = "room_id")
    public int roomId;
    @JSONField(name = "clue_id")
    public String clueId;
    @JSONField(name = "call_status")
    public int callStatus = -1;
    @JSONField(name = "caller_id")
    public String callerId;
}
