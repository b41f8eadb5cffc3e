package com.cylavik.im.dealersdk.chatpanel;

/**
 * The screen that sends what the chat panel produces: a text (or expression) with its action code (100 a typed
 * text, 101/109 an image/big expression), a voice note, and hides the keyboard on request.
 */
public interface IMsgSender {

    void sendMsg(String text, int action);

    void sendVoice(String voicePath, int voiceTime);

    void hideKeyboard();
}
