/*
 * Wraps the shared TRTC engine for one call room. The constructor installs a single engine
 * listener that forwards each callback to whichever RtcCloudListener is set at that moment, and
 * every other method passes its call straight to the engine. trtcCloud is the shared state:
 * destroyRTCCloud clears it, and every method after that does nothing. Set the listener before
 * enterRoom, or onEnterRoom is missed. The getDefault methods only build parameter objects, which
 * take effect once passed to the matching setter.
 */
package com.cylavik.im.livevideo.rtc.rtcroom;

import android.content.Context;
import android.os.Bundle;

import com.cylavik.im.livevideo.rtc.listener.RtcCloudListener;
import com.tencent.mars.xlog.Log;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

/**
 * A one-to-one video call room of an app over TRTC: enter it as a user with the signature the call signal
 * carried (RtcChatMsgHelper), preview and send the camera and microphone, and leave it. The engine's callbacks
 * reach the RtcCloudListener. Defaults: 640x360 portrait at 15 fps and 600 kbps (large), 160x120 (small stream),
 * smooth network preference under the server's control.
 */
public class RtcVideoRoom {
    private static final String TAG = "RtcVideoRoom";

    /**
     * The TRTC application id, sent with every enterRoom; it is fixed for the room's life.
     */
    private final int appId;
    /**
     * Null only after destroyRTCCloud; each public method checks it, so calls made after release
     * do nothing instead of throwing.
     */
    private TRTCCloud trtcCloud;
    /**
     * Null until set and after destroyRTCCloud; engine callbacks that arrive while it is null are
     * dropped.
     */
    private RtcCloudListener rtcCloudListener;

    public RtcVideoRoom(Context context, int appId) {
        this.appId = appId;
        // sharedInstance returns the process's one engine, so a second RtcVideoRoom would share
        // it, and its setListener would replace this one's.
        trtcCloud = TRTCCloud.sharedInstance(context.getApplicationContext());
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // Reading the field once into a local means a listener cleared between the null
                // check and the call cannot raise a NullPointerException; every forwarder below
                // does the same.
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onEnterRoom(result);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onExitRoom(reason);
                }
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onError(errCode, errMsg, extraInfo);
                }
            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onWarning(warningCode, warningMsg, extraInfo);
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onUserEnter(userId);
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onUserExit(userId, reason);
                }
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onFirstVideoFrame(userId, width, height);
                }
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onFirstAudioFrame(userId);
                }
            }

            @Override
            public void onStatistics(TRTCStatistics statistics) {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onStatistics(statistics);
                }
            }

            @Override
            public void onConnectionLost() {
                RtcCloudListener l = rtcCloudListener;
                if (l != null) {
                    l.onConnectionLost();
                }
            }
        });
    }

    public void setRtcCloudListener(RtcCloudListener listener) {
        rtcCloudListener = listener;
    }

    /** Enters the room as the user, with the user's signature for it, as a video call. */
    public void enterRoom(String userId, String userSig, int roomId, String privateMapKey) {
        // Returns silently after destroyRTCCloud, and the listener then never gets onEnterRoom.
        if (trtcCloud == null) {
            return;
        }
        Log.i(TAG, "enter room " + roomId + " as " + userId);
        // The scene is always the video call one, and the sixth TRTCParams argument is left empty.
        trtcCloud.enterRoom(new TRTCCloudDef.TRTCParams(appId, userId, userSig, roomId, privateMapKey, ""),
                TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    public void exitRoom() {
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
        }
    }

    /** Releases the engine; the room can't be used afterwards. */
    public void destroyRTCCloud() {
        if (trtcCloud != null) {
            // Clearing the engine listener first stops callbacks from reaching this room while the
            // shared instance is torn down.
            trtcCloud.setListener(null);
            // Destroys the process-wide engine, so any other holder of sharedInstance loses it
            // too.
            TRTCCloud.destroySharedInstance();
            // Makes a second call to this method, and every later method, a no-op.
            trtcCloud = null;
        }
        rtcCloudListener = null;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (trtcCloud != null) {
            trtcCloud.startLocalPreview(frontCamera, view);
        }
    }

    public void stopLocalPreview() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
        }
    }

    public void startLocalAudio() {
        if (trtcCloud != null) {
            trtcCloud.startLocalAudio();
        }
    }

    public void switchCamera() {
        if (trtcCloud != null) {
            trtcCloud.switchCamera();
        }
    }

    /** The loudspeaker (hands free) or the earpiece. */
    public void enableAudioHandFree(boolean handFree) {
        if (trtcCloud != null) {
            trtcCloud.setAudioRoute(handFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER
                    : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    public void enableAudioVolumeEvaluation(boolean enable) {
        if (trtcCloud != null) {
            // 300 is the reporting interval in ms; 0 turns the volume callbacks off.
            trtcCloud.enableAudioVolumeEvaluation(enable ? 300 : 0);
        }
    }

    /** The local picture fills the view (cropped) or fits in it. */
    public void setLocalVideoFillMode(boolean fill) {
        if (trtcCloud != null) {
            trtcCloud.setLocalViewFillMode(fill ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
                    : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        if (trtcCloud != null) {
            trtcCloud.setVideoEncoderParam(param);
        }
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        if (trtcCloud != null) {
            trtcCloud.setNetworkQosParam(param);
        }
    }

    public void enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallParam) {
        if (trtcCloud != null) {
            trtcCloud.enableEncSmallVideoStream(enable, smallParam);
        }
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
        if (trtcCloud != null) {
            trtcCloud.setPriorRemoteVideoStreamType(streamType);
        }
    }

    public TRTCCloudDef.TRTCVideoEncParam getDefaultLargeParams() {
        // In portrait mode, 640x360 is sent as 360 wide by 640 tall, at 15 fps and 600 kbps.
        return encParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360, 15, 600);
    }

    public TRTCCloudDef.TRTCVideoEncParam getDefaultSmallVideoParams() {
        // Pass this to enableEncSmallVideoStream; the receiver chooses between the streams with
        // setPriorRemoteVideoStreamType.
        return encParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120, 15, 100);
    }

    public TRTCCloudDef.TRTCNetworkQosParam getDefaultNetWorkParam() {
        // Smooth keeps a steady frame rate over picture clarity when bandwidth is short; with
        // server control, the server may override this preference.
        TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
        param.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;
        param.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
        return param;
    }

    /**
     * Builds a fresh object on each call, so callers can change the returned params without
     * affecting later defaults; the resolution mode is always portrait.
     */
    private static TRTCCloudDef.TRTCVideoEncParam encParam(int resolution, int fps, int bitrate) {
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = resolution;
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        param.videoFps = fps;
        param.videoBitrate = bitrate;
        return param;
    }
}
