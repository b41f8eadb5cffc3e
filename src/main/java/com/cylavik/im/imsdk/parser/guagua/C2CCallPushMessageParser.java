/*
 * Handles command 1033 by accepting every payload: parseData reads nothing from the body and
 * always returns true.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.cylavik.im.parser.IParser;

/**
 * C2C实时音视频呼叫cmd=1033
 */

public class C2CCallPushMessageParser implements IParser {
    private final static String TAG = "C2CCallPushMessageParser";
    @Override
    public int getCmdId() {
        return 1033;
    }

    @Override
    public boolean parseData(byte[] body) {
        return true;
    }
}
