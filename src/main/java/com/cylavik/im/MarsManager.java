/*
 * A static facade over the MarsServiceProxy and ParserManager singletons for a messaging client.
 * Callers initialise the proxy with account info, register parsers, then call start. start
 * launches the service and binds one push handler to every command id. Afterwards each send helper
 * builds a task, attaches the caller's callback and hands the task to the proxy. resume and pause
 * set the foreground flag that isInForeground reads back, and shutdown stops the proxy and resets
 * the parser registry.
 */
package com.cylavik.im;

import android.content.Context;
import android.os.Looper;

import com.cylavik.im.handler.MainServiceHandler;
import com.cylavik.im.parser.IParser;
import com.cylavik.im.parser.ParserManager;
import com.cylavik.im.task.auth.AuthTask;
import com.cylavik.im.task.guagua.C2CCallSendTask;
import com.cylavik.im.task.guagua.C2CReceiptReadSendTask;
import com.cylavik.im.task.guagua.C2CSendMessageTask;
import com.cylavik.im.task.guagua.C2GCallSendTask;
import com.cylavik.im.task.guagua.C2GReceiptReadSendTask;
import com.cylavik.im.task.guagua.C2GSendMessageTask;
import com.cylavik.im.task.guagua.ChatSyncSendMessageTask;
import com.cylavik.im.task.guagua.MsgRecallSendTask;
import com.cylavik.im.task.guagua.TypingSendTask;
import com.cylavik.im.wrapper.listener.ITaskCallBack;
import com.cylavik.im.wrapper.remote.MarsTaskWrapper;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.im.wrapper.remote.PushMessageHandler;
import com.cylavik.im.wrapper.service.MarsServiceProxy;
import com.cylavik.pigeon.protocol.protobuf.C2CCall;
import com.cylavik.pigeon.protocol.protobuf.C2GCall;
import com.tencent.mars.app.AppLogic;

import java.util.ArrayList;
import java.util.List;

public class MarsManager {

    public static void initProxy(Context context, Looper mainLooper,
        String uin,
        AppLogic.AccountInfo mAccountInfo) {
        // A missing account is replaced with a placeholder of id 0 and a fixed name, so the
        // proxy's init never gets null from here.
        if (mAccountInfo == null) {
            mAccountInfo = new AppLogic.AccountInfo((long) 0, "unknow");
        }
        MarsServiceProxy.getInstance().init(context, mainLooper, uin, mAccountInfo);
    }

    /**
     * Authentication goes through sendAuthReqTask on the proxy, a separate path from the send used
     * by every other helper.
     */
    public static void sendAuth(MarsTaskWrapper msg) {
        MarsServiceProxy.getInstance().sendAuthReqTask(msg);
    }

    public static void sendAuthReqTask(ITaskCallBack<AuthTask> callBack,
        String uin, String deviceName, String deviceType, String deviceID,
        String osVersion, String clientVersion, String appName, String corpid, int onlineStatus,
        int clientType, int protocolVersion,
        String corpidList) {
        AuthTask authTask = new AuthTask(String.valueOf(uin), deviceType, deviceName, deviceID,
            osVersion, clientVersion, appName, corpid, onlineStatus, clientType, protocolVersion,
            corpidList);
        // The callback is attached before the hand-off, the same order every helper below keeps.
        authTask.setTaskCallBack(callBack);
        sendAuth(authTask);
    }

    public static void send(MarsTaskWrapper msg) {
        MarsServiceProxy.getInstance().send(msg);
    }

    public static void register(IParser parser) {
        ParserManager.getInstance().register(parser);
    }

    /**
     * Delegates with null, which makes the overload fall back to a MainServiceHandler.
     */
    public static void start() {
        start(null);
    }

    public static void start(PushMessageHandler pushMessageHandler) {
        if (pushMessageHandler == null) {
            pushMessageHandler = new MainServiceHandler();
        }
        // startMars runs before any listener is bound. Every command id, including the parser ids,
        // then gets the same handler instance.
        MarsServiceProxy.getInstance().startMars();
        List<Integer> cmds = getCmds();
        int size = cmds.size();
        for (int i = 0; i < size; i++) {
            MarsServiceProxy.getInstance().setOnPushMessageListener(cmds.get(i),
                pushMessageHandler);
        }
    }

    /**
     * The list is built at call time, so a parser registered after start contributes no command id
     * to that run; register parsers first. Example: if one parser reports id 2001, the list is
     * 10004, 10003, 10002, 1003, 2001, and the handler is bound five times.
     */
    private static List<Integer> getCmds() {
        List<Integer> cmds = new ArrayList<>();
        cmds.add(10004);
        cmds.add(10003);
        cmds.add(10002);
        cmds.add(1003);
        cmds.addAll(ParserManager.getInstance().getCmdIds());
        return cmds;
    }

