package com.cylavik.im.model.remote.bean;

/**
 * How a group shows to the members of one domain, as the group info API answers it (PullUserGroupBean,
 * GroupEntity.businessInfos): name, icon, the members' icon, a label and the domain's business data.
 */
public class ImGroupDomainDataBean {
    private int domain;
    private String groupName;
    private String groupIcon;
    private String groupUserIcon;
    private String groupLabel;
    private String businessData;

    public int getDomain() {
        return domain;
    }

    public void setDomain(int domain) {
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

    public String getBusinessData() {
        return businessData;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    @Override
    public String toString() {
        return "ImGroupDomainDataBean{domain=" + domain + ", groupName='" + groupName + "', groupLabel='" + groupLabel
                + "', businessData='" + businessData + "'}";
    }
}
