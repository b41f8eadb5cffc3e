/*
 * Declares the contract for calling the remote server, grouped into four sub-interfaces by feature
 * area: event reporting, card exchange, messaging checks with user banning, live rooms and
 * registration, and log upload. No method returns a value. Each takes a RemoteApiCallback as its
 * last parameter, typed to the response bean it expects (Object where no specific bean is used),
 * and the result comes back through that callback. Most calls identify the caller with a uid and
 * session pair, and some also take a cluster string. Parameters marked @NonNull are required;
 * unmarked ones such as data or to_uid carry no null contract here.
 */
package com.cylavik.im.model.remote.api;

import androidx.annotation.NonNull;

import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.model.remote.bean.AnswerData;
import com.cylavik.im.model.remote.bean.CardInfo;
import com.cylavik.im.model.remote.bean.CreateLiveRoom;
import com.cylavik.im.model.remote.bean.CreateLiveRoomScene;
import com.cylavik.im.model.remote.bean.EnterLiveRoom;
import com.cylavik.im.model.remote.bean.LabelsEntity;
import com.cylavik.im.model.remote.bean.LivePlayUrl;
import com.cylavik.im.model.remote.bean.LiveRoomUsers;
import com.cylavik.im.model.remote.bean.LoginBean;
import com.cylavik.im.model.remote.bean.MsgStatusBean;
import com.cylavik.im.model.remote.bean.QueryLiveList;
import com.cylavik.im.model.remote.bean.QueryLiveRoomInfo;
import com.cylavik.im.model.remote.bean.StartLive;
import com.cylavik.im.model.remote.bean.StopLive;
import com.cylavik.im.model.remote.bean.StopPlayStat;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求远程服务器接口的DataSource
 */
public interface RemoteDataSource {

    interface OfficialDataSource extends RemoteDataSource {
        void reportEvent(String cluster,
                         String uid,
                         String token, @NonNull String event_name, String event_data, String event_time,
                         RemoteApiCallback<Object> remoteApiCallback);
    }

    /**
     * Card operations, each scoped by the same uid, session and lead_id trio; the calls that
     * target one card also take its card_id.
     */
    interface DealerDataSource extends RemoteDataSource {

        void getCardInfo(@NonNull String uid,
                         @NonNull String session, @NonNull String lead_id, @NonNull String card_id,
                         RemoteApiCallback<CardInfo> remoteApiCallback);

        /**
         * Takes the same keys as getCardInfo plus msgId and type, so labels are fetched for a
         * specific message as well as a card.
         */
        void getLabels(@NonNull String uid,
                       @NonNull String session, @NonNull String lead_id, @NonNull String card_id,
                       @NonNull String msgId, @NonNull String type,
                       RemoteApiCallback<LabelsEntity> remoteApiCallback);

        /**
         * Sending a card returns an untyped Object result, and data is the only unannotated
         * argument, so callers may pass it as null by contract.
         */
        void sendCard(@NonNull String cluster,
                      @NonNull String uid,
                      @NonNull String session, @NonNull String to_uid, @NonNull String to_pid, @NonNull String lead_id,
                      String data,
                      RemoteApiCallback<Object> remoteApiCallback);

        /**
         * Unlike sendCard, this addresses the receiver by to_uid plus sub_id instead of to_pid,
         * requires the answer, asset and trigger_check strings, and parses its response into
         * AnswerData.
         */
        void sendCardAnswer(@NonNull String cluster,
                            @NonNull String uid,
                            @NonNull String session, @NonNull String to_uid, @NonNull String sub_id, @NonNull String lead_id, @NonNull String card_id, @NonNull String answer, @NonNull String asset, @NonNull String trigger_check,
                            String data,
                            RemoteApiCallback<AnswerData> remoteApiCallback);

    }

