/*
 * Login result with token and phone, both starting as empty strings, so keys absent from the JSON
 * leave them empty rather than null.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserModel implements Serializable {

    @JSONField(name = "token")
    public String token = "";

    @JSONField(name = "phone")
    public String phone = "";
}
