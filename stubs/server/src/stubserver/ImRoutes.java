package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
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
}
