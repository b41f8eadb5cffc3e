/*
 * Stand-in for EasyFloat: the enter/exit animation of an app float window (none is drawn here).
 */
package com.lzf.easyfloat.interfaces;

public interface OnAppFloatAnimator {
}
