/*
 * Event carrying a single boolean: whether the live state is on.
 */
package com.cylavik.live.event;

public class LivingStateEvent {
    public boolean isLiving;

    public LivingStateEvent(boolean isLiving) {
        this.isLiving = isLiving;
    }
}
