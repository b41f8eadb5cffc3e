package com.cylavik.im.imsdk.bean.kf;

/**
 * One member of a business group chat the app asks for (ImSdkManager.getChat): the member's id in its business
 * (businessUid) and the domain (business line) it belongs to, the client it uses, and the group's name and icon as
 * that member sees them.
 */
public class BusinessGroupUserBean {
    private String businessUid;
    private int clientAppId;
    private String domain;
    private String groupName;
    private String groupIcon;
    private String businessUserName;

    public String getBusinessUid() {
        return businessUid;
    }

    public void setBusinessUid(String businessUid) {
        this.businessUid = businessUid;
    }

    public int getClientAppId() {
        return clientAppId;
    }

    public void setClientAppId(int clientAppId) {
        this.clientAppId = clientAppId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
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

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }
}
