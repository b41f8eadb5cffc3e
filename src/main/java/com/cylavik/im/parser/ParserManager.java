/*
 * Keeps a registry of message parsers keyed by command id and routes each incoming push message to
 * the matching parser. Parsers are added through register, which replaces any earlier parser with
 * the same id. Dispatch looks up msg.cmdId and hands the message buffer to that parser, and does
 * nothing if none is found. The registry lives in one shared instance. After reset empties it,
 * parsers must be registered again before messages are dispatched.
 */
package com.cylavik.im.parser;

import android.util.SparseArray;

import com.cylavik.im.wrapper.remote.PushMessage;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Parser注册管理器
 */

public class ParserManager {
    private static final String TAG = "ParserManager";
    private final SparseArray<IParser> mParserArray;

    private ParserManager() {
        mParserArray = new SparseArray<>();
        init();
    }

    public static ParserManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 重置所有Parser
     */
    public void reset() {
        mParserArray.clear();
    }


    /**
     * 注册消息处理Parser
     *
     * @param parser 消息处理Parser
     */
    public void register(IParser parser) {
        // A null parser is ignored rather than stored.
        if (null != parser) {
            int cmdId = parser.getCmdId();
            mParserArray.put(cmdId, parser);
        }
    }


    /**
     * 获取所有的命令ids
     */
    public Set<Integer> getCmdIds() {
        // Builds a new set on each call, so callers can change it without touching the registry.
        Set<Integer> cmdIds = new HashSet<>();
        int count = mParserArray.size();
        for (int i = 0; i < count; i++) {
            cmdIds.add(mParserArray.keyAt(i));
        }
        return cmdIds;
    }


    /**
     * 获取消息处理Parser
     *
     * @param cmdId 命令id
     * @return 消息处理Parser
     */
    public <T extends IParser> T get(int cmdId) {
        // Returns null for an unregistered id. T is chosen by the caller and is not checked here,
        // so a type mismatch surfaces where the caller uses the result.
        return (T) mParserArray.get(cmdId);
    }


    /**
     * 解析推送消息，交给对应命令id的Parser处理
     *
     * @param msg msg
     * @return 始终返回true
     */
    public boolean parser(PushMessage msg) {
        // An empty registry is only logged with a stack trace; the lookup below still runs and
        // finds nothing.
        if (mParserArray.size() < 1) {
            try {
                throw new IllegalArgumentException("please register message parser");
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                Log.printErrStackTrace(TAG, ex, "");
            }
        }
        IParser parser = get(msg.cmdId);
        if (null != parser) {
            parser.parseData(msg.buffer);
        }
        return true;
    }


    private void init() {
    }


    private static final class Holder {
        private final static ParserManager INSTANCE = new ParserManager();
    }
}
