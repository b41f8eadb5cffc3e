package com.jaldarix.camera2library;

/**
 * The video recorder's settings and the extras it hands back: the recorded file's path, a content uri to preview
 * instead, whether the recording has no sound; and how long a recording may run, in seconds (callers set it before
 * starting the recorder).
 */
public class Camera2Config {
    public static final String INTENT_PATH_SAVE_VIDEO = "INTENT_PATH_SAVE_VIDEO";
    public static final String INTENT_URI_FOR_PREVIEW = "INTENT_URI_FOR_PREVIEW";
    public static final String INTENT_IS_MUTE = "INTENT_IS_MUTE";

    public static int RECORD_MAX_TIME = 10;
}
