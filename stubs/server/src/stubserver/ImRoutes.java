package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tech.cylavik.component.network.EnvironmentConfig;

/**
 * Part of the local stand-in server: IM. Starts the long-link server ({@link ImServer}) beside the HTTP one and
 * stops it with it.
 * <ul>
 * <li>GET /im/longlink ({@link EnvironmentConfig#LONG_LINK_PATH}): the long link's host:port, one line of text
 * (how the app's MarsServiceProxy finds it).</li>
 * <li>POST &lt;IM REST base&gt;user/registerWithUserId, the base being UrlHelper.getLoginUrl()'s path
 * (/pigeon-rest-web/ or /im-live/); form or query fields as RemoteDataSource.registerWithUserId names them
 * (userId required; realName kept as the user's name): issues the user's IM token. Answers
 * {code, message, data: {uid, token}}; code 1 without a userId.</li>
 * <li>POST /im/kickout (uid, reason, message): kicks the uid's session out. POST /im/group/member (groupId, uid,
 * op add|remove): changes a group and sends its control message. Both answer code 1 when nothing changed.</li>
 * </ul>
 * The app's IM REST calls (RemoteDataSourceManager) below carry the user (headers im-uid, im-token); a token not
 * issued to the uid is answered with code {@link ImServer#AUTH_FAILED}. Unknown ids answer code 1.
 * <ul>
 * <li>POST /pigeon-rest-web/group/pullGroupInfo (groupId, version): the group's info, its members only when the
 * version is not the current one. POST .../group/pullGroupInfos (groupIds, comma-separated): the known ones.</li>
 * <li>POST /cs-rest-web/group/getChat (JSON: business scene, type and id, members, domains' data): the business
 * group chat, made when new, with its members.</li>
 * <li>POST /cs-rest-web/conversation/pullOldConversations (appId, dealerId): the dealer's old customer-service
 * conversations (seed "im"."kf"."oldConversations" by dealer id).</li>
 * <li>POST /cs-rest-web/label/getLabels (appId): the app's labels (seed ..."labels" by app id).</li>
 * <li>POST /cs-rest-web/card/getCardInfo (cardCode, businessId): a card made from the code's template (seed
 * ..."cardTemplates"), "{businessId}" in its content and URL replaced. POST .../card/sendCardAnswer (questionId,
 * answerId, convId, ...): stored; answers its number.</li>
 * <li>POST &lt;log base&gt;upload (multipart; /pigeon-logs-web/ or /clientlogs/): its file part stored (under
 * /files/logs/), answers its URL.</li>
 * </ul>
 */
public final class ImRoutes implements LocalServer.Routes {

    static final String REGISTER = "user/registerWithUserId";

    private static final Map<LocalServer, ImServer> SERVERS = new ConcurrentHashMap<>();

    /** The IM server of a running local server (for tests). */
    public static ImServer im(LocalServer server) {
        return SERVERS.get(server);
    }

    @Override
    public void register(LocalServer server) {
        ImServer im;
        try {
            im = new ImServer(server.data().getJSONObject("im"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SERVERS.put(server, im);
        server.onStop(() -> {
            SERVERS.remove(server);
            im.stop();
        });
        server.route(EnvironmentConfig.LONG_LINK_PATH, request -> request.respond(200, "text/plain",
                ("127.0.0.1:" + im.port() + "\n").getBytes(StandardCharsets.UTF_8)));
        LocalServer.Handler register = request -> {
            Map<String, String> p = request.params();
            String uid = p.getOrDefault("userId", "");
            if (uid.isEmpty()) {
                request.respondResult(1, "userId required", null);
                return;
            }
            JSONObject data = new JSONObject(true);
            data.put("uid", uid);
            data.put("token", im.register(uid, p.get("realName")));
            request.respondResult(0, "ok", data);
        };
        server.route("/pigeon-rest-web/" + REGISTER, register);
        server.route("/im-live/" + REGISTER, register);
        LocalServer.Handler anonymous = request -> {
            String uid = request.params().getOrDefault("userId", "");
            if (uid.isEmpty()) {
                request.respondResult(1, "userId required", null);
                return;
            }
            JSONObject data = new JSONObject(true);
            data.put("uid", uid);
            data.put("token", im.register(uid, null));
            request.respondResult(0, "ok", data);
        };
        server.route("/pigeon-rest-web/user/anonymityRegister", anonymous);
        server.route("/im-live/user/anonymityRegister", anonymous);
        JSONObject kf = server.data().getJSONObject("im").getJSONObject("kf");
        server.route("/pigeon-rest-web/group/pullGroupInfo", signedIn(im, request -> {
            Map<String, String> p = request.params();
            JSONObject info = im.groupInfo(parseLong(p.get("groupId")), parseLong(p.get("version")));
            request.respondResult(info == null ? 1 : 0, info == null ? "no group " + p.get("groupId") : "ok", info);
        }));
        server.route("/pigeon-rest-web/group/pullGroupInfos", signedIn(im, request -> {
            JSONArray infos = new JSONArray();
            for (String id : request.params().getOrDefault("groupIds", "").split(",")) {
                JSONObject info = im.groupInfo(parseLong(id.trim()), 0);
                if (info != null) {
                    infos.add(info);
                }
            }
            request.respondResult(0, "ok", infos);
        }));
        server.route("/cs-rest-web/group/getChat", signedIn(im, request -> {
            long groupId = im.businessChat(JSON.parseObject(request.bodyText()));
            request.respondResult(groupId == 0 ? 1 : 0, groupId == 0 ? "no members" : "ok",
                    groupId == 0 ? null : im.groupInfo(groupId, 0));
        }));
        server.route("/cs-rest-web/conversation/pullOldConversations", signedIn(im, request -> {
            JSONArray convs = kf.getJSONObject("oldConversations").getJSONArray(request.params().get("dealerId"));
            request.respondResult(0, "ok", convs == null ? new JSONArray() : convs);
        }));
        server.route("/cs-rest-web/label/getLabels", signedIn(im, request -> {
            JSONObject labels = kf.getJSONObject("labels").getJSONObject(request.params().get("appId"));
            request.respondResult(labels == null ? 1 : 0, labels == null ? "no labels" : "ok", labels);
        }));
        server.route("/cs-rest-web/card/getCardInfo", signedIn(im, request -> {
            Map<String, String> p = request.params();
            JSONObject template = kf.getJSONObject("cardTemplates").getJSONObject(p.get("cardCode"));
            if (template == null) {
                request.respondResult(1, "no card " + p.get("cardCode"), null);
                return;
            }
            String businessId = p.getOrDefault("businessId", "");
            JSONObject card = new JSONObject(true);
            card.put("cardId", p.get("cardCode") + "-" + businessId);
            card.put("cardCode", p.get("cardCode"));
            card.put("businessId", businessId);
            card.put("title", template.getString("title"));
            card.put("contentType", template.getString("contentType"));
            card.put("cardContent", template.getString("cardContent").replace("{businessId}", businessId));
            card.put("openUrlAndroid", template.getString("openUrlAndroid").replace("{businessId}", businessId));
            request.respondResult(0, "ok", card);
        }));
        server.route("/cs-rest-web/card/sendCardAnswer", signedIn(im, request -> {
            JSONArray answers = kf.getJSONArray("answers");
            answers.add(new JSONObject(new LinkedHashMap<>(request.params())));
            JSONObject data = new JSONObject(true);
            data.put("answerNo", answers.size());
            request.respondResult(0, "ok", data);
        }));
        LocalServer.Handler upload = signedIn(im, request -> {
            UploadRoutes.Part file = null;
            for (UploadRoutes.Part part : UploadRoutes.parseMultipart(request.header("Content-Type"), request.body)
                    .values()) {
                if (part.filename != null) {
                    file = part;
                }
            }
            if (file == null) {
                request.respondResult(1, "no file", null);
                return;
            }
            String name = "logs/" + request.header("im-uid") + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            JSONObject data = new JSONObject(true);
            data.put("url", request.server().putFile(name, file.bytes));
            request.respondResult(0, "ok", data);
        });
        server.route("/pigeon-logs-web/upload", upload);
        server.route("/clientlogs/upload", upload);
        server.route("/im/kickout", request -> {
            Map<String, String> p = request.params();
            boolean kicked = im.kickout(p.getOrDefault("uid", ""), Integer.parseInt(p.getOrDefault("reason", "0")),
                    p.getOrDefault("message", ""));
            request.respondResult(kicked ? 0 : 1, kicked ? "ok" : "no session", null);
        });
        server.route("/im/group/member", request -> {
            Map<String, String> p = request.params();
            boolean changed = im.changeMember(Long.parseLong(p.getOrDefault("groupId", "0")), p.getOrDefault("uid", ""),
                    !"remove".equals(p.get("op")));
            request.respondResult(changed ? 0 : 1, changed ? "ok" : "no change", null);
        });
    }

    /** The handler, for requests of a signed-in user (im-uid with its im-token) only. */
    private static LocalServer.Handler signedIn(ImServer im, LocalServer.Handler handler) {
        return request -> {
            if (!im.isToken(request.header("im-uid"), request.header("im-token"))) {
                request.respondResult(ImServer.AUTH_FAILED, "not signed in", null);
                return;
            }
            handler.handle(request);
        };
    }

    private static long parseLong(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
