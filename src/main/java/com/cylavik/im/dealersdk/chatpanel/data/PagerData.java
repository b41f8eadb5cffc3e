package com.cylavik.im.dealersdk.chatpanel.data;

/**
 * What a panel builder built: how many pages its pager holds (the dots under it).
 */
public class PagerData {
    public int pages;

    public PagerData(int pages) {
        this.pages = pages;
    }
}
