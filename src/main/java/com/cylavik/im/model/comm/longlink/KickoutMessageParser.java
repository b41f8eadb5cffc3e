/*
 * Handles the long-link push registered under command id 1003. It decodes the payload as a
 * KickoutRequest and passes its reason and message to the KickoutListener given at construction,
 * which may be null.
 */
package com.cylavik.im.model.comm.longlink;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cylavik.im.model.comm.KickoutListener;
import com.cylavik.im.parser.IParser;
import com.cylavik.pigeon.protocol.protobuf.Kickout;
import com.tencent.mars.xlog.Log;

public class KickoutMessageParser implements IParser {

    private static final String TAG = "KickoutMessageParser";
    private KickoutListener mKickoutListener;
    public KickoutMessageParser(KickoutListener kickoutListener){
        mKickoutListener = kickoutListener;
    }
    @Override
    public boolean parseData(byte[] extraData) {
        Kickout.KickoutRequest request = null;
        try {
            // If parseFrom throws, the listener call and the log line are skipped, because both
            // come after this line inside the same try.
            request = Kickout.KickoutRequest.parseFrom(extraData);
            if (mKickoutListener != null) {
                mKickoutListener.kickout(request.getReason(), request.getMessage());
            }
            Log.i(TAG, "kickout{" +
                    ", reason=" + request.getReason() +
                    ", msg=" + request.getMessage() +
                    "}");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }

        return true;
    }

    @Override
    public int getCmdId(){
        return 1003;
    }
}
