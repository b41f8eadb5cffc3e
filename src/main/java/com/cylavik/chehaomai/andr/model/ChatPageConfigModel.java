/*
 * Holds per-user chat page settings from getChatConfig: flags for user status and whether chat is
 * allowed, plus page URLs and phone numbers.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Int flags missing from the JSON stay 0, which by the field notes means a new user with chat not
 * allowed.
 */
public class ChatPageConfigModel {
    // 用户身份：0：新用户；1：老用户
    @JSONField(name = "client_exist")
    public int clientExist;
    //是否可以聊天 1 可以 0 不可以
    @JSONField(name = "able_chat")
    public int ableChat;
    //client_detail_url 车主详情页 URL
    @JSONField(name = "client_detail_url")
    public String clientDetailUrl;
    //车主电话
    @JSONField(name = "client_phone")
    public String clientPhone;
    //车商虚拟电话
    @JSONField(name = "caller_phone")
    public String callerPhone;
    //车商真实电话
    @JSONField(name = "office_phone")
    public String officePhone;
    //价格工具 URL
    @JSONField(name = "price_tool_url")
    public String priceToolUrl;
}
