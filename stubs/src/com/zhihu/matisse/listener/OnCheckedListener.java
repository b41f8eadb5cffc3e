/*
 * Stand-in for Matisse: told when the "original" box is checked.
 */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
