package com.cylavik.im.dealersdk.chatpanel.data;

/**
 * An item of the chat panel's action pages: its action id (PHOTO, ALBUM, SHORT_VIDEO, CARD_..., or a server
 * label's key), its name, and its icon, a drawable of the SDK or an image URL of a server label.
 */
public class ActionItemData {
    public String actionId;
    public String name;
    public int iconRes;
    public String iconUrl;

    public ActionItemData(String actionId, String name, int iconRes) {
        this.actionId = actionId;
        this.name = name;
        this.iconRes = iconRes;
    }

    public ActionItemData(String actionId, String name, String iconUrl) {
        this.actionId = actionId;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    @Override
    public String toString() {
        return "ActionItemData{actionId='" + actionId + "', name='" + name + "'}";
    }
}
