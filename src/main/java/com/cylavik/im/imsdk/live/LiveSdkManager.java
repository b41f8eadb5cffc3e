package com.cylavik.im.imsdk.live;

import com.cylavik.im.imsdk.callback.live.GZLiveApiCallBack;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.model.remote.RemoteDataSourceManager;
import com.cylavik.im.model.remote.bean.CreateLiveRoom;
import com.cylavik.im.model.remote.bean.EnterLiveRoom;
import com.cylavik.im.model.remote.bean.QueryLiveRoomInfo;
import com.cylavik.im.model.remote.bean.StartLive;
import com.cylavik.im.model.remote.bean.StopLive;

/**
 * The live rooms of the IM: a live room (groupId) holds scenes (sceneId), each one broadcast with its own chat
 * group in the IM, named by the scene id. Over the IM REST API (RemoteDataSourceManager): create a room, list the
 * user's scenes, start a scene's broadcast (its stream URL) and tell its audience, stop it, enter and leave it,
 * and send a control message to a chat group, which the IM's long link pushes to its members (LiveChatHelper).
 * Callbacks are answered on the main thread.
 */
public class LiveSdkManager {

    private static final class Holder {
        private static final LiveSdkManager INSTANCE = new LiveSdkManager();
    }

    public static LiveSdkManager getInstance() {
        return Holder.INSTANCE;
    }

    /** A new live room named name of the user, with its first scene and its chat group. */
    public void createLiveRoom(String appId, String uid, String name, GZLiveApiCallBack<CreateLiveRoom> callBack) {
        RemoteDataSourceManager.getInstance().createLiveRoom(appId, uid, name, remote(callBack));
    }

    /** The scenes of the user's live rooms. */
    public void queryLiveRoomInfo(String appId, String uid, GZLiveApiCallBack<QueryLiveRoomInfo> callBack) {
        RemoteDataSourceManager.getInstance().queryLiveRoomInfo(appId, uid, remote(callBack));
    }

    /** Starts the scene's broadcast by its owner: the URL of its stream. */
    public void startLiveWithGroupId(String groupId, String sceneId, String uid,
                                     GZLiveApiCallBack<StartLive> callBack) {
        RemoteDataSourceManager.getInstance().startLive(groupId, sceneId, uid, remote(callBack));
    }

    /** Tells the scene's audience that the broadcast began (a control message of type 18 with the play URL). */
    public void startLiveNoticeWithGroupId(String groupId, String sceneId, String uid,
                                           GZLiveApiCallBack<Object> callBack) {
        RemoteDataSourceManager.getInstance().startLiveNotice(groupId, sceneId, uid, remote(callBack));
    }

    /** Stops the scene's broadcast (its audience hears a control message of type 19): how long and how many. */
    public void stopLiveRoomWithGroupId(String groupId, String sceneId, String uid,
                                        GZLiveApiCallBack<StopLive> callBack) {
        RemoteDataSourceManager.getInstance().stopLive(groupId, sceneId, uid, remote(callBack));
    }

    /** Joins the scene and its chat group; the room hears userInfo (a control message of type 1). */
    public void enterLiveRoomWithId(String groupId, String sceneId, String uid, String userInfo,
                                    GZLiveApiCallBack<EnterLiveRoom> callBack) {
        RemoteDataSourceManager.getInstance().enterLiveRoom(groupId, sceneId, uid, userInfo, remote(callBack));
    }

    /** Leaves the scene and its chat group; the room hears userInfo (a control message of type 2). */
    public void leaveLiveRoomWithId(String groupId, String sceneId, String uid, String userInfo,
                                    GZLiveApiCallBack<Object> callBack) {
        RemoteDataSourceManager.getInstance().leaveLiveRoom(groupId, sceneId, uid, userInfo, remote(callBack));
    }

    /** Sends a control message (its type, e.g. "1002", and content) to the members of the chat group. */
    public void sendCtrlType(String groupId, String content, String ctrlType, RemoteApiCallback<Object> callback) {
        RemoteDataSourceManager.getInstance().sendCtrlMsg(groupId, content, ctrlType, callback);
    }

    private static <T> RemoteApiCallback<T> remote(final GZLiveApiCallBack<T> callBack) {
        return new RemoteApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callBack != null) {
                    callBack.onFailure(code, message);
                }
            }
        };
    }
}
