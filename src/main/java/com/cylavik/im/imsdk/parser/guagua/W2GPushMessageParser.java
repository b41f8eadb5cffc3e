/*
 * Parser for command 1016 that checks whether the payload decodes as a W2GPushRequest, discarding
 * the decoded message.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.im.parser.IParser;
import com.cylavik.pigeon.protocol.protobuf.W2GPush;
import com.tencent.mars.xlog.Log;

/**
 * W2G推送协议解析类
 * 1016
 */
public class W2GPushMessageParser implements IParser {
    private static final String TAG = "W2GPushMessageParser";

    public W2GPushMessageParser() {
    }

    @Override
    public int getCmdId() {
        return 1016;
    }

    @Override
    public boolean parseData(byte[] data) {
        try {
            W2GPush.W2GPushRequest.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // A decode failure is only logged; parseData still returns true below, so the outcome
            // never reaches the caller.
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        return true;
    }
}
