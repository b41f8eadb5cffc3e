/*
 * Parser for command 1015 that decodes the payload as a SyncPushRequest and converts its chat id,
 * keeping neither result.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.wrapper.util.TypeConvert;
import com.cylavik.pigeon.protocol.protobuf.SyncPush;
import com.tencent.mars.xlog.Log;

/**
 * 同步消息
 */
public class SyncPushMessageParser implements IParser {
    private static final String TAG = "SyncPushMessageParser";

    public SyncPushMessageParser() {
    }

    @Override
    public int getCmdId() {
        return 1015;
    }

    @Override
    public boolean parseData(byte[] data) {
        try {
            SyncPush.SyncPushRequest request = SyncPush.SyncPushRequest.parseFrom(data);
            TypeConvert.convertUID2Long(request.getChatId());
        } catch (InvalidProtocolBufferException e) {
            // A payload that is not a valid SyncPushRequest lands here; it is logged three ways
            // and not rethrown.
            e.printStackTrace();
            Log.e(TAG, "%s", e.toString());
            Log.printErrStackTrace(TAG, e, "");
        }
        // true is returned on both the decoded and the failed path.
        return true;
    }
}
