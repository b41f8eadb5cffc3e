package com.cylavik.im.model.comm;

/**
 * Hears that the server kicked this session out (push 1003, KickoutMessageParser).
 */
public interface KickoutListener {
    void kickout(int reason, String message);
}
