package com.cylavik.im.dealersdk.chatpanel.panelbuilder;

import androidx.viewpager.widget.ViewPager;

import com.cylavik.im.dealersdk.chatpanel.data.PagerData;

/**
 * Builds one page group of the chat panel (ChatPanel.addExpressionPannel): its pager, how many pages it has,
 * and the icon that selects it.
 */
public interface IChatPanelBuilder {

    ViewPager buildPanel();

    PagerData getPagerData();

    int getControlIconRes();
}
