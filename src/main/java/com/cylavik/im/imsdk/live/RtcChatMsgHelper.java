package com.cylavik.im.imsdk.live;

import android.os.Handler;
import android.os.Looper;

import com.cylavik.im.MarsManager;
import com.cylavik.im.imsdk.callback.live.GZRtcMsgCallBack;
import com.cylavik.im.imsdk.callback.live.GZSendMsgCallBack;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.ChatMsgEntity;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.task.guagua.C2CCallSendTask;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.cylavik.pigeon.protocol.protobuf.C2CCall;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one-to-one video call's signalling over the long link: a signal is a C2C call (sent as cmd 1032, received
 * as the push cmd 1033) whose type is the call's operation (ChatMsgEntity.optType; 6 keeps a call alive) and
 * whose content is a JSON object: the room ("roomId"), the receiver's signature for it ("userSig", from the side
 * that made the room), the business line ("bizLine") and the app's own content ("content"). A received signal
 * goes to the app's callback as a ChatMsgEntity whose calledId is its sender (the one to answer to); the room's
 * other party is kept for the keep-alive signals.
 */
public class RtcChatMsgHelper {
    private static final String TAG = "RtcChatMsgHelper";

    /** The keep-alive operation (sendKeepAliveMsg). */
    public static final int OPT_KEEP_ALIVE = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, String> peers = new ConcurrentHashMap<>();
    private volatile GZRtcMsgCallBack rtcMsgCallBack;

    private final IParser callPushParser = new IParser() {
        @Override
        public int getCmdId() {
            return 1033;
        }

        @Override
        public boolean parseData(byte[] body) {
            try {
                receive(C2CCall.C2CCallRequest.parseFrom(body));
                return true;
            } catch (InvalidProtocolBufferException e) {
                Log.printErrStackTrace(TAG, e, "");
                return false;
            }
        }
    };

    private static final class Holder {
        private static final RtcChatMsgHelper INSTANCE = new RtcChatMsgHelper();
    }

    public static RtcChatMsgHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void setGZRtcMsgCallBack(GZRtcMsgCallBack callBack) {
        rtcMsgCallBack = callBack;
    }

    /** The parser of the call pushes (ImSdkManager.initMars registers it). */
    public IParser getCallPushParser() {
        return callPushParser;
    }

    /**
     * Sends a call signal (optType) about the room to the user calledId, with the app's content and business line.
     * The callback hears on the main thread whether the server took it.
     */
    public void sendVideoCallMsg(final int optType, final String content, final int roomId, final String calledId,
                                 int bizLine, final GZSendMsgCallBack callBack) {
        if (calledId == null || calledId.isEmpty()) {
            fail(callBack, -1, "no one to signal");
            return;
        }
        peers.put(roomId, calledId);
        JSONObject signal = new JSONObject();
        try {
            signal.put("roomId", roomId);
            signal.put("bizLine", bizLine);
            signal.put("content", content == null ? "" : content);
        } catch (JSONException e) {
            fail(callBack, -1, e.getMessage());
            return;
        }
        C2CCall.C2CCallRequest request = C2CCall.C2CCallRequest.newBuilder()
                .setFrom(String.valueOf(IMLibManager.getInstance().getUid())).setTo(calledId).setType(optType)
                .setContent(signal.toString()).build();
        MarsManager.sendC2CCall(new ITaskCallBack<C2CCallSendTask>() {
            @Override
            public void onSuccess(C2CCallSendTask task) {
                int code = task.getResponse().getCode();
                if (code != 0) {
                    fail(callBack, code, task.getResponse().getMsg());
                    return;
                }
                final ChatMsgEntity entity = new ChatMsgEntity(optType, roomId, null, calledId, content);
                if (callBack != null) {
                    mainHandler.post(() -> callBack.sendMsgSuccess(entity));
                }
            }

            @Override
            public void onFailed(int taskId, int errType, int errCode) {
                fail(callBack, errType, "call signal not sent: " + errType + "/" + errCode);
            }
        }, request);
    }

    /** Tells the room's other party (from the room's last signal) that the call goes on; nothing without one. */
    public void sendKeepAliveMsg(int roomId) {
        String peer = peers.get(roomId);
        if (peer == null) {
            Log.i(TAG, "no party of room " + roomId + " to keep alive");
            return;
        }
        sendVideoCallMsg(OPT_KEEP_ALIVE, "", roomId, peer, 0, null);
    }

    private void receive(C2CCall.C2CCallRequest request) {
        int roomId = -1;
        String userSig = "";
        String content = request.getContent();
        try {
            JSONObject signal = new JSONObject(request.getContent());
            roomId = signal.optInt("roomId", -1);
            userSig = signal.optString("userSig");
            content = signal.optString("content");
        } catch (JSONException e) {
            Log.i(TAG, "call signal " + request.getMsgid() + " without its room: " + request.getContent());
        }
        if (roomId != -1) {
            peers.put(roomId, request.getFrom());
        }
        final ChatMsgEntity entity = new ChatMsgEntity(request.getType(), roomId, userSig, request.getFrom(), content);
        Log.i(TAG, "call signal " + entity);
        final GZRtcMsgCallBack callBack = rtcMsgCallBack;
        if (callBack != null) {
            mainHandler.post(() -> callBack.receiveRtcMsg(entity));
        }
    }

    private void fail(final GZSendMsgCallBack callBack, final int code, final String reason) {
        Log.i(TAG, reason);
        if (callBack != null) {
            mainHandler.post(() -> callBack.sendMsgFail(code, reason));
        }
    }
}
