package com.cylavik.im.handler;

import com.cylavik.im.parser.ParserManager;
import com.cylavik.im.wrapper.remote.PushMessage;
import com.cylavik.im.wrapper.remote.PushMessageHandler;

/**
 * The default push handler (MarsManager.start): hands every pushed message to the parser of its command id.
 */
public class MainServiceHandler implements PushMessageHandler {

    @Override
    public void process(PushMessage message) {
        ParserManager.getInstance().parser(message);
    }
}
