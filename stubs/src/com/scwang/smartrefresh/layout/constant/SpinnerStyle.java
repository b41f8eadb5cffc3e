/*
 * Stand-in for SmartRefreshLayout 1.0.5 (not served by Maven Central): how a header moves with the pull
 * (Translate: it moves down with the content; the only style used here).
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
