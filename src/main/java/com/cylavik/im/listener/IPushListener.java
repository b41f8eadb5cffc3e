package com.cylavik.im.listener;

import com.cylavik.im.parser.IParser;

/**
 * Receives each message the IM SDK pushes, already wrapped in a parser.
 */
public interface IPushListener {
    /**
     * IM SDK消息接收接口
     *
     * @param msg 收到的消息
     */
    void onPushMessage(IParser msg);
}
