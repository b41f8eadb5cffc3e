/*
 * Describes a chat's business line and its members, as returned by getNewChatInfo; fastjson fills
 * members with ChatMemberBean items.
 */
package com.cylavik.chehaomai.andr.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NewChatInfoModel {
    //字段含义：业务方向  1：车商 2：经纪人 3：车主
    @JSONField(name = "business_id")
    public String businessId;

    /**
     * Null when the response has no members key, so check it before iterating.
     */
    @JSONField(name = "members")
    public List<ChatMemberBean> members;

    /**
     * One chat member: business identity, client app id, group label, name and icon, and the
     * domain code noted below.
     */
    public static class ChatMemberBean {
        @JSONField(name = "business_uid")
        public String businessUid;
        @JSONField(name = "business_user_name")
        public String businessUserName;
        @JSONField(name = "client_app_id")
        public int clientAppId;
        @JSONField(name = "group_label")
        public String groupLabel;
        @JSONField(name = "group_name")
        public String groupName;
        @JSONField(name = "group_icon")
        public String groupIcon;
        //domain 字段含义： 1：人工客服 2：CRM
        @JSONField(name = "domain")
        public int domain;
    }
}
