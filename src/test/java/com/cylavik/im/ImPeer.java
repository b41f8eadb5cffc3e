/*
 * Acts as a second IM user in the tests: it obtains a token over HTTP, opens a raw socket to the
 * long-link address and authenticates with command 1001 before returning from the constructor.
 * After that, call and push share one input stream and one buffer. A frame read while waiting for
 * something else is kept in pushes rather than dropped. Answers carry the request's non-zero
 * sequence number, while pushes carry sequence 0.
 */
package com.cylavik.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.cylavik.im.wrapper.service.LongLinkFrame;
import com.google.protobuf.MessageLite;
import com.pelridex.im.gate.protocol.protobuf.Auth;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tech.cylavik.component.network.EnvironmentConfig;

/**
 * Another IM user for the tests: a socket speaking LongLinkFrames to the local IM server, authenticated with the
 * token the IM REST register call issued it.
 */
public final class ImPeer implements AutoCloseable {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    /**
     * Holds frames read while waiting for a different frame; push takes matching frames from here
     * before reading the socket again.
     */
    private final List<LongLinkFrame> pushes = new ArrayList<>();
    /**
     * Pre-incremented by call, so the first request (the auth in the constructor) carries 1 and no
     * request ever uses 0, the sequence push expects for pushes.
     */
    private int seq;

    /** The IM token from the IM REST register call. */
    public static String register(String uid) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(EnvironmentConfig.resolve(
                "http://test-api.example/pigeon-rest-web/user/registerWithUserId")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("userId=" + uid).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Returns the token at data.token of the JSON reply.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getString("token");
        }
    }

    public ImPeer(String uid) throws IOException {
        // The address must be "host:port"; without a colon, index 1 does not exist and the
        // constructor throws.
        String[] address = EnvironmentConfig.longLinkAddress().split(":");
        socket = new Socket(address[0], Integer.parseInt(address[1]));
        // A 30 s read timeout makes a frame that never comes fail the test with a
        // SocketTimeoutException instead of blocking forever.
        socket.setSoTimeout(30000);
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new DataOutputStream(socket.getOutputStream());
        // The token comes from a fresh register call for the same uid, and a non-zero code makes
        // the constructor fail through assertEquals.
        Auth.AuthResponse auth = Auth.AuthResponse.parseFrom(call(1001, Auth.AuthRequest.newBuilder()
                .setUid(uid).setToken(register(uid)).build()).body);
        assertEquals(0, auth.getCode());
    }

    /** Sends a task and reads up to its answer. */
    public LongLinkFrame call(int cmdId, MessageLite body) throws IOException {
        new LongLinkFrame(cmdId, ++seq, body.toByteArray()).write(out);
        while (true) {
            LongLinkFrame frame = LongLinkFrame.read(in);
            // Only the latest request can be waiting here, since call reads until its own answer
            // before returning.
            if (frame.seq == seq) {
                return frame;
            }
            pushes.add(frame);
        }
    }

    /** The next push of that command. */
    public LongLinkFrame push(int cmdId) throws IOException {
        for (LongLinkFrame frame : pushes) {
            if (frame.cmdId == cmdId) {
                // Removing during the for-each is followed at once by return, so iteration never
                // continues over the changed list.
                pushes.remove(frame);
                return frame;
            }
        }
        while (true) {
            LongLinkFrame frame = LongLinkFrame.read(in);
            // A non-zero sequence here is an answer that no call is waiting for, so the test
            // fails.
            assertFalse("unexpected answer", frame.seq != 0);
            if (frame.cmdId == cmdId) {
                return frame;
            }
            pushes.add(frame);
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
