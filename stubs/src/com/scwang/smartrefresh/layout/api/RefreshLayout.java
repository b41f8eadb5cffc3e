/*
 * Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven Central):
 * the refresh layout as its headers and listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout setEnablePureScrollMode(boolean enabled);
}
