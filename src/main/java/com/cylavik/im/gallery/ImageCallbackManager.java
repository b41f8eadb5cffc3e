/*
 * Process-wide holder for one VideoPlayedListener; the nested holder class creates the single
 * instance on the first getInstance call.
 */
package com.cylavik.im.gallery;

public class ImageCallbackManager {

    private VideoPlayedListener videoPlayedListener;

    public interface VideoPlayedListener{

        void played(long rowId);
    }

    public void setVideoPlayedListener(VideoPlayedListener videoPlayedListener) {
        this.videoPlayedListener = videoPlayedListener;
    }

    public VideoPlayedListener getVideoPlayedListener() {
        return videoPlayedListener;
    }

    private ImageCallbackManager() {
    }

    private static class GlobalListenerHolder{
        private static final ImageCallbackManager INSTANCE = new ImageCallbackManager();
    }

    public static final ImageCallbackManager getInstance(){
        return GlobalListenerHolder.INSTANCE;
    }

    /**
     * Calls the listener only when one is set and isOvered is false; isOvered is unboxed, so null
     * throws once a listener exists.
     */
    public void videoPlayedExecute(long rowId,Boolean isOvered){
            if (videoPlayedListener != null) {
                if (!isOvered) {
                    videoPlayedListener.played(rowId);
                }
            }
    }
}
