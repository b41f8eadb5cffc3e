/*
 * Carries a main tab index together with a url.
 */
package com.cylavik.chehaomai.andr.event

class SwitchMainTabEvent(val index: Int, val url: String)
