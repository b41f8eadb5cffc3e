/*
 * Shared base for live video streams. It holds the context, the host layout and the scene and room
 * ids. When createLiveRoom is called, it adds a LiveRoom with this object as its play listener,
 * plus a full-size TXCloudVideoView inside the layout. Subclasses act on mLiveRoom and mVideoView,
 * which stay null until createLiveRoom runs, so that call must come first.
 */
package com.cylavik.live.stream;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylavik.im.livevideo.listener.LivePlayListener;
import com.cylavik.im.livevideo.liveroom.LiveRoom;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class BaseStream implements LivePlayListener {

    protected Context mContext;
    protected LiveRoom mLiveRoom;
    protected TXCloudVideoView mVideoView;
    protected FrameLayout mFrameLayout;
    public long mSceneId;
    public long mLiveRoomId;

    public BaseStream(Context context, FrameLayout frameLayout, long sceneId, long liveRoomId) {
        mContext = context;
        mFrameLayout = frameLayout;
        mSceneId = sceneId;
        mLiveRoomId = liveRoomId;
    }

    public void createLiveRoom() {
        // The room is keyed by the scene id as a string, and this stream receives its play events.
        mLiveRoom = new LiveRoom(mContext, 3005, String.valueOf(mSceneId), this);
        mVideoView = new TXCloudVideoView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mVideoView.setLayoutParams(params);

        addVideoView();
    }

    private void addVideoView() {
        // Skips a view that already has a parent, since addView throws for such a view.
        if (mVideoView != null && mVideoView.getParent() == null) {
            mFrameLayout.addView(mVideoView);
        }
    }

    public void exit() {
        // Does nothing before createLiveRoom, and leaves the video view in the layout.
        if (mLiveRoom != null) {
            mLiveRoom.exitLiveRoom();
        }
    }
}
