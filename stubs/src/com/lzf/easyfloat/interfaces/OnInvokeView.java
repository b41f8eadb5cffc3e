/*
 * Stand-in for EasyFloat: handed the float window's inflated layout.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
