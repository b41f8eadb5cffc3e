package com.cylavik.live.event;

/**
 * 产生一般数据变换后，通知
 */
public class DataChangedEvent {
}
