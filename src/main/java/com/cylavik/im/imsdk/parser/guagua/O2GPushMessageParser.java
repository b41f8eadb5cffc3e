/*
 * Handles command 2002 by accepting every payload: parseData reads nothing from the body and
 * always returns true.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.cylavik.im.parser.IParser;

/**
 * 老的群聊Push实时音视频呼叫cmd=2002
 */

public class O2GPushMessageParser implements IParser
{
    private final static String TAG = "O2GPushMessageParser";
    @Override
    public int getCmdId()
    {
        return 2002;
    }

    @Override
    public boolean parseData(byte[] body)
    {
        return true;
    }
}
