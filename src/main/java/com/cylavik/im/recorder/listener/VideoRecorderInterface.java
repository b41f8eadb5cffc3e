package com.cylavik.im.recorder.listener;

/**
 * What the video recorder tells its screen: recording started, a video was recorded, or recording failed.
 */
public interface VideoRecorderInterface {

    void onRecordingStarted();

    void onRecordingSuccess();

    void onRecordingFailed(String message);
}
