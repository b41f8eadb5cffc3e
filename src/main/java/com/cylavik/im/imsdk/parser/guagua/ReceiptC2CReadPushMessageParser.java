/*
 * Parser for command 1026 that leaves the payload unread and reports success by returning true for
 * any input.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.cylavik.im.parser.IParser;

/**
 * 单聊消息已读回执协议解析类
 * 1026
 */
public class ReceiptC2CReadPushMessageParser implements IParser {
    private static final String TAG = "ReceiptC2CReadPushMessageParser";

    public ReceiptC2CReadPushMessageParser() {
    }

    @Override
    public int getCmdId() {
        return 1026;
    }

    @Override
    public boolean parseData(byte[] data) {
        return true;
    }
}