    /**
     * Mixes several server features behind one interface: send-permission checks, user bans, the
     * live room lifecycle, live listing and user registration.
     */
    interface GuaGuaDataSource extends RemoteDataSource {
        void checkC2CSend(@NonNull String cluster,
                          @NonNull String uid,
                          @NonNull String session,
                          String to_uid,
                          RemoteApiCallback<MsgStatusBean> remoteApiCallback);
        void checkC2GSend(@NonNull String cluster,
                          @NonNull String uid,
                          @NonNull String session,
                          String gid,
                          RemoteApiCallback<MsgStatusBean> remoteApiCallback);
        void bannedUser(@NonNull String uid,
                          @NonNull String session,
                          String data,
                          RemoteApiCallback<Object> remoteApiCallback);
        /**
         * Lifting a ban takes the caller uid and the stopped user's id but, unlike bannedUser, no
         * session.
         */
        void stopBannedUser(@NonNull String uid,
                          @NonNull String stoppedUid,
                          RemoteApiCallback<Object> remoteApiCallback);
        /**
         * Creating a room takes only a display name; the room-scoped calls below identify their
         * room by a roomId string instead.
         */
        void createLiveRoom(@NonNull String uid,
                            @NonNull String session, @NonNull String name,
                            RemoteApiCallback<CreateLiveRoom> remoteApiCallback);

        /**
         * Entering and leaving share the same arguments, with an optional userInfo string; only
         * entering returns a typed bean.
         */
        void enterLiveRoom(@NonNull String uid,
                           @NonNull String session, @NonNull String roomId, String userInfo,
                           RemoteApiCallback<EnterLiveRoom> remoteApiCallback);

        void leaveLiveRoom(@NonNull String uid,
                           @NonNull String session, @NonNull String roomId, String userInfo,
                           RemoteApiCallback<Object> remoteApiCallback);

        void startLive(@NonNull String uid,
                       @NonNull String session, @NonNull String roomId,
                       RemoteApiCallback<StartLive> remoteApiCallback);

        void getLivePlayUrl(@NonNull String uid,
                            @NonNull String session, @NonNull String roomId,
                            RemoteApiCallback<LivePlayUrl> remoteApiCallback);

        void stopLive(@NonNull String uid,
                      @NonNull String session, @NonNull String roomId,
                      RemoteApiCallback<StopLive> remoteApiCallback);

        void stopPlayStat(@NonNull String uid,
                          @NonNull String session, @NonNull String roomId,
                          RemoteApiCallback<StopPlayStat> remoteApiCallback);

        /**
         * Room info lookup and user listing, below, need only uid and roomId, without a session.
         */
        void queryLiveRoomInfo(@NonNull String uid,
                               @NonNull String roomId,
                               RemoteApiCallback<QueryLiveRoomInfo> remoteApiCallback);

        void createLiveRoomScene(@NonNull String cluster,
                                 @NonNull String uid,
                                 @NonNull String session,
                                 @NonNull String sceneName, @NonNull String dataType,
                                 @NonNull String jsonData,
                                 @NonNull String extInfo,
                                 RemoteApiCallback<CreateLiveRoomScene> remoteApiCallback);

        void listLiveRoomUsers(@NonNull String uid,
                               @NonNull String roomId,
                               RemoteApiCallback<LiveRoomUsers> remoteApiCallback);

        /**
         * Paging values and room type are passed as strings, not numbers, so any parsing or
         * validation happens outside this interface.
         */
        void queryLiveList(@NonNull String cluster,
                           @NonNull String uid,
                           @NonNull String session, @NonNull String currentPage, @NonNull String pageSize,
                           @NonNull String roomType,
                           RemoteApiCallback<QueryLiveList> remoteApiCallback);

        void startLiveNotice(@NonNull String uid,@NonNull String session, @NonNull String roomId, RemoteApiCallback<Object> remoteApiCallback);

        // 匿名登录
        void anonymityRegister(@NonNull String userId,
                               @NonNull String deviceId,
                               @NonNull String appVersion,
                               RemoteApiCallback<LoginBean> remoteApiCallback);

        // 使用userId注册
        void registerWithUserId(@NonNull String clientId,
                                @NonNull String userId,
                                @NonNull String deviceId,
                                @NonNull String appVersion,
                                String realName,
                                String avatar,
                                String phone,
                                String email,
                                String userIdentity,
                                String userIdentityValue,
                                String city,
                                RemoteApiCallback<LoginBean> remoteApiCallback);

    }

    /**
     * Log upload uses OkHttp multipart types: the map supplies named text parts as RequestBody
     * values, and the file travels as a single MultipartBody.Part.
     */
    interface UploadFileDataSource extends RemoteDataSource {
        void uploadLog(Map<String, RequestBody> stringRequestBodyMap,
                       MultipartBody.Part file,
                       RemoteApiCallback<Object> remoteApiCallback);
    }

}
