/*
 * Defines a send-only task on the long connection, command 1003, that carries an empty
 * KickoutResponse. The decode hook accepts everything and the error code is always 0.
 */
package com.cylavik.im.task.auth;

import android.os.RemoteException;

import com.cylavik.im.wrapper.TaskProperty;
import com.cylavik.im.wrapper.remote.NanoMarsTaskWrapper;
import com.cylavik.pigeon.protocol.protobuf.Kickout;

@TaskProperty(cmdID = 1003,
        path = "/mars/sendmessage",
        shortChannelSupport = false,
        longChannelSupport = true)
public class KickoutResponseTask extends NanoMarsTaskWrapper<KickoutResponseTask, Kickout.KickoutResponse, Kickout.KickoutResponse> {
    private static final String TAG = "KickoutResponseTask";

    /**
     * Uses the default, empty KickoutResponse as the request, and marks the task send-only.
     */
    public KickoutResponseTask() {
        super(Kickout.KickoutResponse.getDefaultInstance(), Kickout.KickoutResponse.getDefaultInstance());
        setSendOnly(true);
    }

    @Override
    public void onPreEncode(Kickout.KickoutResponse request) {

    }

    @Override
    public boolean onPostDecode(Kickout.KickoutResponse result) {
        // Always returns true, whatever result is passed in.
        return true;
    }

    @Override
    public int getErrCode() throws RemoteException {
        // Always reports 0, since the task reads nothing from a reply.
        return 0;
    }
}
