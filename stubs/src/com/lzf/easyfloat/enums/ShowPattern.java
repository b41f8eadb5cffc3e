/*
 * Stand-in for EasyFloat: when an app float window shows.
 */
package com.lzf.easyfloat.enums;

public enum ShowPattern { CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME }
