/*
 * Builds each call's form or JSON body and wraps it in a POST carrying the signed-in user's
 * headers. The shared OkHttp client then either enqueues it or, for the Sync variants, runs it on
 * the calling thread. Both paths end in read, which turns the HTTP answer into a RemoteResponse
 * whose data Gson parses into the type each method passes. Asynchronous calls then go through
 * deliver, which posts to the main looper and chooses onSuccess or onFailure. Failures are never
 * thrown to callers; they become a RemoteResponse carrying only a code and a message.
 */
package com.cylavik.im.model.remote;

import android.os.Handler;
import android.os.Looper;

import com.cylavik.im.imhttplib.response.RemoteResponse;
import com.cylavik.im.imsdk.bean.kf.OldConversationBean;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.remote.bean.AnswerData;
import com.cylavik.im.model.remote.bean.CardInfo;
import com.cylavik.im.model.remote.bean.CreateLiveRoom;
import com.cylavik.im.model.remote.bean.EnterLiveRoom;
import com.cylavik.im.model.remote.bean.LabelsEntity;
import com.cylavik.im.model.remote.bean.LoginBean;
import com.cylavik.im.model.remote.bean.PullUserGroupBean;
import com.cylavik.im.model.remote.bean.QueryLiveRoomInfo;
import com.cylavik.im.model.remote.bean.StartLive;
import com.cylavik.im.model.remote.bean.StopLive;
import com.cylavik.im.model.remote.util.Constants;
import com.cylavik.im.model.remote.util.UrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tech.cylavik.component.network.EnvironmentConfig;

/**
 * The IM's REST calls, each a POST answered with {code, message, data} (RemoteResponse):
 * <ul>
 * <li>IM user (UrlHelper.getLoginUrl): user/registerWithUserId, user/anonymityRegister.</li>
 * <li>Groups (UrlHelper.getGuaGuaUrl): group/pullGroupInfo (one group, all of it for version 0, without its
 * members when the version is current), group/pullGroupInfos (several, comma-separated ids).</li>
 * <li>Customer service (UrlHelper.getKFDataUrl): group/getChat (the business group chat of a business and its
 * members, created when new), conversation/pullOldConversations, label/getLabels, card/getCardInfo,
 * card/sendCardAnswer.</li>
 * <li>Logs (UrlHelper.getUploadLogUrl): upload, a multipart form.</li>
 * <li>Live rooms (UrlHelper.getLiveUrl): createLiveRoom, queryLiveRoomInfo, startLive (the fields of
 * com.cylavik.live.net.IGuaGuaDataService.startLive), startLiveNotice, stopLive, enterLiveRoom, leaveLiveRoom, and
 * sendCtrlMsg (a control message to a live room's chat group, which the IM pushes to its members).</li>
 * </ul>
 * Every URL goes through EnvironmentConfig.resolve; the requests carry the signed-in user (im-uid, im-token,
 * im-appid, im-client-type, guagua-jwt-token). Asynchronous calls answer their callback on the main thread; a
 * failure of the network is code -3, an answer that is no such JSON -1, an HTTP error its status.
 */
public class RemoteDataSourceManager {
    private static final String TAG = "RemoteDataSourceManager";
    /**
     * Used only for the JSON body of getChat; the other calls send form or multipart bodies.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all calls, so connections are pooled; a connect over 10 seconds or a read or
     * write stalled over 20 seconds fails as an IOException, which the callers map to code -3 or
     * -1.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper, so deliver's callbacks run on the main thread whichever OkHttp
     * thread received the answer.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Holder {
        private static final RemoteDataSourceManager INSTANCE = new RemoteDataSourceManager();
    }

    public static RemoteDataSourceManager getInstance() {
        return Holder.INSTANCE;
    }

    // IM user

    public void registerWithUserId(String clientId, String userId, String deviceId, String appVersion,
                                   String realName, String avatar, String phone, String email, String userIdentity,
                                   String userIdentityValue, String city, RemoteApiCallback<LoginBean> callback) {
        // Null arguments go out as empty fields (see form), so the server gets every field name
        // even when a value is unknown.
        enqueue(UrlHelper.getInstance().getLoginUrl() + "user/registerWithUserId", form("clientId", clientId,
                "userId", userId, "deviceId", deviceId, "appVersion", appVersion, "realName", realName,
                "avatar", avatar, "phone", phone, "email", email, "userIdentity", userIdentity,
                "userIdentityValue", userIdentityValue, "city", city), LoginBean.class, callback);
    }

    public void anonymityRegister(String userId, String deviceId, String appVersion,
                                  RemoteApiCallback<LoginBean> callback) {
        // Answers with the same LoginBean as registerWithUserId.
        enqueue(UrlHelper.getInstance().getLoginUrl() + "user/anonymityRegister", form("userId", userId,
                "deviceId", deviceId, "appVersion", appVersion), LoginBean.class, callback);
    }

    // groups

    public void pullGroupInfo(String uid, String domain, String clientVersion, String taskId, String groupId,
                              String version, RemoteApiCallback<PullUserGroupBean> callback) {
        // The async and sync variants share groupUrl and groupInfoForm, so they send identical
        // requests and differ only in how the answer reaches the caller.
        enqueue(groupUrl("pullGroupInfo"), groupInfoForm(uid, domain, clientVersion, taskId, groupId, version),
                PullUserGroupBean.class, callback);
    }

    public RemoteResponse<PullUserGroupBean> pullGroupInfoSync(String uid, String domain, String clientVersion,
                                                               String taskId, String groupId, String version) {
        // Blocks on the calling thread; Android rejects network calls on the main thread, so run
        // it on a background thread such as ThreadPoolUtils.
        return execute(groupUrl("pullGroupInfo"), groupInfoForm(uid, domain, clientVersion, taskId, groupId, version),
                PullUserGroupBean.class);
    }

    public void pullGroupInfos(String uid, String domain, String clientVersion, String taskId, String groupIds,
                               RemoteApiCallback<List<PullUserGroupBean>> callback) {
        // getParameterized builds List<PullUserGroupBean> at run time, so data, a JSON array,
        // parses into a list of beans.
        enqueue(groupUrl("pullGroupInfos"), groupInfosForm(uid, domain, clientVersion, taskId, groupIds),
                TypeToken.getParameterized(List.class, PullUserGroupBean.class).getType(), callback);
    }

    public RemoteResponse<List<PullUserGroupBean>> pullGroupInfosSync(String uid, String domain, String clientVersion,
                                                                      String taskId, String groupIds) {
        // Returns the same failure responses that enqueue would deliver, so callers check the code
        // instead of catching exceptions.
        return execute(groupUrl("pullGroupInfos"), groupInfosForm(uid, domain, clientVersion, taskId, groupIds),
                TypeToken.getParameterized(List.class, PullUserGroupBean.class).getType());
    }

    // customer service

    /** The business group chat (body: the JSON of the chat's parameters, its members and domains' data). */
    public void getChat(Map<String, Object> chat, RemoteApiCallback<PullUserGroupBean> callback) {
        // Gson serialises the whole map, nested maps and lists included, into a JSON body instead
        // of a form.
        enqueue(UrlHelper.getInstance().getKFDataUrl() + "group/getChat", RequestBody.create(JSON, gson.toJson(chat)),
                PullUserGroupBean.class, callback);
    }

    public void pullOldConversations(String appId, String dealerId,
                                     RemoteApiCallback<List<OldConversationBean>> callback) {
        // The data is parsed as a JSON array of OldConversationBean.
        enqueue(UrlHelper.getInstance().getKFDataUrl() + "conversation/pullOldConversations",
                form("appId", appId, "dealerId", dealerId),
                TypeToken.getParameterized(List.class, OldConversationBean.class).getType(), callback);
    }

    public void getLabels(String appId, String businessId, String sign, String platform, String labelVersion,
                          String grayscale, RemoteApiCallback<LabelsEntity> callback) {
        // Every field is sent as given; sign is not computed here, so the caller must supply it.
        enqueue(UrlHelper.getInstance().getKFDataUrl() + "label/getLabels", form("appId", appId, "businessId",
                businessId, "sign", sign, "platform", platform, "labelVersion", labelVersion, "grayscale", grayscale),
                LabelsEntity.class, callback);
    }

    /** A card of the business (cardCode: its template) in the scene and business line. */
    public void getCardInfo(String sceneId, String bizLineId, String businessId, String cardCode,
                            RemoteApiCallback<CardInfo> callback) {
        enqueue(UrlHelper.getInstance().getKFDataUrl() + "card/getCardInfo", form("sceneId", sceneId, "bizLineId",
                bizLineId, "businessId", businessId, "cardCode", cardCode), CardInfo.class, callback);
    }

    public void sendCardAnswer(String msgContent, String uid, String convId, String domain, String fromName,
                               String sceneId, String bizLineId, String questionId, String answerId,
                               String clientAppId, String bsExtConfig, RemoteApiCallback<AnswerData> callback) {
        // All eleven values go as form fields; bsExtConfig is passed through as whatever string
        // the caller encoded.
        enqueue(UrlHelper.getInstance().getKFDataUrl() + "card/sendCardAnswer", form("msgContent", msgContent,
                "uid", uid, "convId", convId, "domain", domain, "fromName", fromName, "sceneId", sceneId,
                "bizLineId", bizLineId, "questionId", questionId, "answerId", answerId, "clientAppId", clientAppId,
                "bsExtConfig", bsExtConfig), AnswerData.class, callback);
    }

    // logs

    public void uploadLog(Map<String, RequestBody> fields, MultipartBody.Part file,
                          RemoteApiCallback<Object> callback) {
        // The FORM type makes the body multipart/form-data.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, RequestBody> field : fields.entrySet()) {
            // A null filename makes each entry a plain field rather than a file part.
            body.addFormDataPart(field.getKey(), null, field.getValue());
        }
        // The file part is added as the caller built it, after every field.
        body.addPart(file);
        // Object.class lets Gson parse data of any shape, so success delivers whatever data holds,
        // maps or lists included.
        enqueue(UrlHelper.getInstance().getUploadLogUrl() + "upload", body.build(), Object.class, callback);
    }

    // live rooms

    public void createLiveRoom(String appId, String uid, String name, RemoteApiCallback<CreateLiveRoom> callback) {
        enqueue(liveUrl("createLiveRoom"), form("appId", appId, "uid", uid, "name", name), CreateLiveRoom.class,
                callback);
    }

    public void queryLiveRoomInfo(String appId, String uid, RemoteApiCallback<QueryLiveRoomInfo> callback) {
        enqueue(liveUrl("queryLiveRoomInfo"), form("appId", appId, "uid", uid), QueryLiveRoomInfo.class, callback);
    }

    public void startLive(String groupId, String sceneId, String groupOwner, RemoteApiCallback<StartLive> callback) {
        // needRobot is always "0", so callers cannot ask startLive for a robot.
        enqueue(liveUrl("startLive"), form("groupId", groupId, "sceneId", sceneId, "groupOwner", groupOwner,
                "needRobot", "0"), StartLive.class, callback);
    }

    public void startLiveNotice(String groupId, String sceneId, String uid, RemoteApiCallback<Object> callback) {
        enqueue(liveUrl("startLiveNotice"), form("groupId", groupId, "sceneId", sceneId, "uid", uid), Object.class,
                callback);
    }

    public void stopLive(String groupId, String sceneId, String uid, RemoteApiCallback<StopLive> callback) {
        enqueue(liveUrl("stopLive"), form("groupId", groupId, "sceneId", sceneId, "uid", uid), StopLive.class,
                callback);
    }

    public void enterLiveRoom(String groupId, String sceneId, String uid, String userInfo,
                              RemoteApiCallback<EnterLiveRoom> callback) {
        // userInfo is one string field, in whatever format the caller chose.
        enqueue(liveUrl("enterLiveRoom"), form("groupId", groupId, "sceneId", sceneId, "uid", uid, "userInfo",
                userInfo), EnterLiveRoom.class, callback);
    }

    public void leaveLiveRoom(String groupId, String sceneId, String uid, String userInfo,
                              RemoteApiCallback<Object> callback) {
        enqueue(liveUrl("leaveLiveRoom"), form("groupId", groupId, "sceneId", sceneId, "uid", uid, "userInfo",
                userInfo), Object.class, callback);
    }

    /** A control message (ctrlType, content) to the chat group's members, pushed by the IM (cmd 1036). */
    public void sendCtrlMsg(String groupId, String content, String ctrlType, RemoteApiCallback<Object> callback) {
        enqueue(liveUrl("sendCtrlMsg"), form("groupId", groupId, "content", content, "ctrlType", ctrlType),
                Object.class, callback);
    }

    /**
     * The base URL is fetched from UrlHelper on every call, not cached here.
     */
    private static String liveUrl(String api) {
        return UrlHelper.getInstance().getLiveUrl() + api;
    }

    private static String groupUrl(String api) {
        // For example, groupUrl("pullGroupInfo") gives getGuaGuaUrl() + "group/pullGroupInfo".
        return UrlHelper.getInstance().getGuaGuaUrl() + "group/" + api;
    }

    private static RequestBody groupInfoForm(String uid, String domain, String clientVersion, String taskId,
                                             String groupId, String version) {
        return form("uid", uid, "domain", domain, "clientVersion", clientVersion, "taskId", taskId, "groupId", groupId,
                "version", version);
    }

    private static RequestBody groupInfosForm(String uid, String domain, String clientVersion, String taskId,
                                              String groupIds) {
        return form("uid", uid, "domain", domain, "clientVersion", clientVersion, "taskId", taskId, "groupIds",
                groupIds);
    }

    /** A form of the name/value pairs; null values are sent empty. */
    private static RequestBody form(String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        // Pairs are read two at a time, so the argument count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name. Example: form("appId", "a", "uid",
        // null) sends appId=a&uid=.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return form.build();
    }

    private Request request(String url, RequestBody body) {
        IMLibManager lib = IMLibManager.getInstance();
        // The headers are read when the request is built, so a call made right after a sign-in or
        // token change carries the new values; missing ones go as empty strings rather than being
        // left out.
        return new Request.Builder().url(EnvironmentConfig.resolve(url)).post(body)
                .header(Constants.HeaderParams.IM_UID, nonNull(lib.getUid()))
                .header(Constants.HeaderParams.IM_TOKEN, nonNull(AccountUtils.getInstance().getToken()))
                .header(Constants.HeaderParams.IM_APPID, String.valueOf(lib.getAppId()))
                .header(Constants.HeaderParams.IM_CLIENT_TYPE, Constants.HeaderValues.IM_CLIENT_TYPE)
                .header(Constants.HeaderParams.GUAGUA_JWT_TOKEN, nonNull(lib.getJwtToken()))
                .build();
    }

    private <T> void enqueue(final String url, RequestBody body, final Type dataType,
                             final RemoteApiCallback<T> callback) {
        // OkHttp calls back on its own thread; deliver moves the result onto the main thread.
        client.newCall(request(url, body)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, url + " failed: " + e);
                // Any transport failure before an answer, such as no network, a timeout or a
                // refused connection, becomes code -3 with a fixed message; the exception itself
                // only goes to the log.
                deliver(callback, failure(-3, "网络异常，请稍后再试!"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // read closes the response, so nothing here may use it afterwards.
                RemoteResponse<T> answer = read(url, response, dataType);
                deliver(callback, answer);
            }
        });
    }

    private <T> RemoteResponse<T> execute(String url, RequestBody body, Type dataType) {
        try {
            // This catch covers only the transport; failures while reading the body inside read
            // become -1.
            return read(url, client.newCall(request(url, body)).execute(), dataType);
        } catch (IOException e) {
            Log.i(TAG, url + " failed: " + e);
            return failure(-3, "网络异常，请稍后再试!");
        }
    }

    private <T> RemoteResponse<T> read(String url, Response response, Type dataType) {
        // Try-with-resources closes the response, body included, on every path, so the connection
        // goes back to the pool.
        try (Response closing = response) {
            if (!closing.isSuccessful()) {
                // A non-2xx status returns that status code and reason phrase, e.g. 500, without
                // reading the body.
                return failure(closing.code(), closing.message());
            }
            // Wraps dataType in RemoteResponse, e.g. RemoteResponse<LoginBean>, so Gson fills the
            // code, the message and a typed data in one pass.
            RemoteResponse<T> answer = gson.fromJson(closing.body().string(),
                    TypeToken.getParameterized(RemoteResponse.class, dataType).getType());
            // Gson parses an empty body to null, which counts as -1, like malformed JSON.
            return answer == null ? failure(-1, "网络异常，请稍后再试!") : answer;
        } catch (IOException | JsonParseException e) {
            Log.i(TAG, url + " answered no result: " + e);
            return failure(-1, "网络异常，请稍后再试!");
        }
    }

    private <T> void deliver(final RemoteApiCallback<T> callback, final RemoteResponse<T> answer) {
        // A null callback means the request is still sent but its answer is dropped.
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            // Success is decided by the response's own isOK, not by the HTTP status, so a 2xx
            // answer can still reach onFailure with the server's code and message.
            if (answer.isOK()) {
                callback.onSuccess(answer.getData());
            } else {
                callback.onFailure(answer.getCode(), answer.getMessage());
            }
        });
    }

    private static <T> RemoteResponse<T> failure(int code, String message) {
        // The data is never set here, so these responses carry only a code and a message.
        RemoteResponse<T> response = new RemoteResponse<>();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    private static String nonNull(String value) {
        // OkHttp's header builder does not accept null values, so null becomes an empty string.
        return value == null ? "" : value;
    }
}
