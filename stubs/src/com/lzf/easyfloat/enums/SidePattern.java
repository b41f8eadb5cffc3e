/*
 * Stand-in for EasyFloat: which side a dragged float window settles on.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern { DEFAULT, LEFT, RIGHT, TOP, BOTTOM, RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM, RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE }
