/*
 * Carries whether the tab layout should be shown.
 */
package com.cylavik.chehaomai.andr.event

class ShowHideTabLayoutEvent(val show: Boolean)
