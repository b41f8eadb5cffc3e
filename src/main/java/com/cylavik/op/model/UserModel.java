/*
 * Serializable login payload; token and phone start as empty strings, so absent keys leave them
 * non-null.
 */
package com.cylavik.op.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserModel implements Serializable {

    /**
     * token
     */
    @JSONField(name = "token")
    public String token = "";

    /**
     * phone
     */
    @JSONField(name = "phone")
    public String phone = "";
}
