/*
 * Carries whether the app has moved to the background.
 */
package com.cylavik.drivingservice

class BackgroundEvent(var isBackground: Boolean)
