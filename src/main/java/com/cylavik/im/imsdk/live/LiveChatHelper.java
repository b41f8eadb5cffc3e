package com.cylavik.im.imsdk.live;

import android.content.Context;

import com.cylavik.im.imsdk.callback.live.GZMsgCallBack;
import com.cylavik.im.model.entity.ChatMsgEntity;
import com.cylavik.im.model.event.EventHandler;
import com.cylavik.im.model.event.LocalEventManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat of one live scene: the messages of the scene's chat group (the IM group named by the scene id) as the
 * long link delivers them (the new-message event, on the main thread): the members' chat messages (cmd 1009) one by
 * one, and the control messages (cmd 1036: 1/2 a user entered/left, 18/19 the broadcast started/stopped, 1002 the
 * room's cars and notices).
 */
public class LiveChatHelper {

    /** The IM's event of a new message (LocalEventManager). */
    private static final int EVENT_NEW_MESSAGE = 268435525;
    private static final int CMD_GROUP_PUSH = 1009;
    private static final int CMD_CTRL_PUSH = 1036;

    private final long sceneId;
    private volatile GZMsgCallBack callBack;

    private final EventHandler handler = new EventHandler() {
        @Override
        protected Map<Integer, RunnableEvent> registerEvents() {
            Map<Integer, RunnableEvent> events = new HashMap<>();
            events.put(EVENT_NEW_MESSAGE, o -> receive(o));
            return events;
        }
    };

    public LiveChatHelper(Context context, long sceneId) {
        this.sceneId = sceneId;
        LocalEventManager.getInstance().registerHandler(handler);
    }

    public void setGZMsgCallBack(GZMsgCallBack callBack) {
        this.callBack = callBack;
    }

    /** Hears nothing more. */
    public void destroy() {
        LocalEventManager.getInstance().unregisterHandler(handler);
        callBack = null;
    }

    private void receive(Object o) {
        GZMsgCallBack cb = callBack;
        if (cb == null || !(o instanceof com.cylavik.im.model.entity.greenEntity.ChatMsgEntity)) {
            return;
        }
        com.cylavik.im.model.entity.greenEntity.ChatMsgEntity message =
                (com.cylavik.im.model.entity.greenEntity.ChatMsgEntity) o;
        if (message.getConvType() != 2 || message.getConvId() != sceneId) {
            return;
        }
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setMsgType(message.getMsgType());
        entity.setContent(message.getContent());
        entity.setSenderName(message.getFromName());
        if (message.getCmdId() == CMD_CTRL_PUSH) {
            cb.receiveCtrlMsg(entity);
        } else if (message.getCmdId() == CMD_GROUP_PUSH) {
            cb.receiveOneMsg(entity);
        }
    }
}
