package com.cylavik.im.wrapper.service;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One frame of the IM long link, both ways (big-endian):
 * <pre>
 * int32 length   bytes that follow (8 + body length)
 * int32 cmdId    the command id; bit 24 set (CmdIdUtils.getNewCmdId) when the body is AES-encrypted (MsgSecretUtils)
 * int32 seq      a task's sequence number, echoed in the server's answer; 0 for a server push
 * bytes body     the protobuf message
 * </pre>
 */
public final class LongLinkFrame {

    /** A frame longer than this is taken for a broken stream. */
    private static final int MAX_LENGTH = 16 * 1024 * 1024;

    public final int cmdId;
    public final int seq;
    public final byte[] body;

    public LongLinkFrame(int cmdId, int seq, byte[] body) {
        this.cmdId = cmdId;
        this.seq = seq;
        this.body = body;
    }

    /** Reads one frame; EOFException at the end of the stream. */
    public static LongLinkFrame read(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 8 || length > MAX_LENGTH) {
            throw new IOException("bad frame length " + length);
        }
        int cmdId = in.readInt();
        int seq = in.readInt();
        byte[] body = new byte[length - 8];
        in.readFully(body);
        return new LongLinkFrame(cmdId, seq, body);
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeInt(8 + body.length);
        out.writeInt(cmdId);
        out.writeInt(seq);
        out.write(body);
        out.flush();
    }
}
