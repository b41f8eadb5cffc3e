/*
 * Lets Java call postcard navigation from a fragment through ARouterFragmentToolKt, with no
 * callback.
 */
@file:JvmName("ARouterFragmentToolKt")

package com.cylavik.chehaomai.andr.base.util

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard

fun Postcard.navigation(fragment: Fragment?, requestCode: Int) {
    ARouterFragmentTool.navigation(fragment,this,requestCode, null)
}
