/*
 * Plain data holder describing one business user within a group, with paired getters and setters
 * and a toString for logging.
 */
package com.cylavik.im.model.remote.bean;

public class BusinessGroupUserBean {
    private String businessUid;
    /**
     * Stored as an int, so an unset value reads as 0 rather than null.
     */
    private int clientAppId;
    private String businessUserName;
    /**
     * Numeric here, while PullUserGroupBean keeps createUserDomain as a String and ownerDomain as
     * an int.
     */
    private int domain;
    private String uid;
    private String groupName;
    private String groupIcon;

    public String getBusinessUid() {
        return businessUid;
    }

    public void setBusinessUid(String businessUid) {
        this.businessUid = businessUid;
    }

    public int getDomain() {
        return domain;
    }

    public void setDomain(int domain) {
        this.domain = domain;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getClientAppId() {
        return clientAppId;
    }

    public void setClientAppId(int clientAppId) {
        this.clientAppId = clientAppId;
    }

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    /**
     * String fields are wrapped in single quotes and ints printed bare; a null string appears as
     * 'null', for example businessUid='null'.
     */
    @Override
    public String toString() {
        return "BusinessGroupUserBean{" +
                "businessUid='" + businessUid + '\'' +
                ", clientAppId=" + clientAppId +
                ", businessUserName='" + businessUserName + '\'' +
                ", domain=" + domain +
                ", uid='" + uid + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupIcon='" + groupIcon + '\'' +
                '}';
    }
}