    public static void startMarsService() {
        MarsServiceProxy.getInstance().startMarsService();
    }

    public static void resume() {
        MarsServiceProxy.getInstance().setForeground(true);
    }

    public static void pause() {
        MarsServiceProxy.getInstance().setForeground(false);
    }

    public static void checkLongLinkConnected() {
        MarsServiceProxy.getInstance().checkLongLinkConnected();
    }

    /**
     * Reads the proxy field directly. It reflects the last resume or pause call, or the field's
     * initial value if neither has run.
     */
    public static boolean isInForeground() {
        return MarsServiceProxy.getInstance().foreground;
    }

    /**
     * After the reset, a later start builds its command list from whatever the parser registry
     * then holds.
     */
    public static void shutdown() {
        MarsServiceProxy.getInstance().shutdown();
        ParserManager.getInstance().reset();

    }

    public static void sendC2G(ITaskCallBack<C2GSendMessageTask> callBack,
        String gfromUc, String gsendTo, long gclientMsgId, String gextra, int msgType) {
        C2GSendMessageTask msg = new C2GSendMessageTask(gfromUc, gsendTo, gclientMsgId, gextra,
            msgType);
        msg.setTaskCallBack(callBack);
        send(msg);
    }

    public static void sendC2C(ITaskCallBack<C2CSendMessageTask> callBack,
        String gfromUc, String gsendTo, String gextra, String userSource, int msgType) {
        // The fourth constructor argument is fixed at 0 and callers cannot set it, unlike sendC2G,
        // which passes gclientMsgId through.
        C2CSendMessageTask msg = new C2CSendMessageTask(gfromUc, gsendTo, gextra, 0, userSource,
            msgType);
        msg.setTaskCallBack(callBack);
        send(msg);
    }

    /**
     * The raw ITaskCallBack type means the callback's generic type is not checked against the
     * task.
     */
    public static void sendTask(ITaskCallBack callBack, NanoMarsTaskWrapper nanoMarsTaskWrapper) {
        nanoMarsTaskWrapper.setTaskCallBack(callBack);
        send(nanoMarsTaskWrapper);
    }

    public static void chatSync(ITaskCallBack<ChatSyncSendMessageTask> callBack, String gfromUc,
        int cmd, int naoMiao) {
        ChatSyncSendMessageTask msg = new ChatSyncSendMessageTask(gfromUc, cmd, naoMiao);
        msg.setTaskCallBack(callBack);
        send(msg);
    }

    public static void msgRecall(ITaskCallBack<MsgRecallSendTask> callBack, String gfromUc,
        String gsendTo, long gclientMsgId, int cvtp, long dataTime) {
        MsgRecallSendTask msg = new MsgRecallSendTask(gfromUc, gsendTo, gclientMsgId, cvtp,
            dataTime);
        msg.setTaskCallBack(callBack);
        send(msg);
    }

    public static void sendC2CReceiptRead(ITaskCallBack<C2CReceiptReadSendTask> callBack,
        String gfromUc, String gsendTo, long[] gclientMsgIds) {
        C2CReceiptReadSendTask msg = new C2CReceiptReadSendTask(gfromUc, gsendTo, gclientMsgIds);
        msg.setTaskCallBack(callBack);
        send(msg);
    }

    public static void sendC2GReceiptRead(ITaskCallBack<C2GReceiptReadSendTask> callBack,
        String gfromUc, long groupId, long[] gclientMsgIds) {
        C2GReceiptReadSendTask msg = new C2GReceiptReadSendTask(gfromUc, groupId, gclientMsgIds);
        msg.setTaskCallBack(callBack);
        send(msg);
    }

    /**
     * No callback is attached, so the caller gets no result for a typing notice.
     */
    public static void sendTyping(String fromUC, String sendToUC) {
        TypingSendTask msg = new TypingSendTask(fromUC, sendToUC);
        send(msg);
    }

    public static void sendC2CCall(ITaskCallBack<C2CCallSendTask> callBack,
        C2CCall.C2CCallRequest c2CCallReq) {
        C2CCallSendTask c2CCallSendTask = new C2CCallSendTask(c2CCallReq);
        c2CCallSendTask.setTaskCallBack(callBack);
        send(c2CCallSendTask);
    }

    /**
     * Follows the same flow as sendC2CCall, but for a group call request.
     */
    public static void sendC2GCall(ITaskCallBack<C2GCallSendTask> callBack,
        C2GCall.C2GCallRequest c2SCallReq) {
        C2GCallSendTask c2CCallSendTask = new C2GCallSendTask(c2SCallReq);
        c2CCallSendTask.setTaskCallBack(callBack);
        send(c2CCallSendTask);
    }
}
