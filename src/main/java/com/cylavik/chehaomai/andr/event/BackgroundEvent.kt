/*
 * Carries whether the app is in the background.
 */
package com.cylavik.chehaomai.andr.event

class BackgroundEvent(var isBackground: Boolean)
