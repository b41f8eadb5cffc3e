/*
 * Parser for command 1031 that decodes a TypingSendRequest and queues a TypingPushTask through
 * MarsManager, carrying the sender and receiver ids from the request.
 */
package com.cylavik.im.imsdk.parser.guagua;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.im.MarsManager;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.task.guagua.TypingPushTask;
import com.cylavik.pigeon.protocol.protobuf.TypingSend;
import com.tencent.mars.xlog.Log;

/**
 * 对方正在输入中协议解析类
 * 1031
 */
public class TypingPushMessageParser implements IParser {
    private static final String TAG = "TypingPushMessageParser";

    public TypingPushMessageParser() {
    }

    @Override
    public int getCmdId() {
        return 1031;
    }

    @Override
    public boolean parseData(byte[] data) {
        try {
            TypingSend.TypingSendRequest msg = TypingSend.TypingSendRequest.parseFrom(data);
            // Only reached when decoding succeeds; a bad payload sends no task.
            MarsManager.send(new TypingPushTask(msg.getFrom(), msg.getTo()));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        // Returns true even when decoding failed and no task was sent.
        return true;
    }
}
