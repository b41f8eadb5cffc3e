package com.cylavik.im.recorder.listener;

/**
 * What the capture view's buttons ask of the capture screen: start or stop recording, keep the video (send),
 * drop it (remake, or too short), switch the camera, close the page.
 */
public interface RecordingButtonInterface {

    void onRecordButtonClicked();

    void onAcceptButtonClicked();

    void onDeclineButtonClicked();

    void onSwitchCamera(boolean isFrontCamera);

    void onCloseRecordPage();
}
