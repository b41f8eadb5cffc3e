/*
 * Event carrying no data; its type alone is the signal.
 */
package com.cylavik.chehaomai.andr.event

class ChangeDealerEvent
