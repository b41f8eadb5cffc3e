package com.cylavik.im.dealersdk.chatpanel.data;

/**
 * The icon of one expression page group in the panel's bottom row; the selected one is highlighted.
 */
public class IconGroupData {
    public int iconRes;
    public boolean selected;

    public IconGroupData(int iconRes) {
        this.iconRes = iconRes;
    }
}
