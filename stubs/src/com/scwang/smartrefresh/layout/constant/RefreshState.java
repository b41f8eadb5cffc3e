/*
 * Stand-in for SmartRefreshLayout 1.0.5 (not served by Maven Central): the states of a refresh.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish, Loading
}
