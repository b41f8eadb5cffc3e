/*
 * Stand-in for SmartRefreshLayout 1.0.5 (not served by Maven Central): told when a pull starts a refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
