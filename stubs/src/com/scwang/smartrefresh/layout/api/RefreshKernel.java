/*
 * Stand-in for SmartRefreshLayout 1.0.5 (not served by Maven Central): the layout's kernel handed to a header
 * when it is initialised (no member of it is called here).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
