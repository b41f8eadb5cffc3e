/*
 * An empty event type with no fields; only its class identifies it.
 */
package com.cylavik.chehaomai.andr.event;

public class CloseActivityEvent {
}
