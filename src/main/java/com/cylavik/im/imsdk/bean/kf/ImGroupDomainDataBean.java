package com.cylavik.im.imsdk.bean.kf;

/**
 * How a business group chat shows to the members of one domain (ImSdkManager.getChat): name, icon, the members'
 * icon, a label, and the domain's own business data (a JSON string).
 */
public class ImGroupDomainDataBean {
    private String domain;
    private String groupName;
    private String groupIcon;
    private String groupUserIcon;
    private String groupLabel;
    private String business_data;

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

    public String getGroupUserIcon() {
        return groupUserIcon;
    }

    public void setGroupUserIcon(String groupUserIcon) {
        this.groupUserIcon = groupUserIcon;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public String getBusiness_data() {
        return business_data;
    }

    public void setBusiness_data(String business_data) {
        this.business_data = business_data;
    }
}
