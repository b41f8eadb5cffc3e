/*
 * Parser for command 1020 that accepts any payload without reading it and always returns true.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.cylavik.im.parser.IParser;

/**
 * 消息撤回协议解析类
 * 1020
 */
public class RecallPushMessageParser implements IParser {
    private static final String TAG = "RecallPushMessageParser";

    public RecallPushMessageParser() {
    }

    @Override
    public int getCmdId() {
        return 1020;
    }

    @Override
    public boolean parseData(byte[] data) {
        return true;
    }
}
