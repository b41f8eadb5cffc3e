/*
 * Empty marker event class whose type alone carries the signal.
 */
package com.cylavik.live.event;

public class ExitPIPEvent {
}
