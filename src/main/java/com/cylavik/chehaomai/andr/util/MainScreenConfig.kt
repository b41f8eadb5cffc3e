/*
 * Holds the configuration for the five main-screen tabs in four parallel arrays, where the same
 * index gives one tab's debug URL, release URL, label and icon. contains tells whether a URL is
 * one of these tab pages in either environment.
 */
package com.cylavik.chehaomai.andr.util

import com.cylavik.chehaomai.andr.R

object MainScreenConfig {

    private val debugUrls = arrayOf(
        "http://car-dealer-end-fe.test.example/#/index",
        "http://car-dealer-end-fe.test.example/#/car",
        "http://car-dealer-end-fe.test.example/#/car-analyze",
        "http://car-dealer-end-fe.test.example/#/im",
        "http://car-dealer-end-fe.test.example/#/mine"
    )

    private val releaseUrls = arrayOf(
        "https://car-dealer-end-fe.example/#/index",
        "https://car-dealer-end-fe.example/#/car",
        "https://car-dealer-end-fe.example/#/car-analyze",
        "https://car-dealer-end-fe.example/#/im",
        "https://car-dealer-end-fe.example/#/mine"
    )

    private val tabText = arrayOf("首页", "车辆", "生意参谋", "消息", "我的")

    private val tabIcon = arrayOf(
        R.drawable.tab_home,
        R.drawable.tab_car,
        R.drawable.tab_business,
        R.drawable.tab_im,
        R.drawable.tab_mine
    )

    /**
     * Matches a URL exactly, or as a tab URL followed by a query. For example, ".../#/car?x=1"
     * matches the car tab, but ".../#/car-analyze" does not match "#/car" by prefix, because the
     * prefix must end in "?".
     */
    fun contains(url: String): Boolean {
        if (debugUrls.contains(url)) return true
        if (releaseUrls.contains(url)) return true

        for (i in debugUrls.indices) {
            if (url.startsWith("${debugUrls[i]}?"))  return true
        }

        for (i in releaseUrls.indices) {
            if (url.startsWith("${releaseUrls[i]}?"))  return true
        }

        return false
    }

    fun getTabUrl(index: Int, debug: Boolean): String? {
        // Checks bounds against debugUrls only, which is valid because both URL arrays have five
        // entries.
        if (index < 0 || index >= debugUrls.size) return null
        return if (debug) debugUrls[index] else releaseUrls[index]
    }


    /**
     * Has no bounds check: an index outside 0..4 throws ArrayIndexOutOfBoundsException, and
     * getTabIcon behaves the same way.
     */
    fun getTabText(index: Int) = tabText[index]

    fun getTabIcon(index: Int): Int = tabIcon[index]

}
