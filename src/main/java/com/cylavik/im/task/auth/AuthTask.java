/*
 * Defines the authentication task for the long-lived connection, sent as command 1001 and marked
 * as the auth task. The constructor fills the whole AuthRequest at once, so every field, including
 * the timestamp, reflects construction time. The encode and decode hooks only log, with the token
 * and secret masked, and the error code is taken from the response's code field.
 */
package com.cylavik.im.task.auth;

import android.os.Build;
import android.os.RemoteException;

import com.pelridex.im.gate.protocol.protobuf.Auth;
import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.tencent.mars.xlog.Log;

@TaskProperty(cmdID = 1001,
        path = "/mars/sendmessage",
        host = "test",
        shortChannelSupport = false,
        longChannelSupport = true,
        isAuthTask = true)
public class AuthTask extends
        NanoMarsTaskWrapper<AuthTask, Auth.AuthRequest, Auth.AuthResponse> {
    private static final String TAG = "AuthTask";

    /**
     * 请求验证任务构造方法
     */
    public AuthTask(String uid, String token, String appId, String secret, String clientVersion,
                    String clientSystemVersion, String traceIdSalt, String sessionId, int domain,
                    int authVersion, int clientAppId, String extra) {
        // Starts from the empty default messages, then replaces the request with a populated copy,
        // since protobuf messages are immutable.
        super(Auth.AuthRequest.getDefaultInstance(),
                Auth.AuthResponse.getDefaultInstance());

        // The timestamp is taken when the task is built, not when it is sent. The client model
        // joins manufacturer and model with a colon, so "Acme" and "X1" give "Acme:X1".
        request = request.toBuilder().setUid(uid).setDomain(domain).setAppId(String.valueOf(appId))
                .setToken(token).setClientType(2).setTimestamp(System.currentTimeMillis())
                .setClientVersion(clientVersion).setClientSystemVersion(clientSystemVersion)
                .setTraceIdSalt(traceIdSalt).setSessionId(sessionId).setClientModel(Build.MANUFACTURER + ":" + Build.MODEL)
                .setExtra(extra).setSecret(secret).setAuthVersion(authVersion).setClientAppId(clientAppId)
                .build();
    }

    @Override
    public void onPreEncode(Auth.AuthRequest request) {
        if (request != null) {
            Log.i(TAG, "auth request.uid:[" + request.getUid() + "] request.token:[***] " + "request.clientType:[" + request.getClientType() + "] request.guid:[" + request.getGuid() + "] request.appId:[" + request.getAppId() + "] " + "request.timestamp:[" + request.getTimestamp() + "] request.secret:[***] request.clientVersion:[" + request.getClientVersion() + "] " + "request.clientSystemVersion:[" + request.getClientSystemVersion() + "] request.traceIdSalt:[" + request.getTraceIdSalt() + "] " + "request.sessionId:[" + request.getSessionId() + "] request.extra:[" + request.getExtra() + "] " + "request.domain:[" + request.getDomain() + "] request.authVersion:[" + request.getAuthVersion() + "] " + "request.clientAppId:[" + request.getClientAppId() + "] request.clientModel:[" + request.getClientModel() + "]");
        }
    }

    @Override
    public boolean onPostDecode(Auth.AuthResponse response) {
        if (response != null) {
            Log.i(TAG, "auth response.extra:[" + response.getExtra() + "] response.code:[" + response.getCode() + "] response.msg:[" + response.getMsg() + "] " + "response.timestamp:[" + response.getTimestamp() + "] response.sessionId:[" + response.getSessionId() + "] response.status:[" + response.getStatus() + "]");
        }
        return true;
    }

    @Override
    public int getErrCode() throws RemoteException {
        return response.getCode();
    }
}
