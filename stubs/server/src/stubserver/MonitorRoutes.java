package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the local stand-in server: the monitor server that tech.cylavik.component.network.JGZMonitorRequest
 * posts to. It stores what it is sent, under data "monitor": POST /monitor/log (an info or error event:
 * level, category, sub_category, message, user, device) into "logs", POST /monitor/request (a failed API
 * request: api_url, method, params, response_body, code, message) into "requests". GET /monitor/logs and
 * GET /monitor/requests list them, filtered by the query's level, category or user_id.
 * A report without its required fields is refused with code {@link #CODE_BAD_REPORT}.
 */
final class MonitorRoutes implements LocalServer.Routes {

    static final String LOG = "/monitor/log";
    static final String LOGS = "/monitor/logs";
    static final String REQUEST = "/monitor/request";
    static final String REQUESTS = "/monitor/requests";
    static final int CODE_BAD_REPORT = 40001;

    @Override
    public void register(LocalServer server) {
        JSONObject monitor = server.data().getJSONObject("monitor");
        if (monitor == null) {
            monitor = new JSONObject(true);
            server.data().put("monitor", monitor);
        }
        final JSONArray logs = array(monitor, "logs");
        final JSONArray requests = array(monitor, "requests");

        server.route(LOG, request -> {
            if (!exact(request, LOG, "POST")) {
                return;
            }
            JSONObject log = body(request);
            if (log == null) {
                return;
            }
            String level = log.getString("level");
            if (!"info".equals(level) && !"error".equals(level)) {
                request.respondResult(CODE_BAD_REPORT, "level must be info or error", null);
            } else if (isBlank(log.getString("category"))) {
                request.respondResult(CODE_BAD_REPORT, "category is required", null);
            } else {
                request.respondResult(0, "ok", store(logs, log));
            }
        });
        server.route(REQUEST, request -> {
            if (!exact(request, REQUEST, "POST")) {
                return;
            }
            JSONObject info = body(request);
            if (info == null) {
                return;
            }
            if (isBlank(info.getString("api_url"))) {
                request.respondResult(CODE_BAD_REPORT, "api_url is required", null);
            } else {
                request.respondResult(0, "ok", store(requests, info));
            }
        });
        server.route(LOGS, request -> list(request, LOGS, logs));
        server.route(REQUESTS, request -> list(request, REQUESTS, requests));
    }

    private static JSONArray array(JSONObject parent, String key) {
        JSONArray array = parent.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            parent.put(key, array);
        }
        return array;
    }

    /** Stores a report with the next id and answers {id}. */
    private static JSONObject store(JSONArray into, JSONObject report) {
        JSONObject answer = new JSONObject(true);
        synchronized (into) {
            int id = into.size() + 1;
            report.put("id", id);
            report.put("received_at", System.currentTimeMillis());
            into.add(report);
            answer.put("id", id);
        }
        return answer;
    }

    private static void list(LocalServer.Request request, String path, JSONArray from) throws IOException {
        if (!exact(request, path, "GET")) {
            return;
        }
        Map<String, String> query = request.query;
        JSONArray found = new JSONArray();
        synchronized (from) {
            for (Object item : from) {
                JSONObject report = (JSONObject) item;
                JSONObject user = report.getJSONObject("user");
                if (matches(query.get("level"), report.getString("level"))
                        && matches(query.get("category"), report.getString("category"))
                        && matches(query.get("user_id"), user == null ? null : user.getString("user_id"))) {
                    found.add(report);
                }
            }
        }
        request.respondResult(0, "ok", found);
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    /** False (after answering 404/405) unless the request is exactly this path and method. */
    private static boolean exact(LocalServer.Request request, String path, String method) throws IOException {
        if (!path.equals(request.path)) {
            request.respond(404, "text/plain", ("no route for " + request.path).getBytes(StandardCharsets.UTF_8));
            return false;
        }
        if (!method.equals(request.method)) {
            request.respond(405, "text/plain", (method + " only").getBytes(StandardCharsets.UTF_8));
            return false;
        }
        return true;
    }

    /** The JSON object body, or null after answering 400 when it is not one. */
    private static JSONObject body(LocalServer.Request request) throws IOException {
        try {
            JSONObject json = JSON.parseObject(request.bodyText());
            if (json != null) {
                return json;
            }
        } catch (JSONException | ClassCastException e) {
            // answered below
        }
        request.respond(400, "text/plain", "body must be a JSON object".getBytes(StandardCharsets.UTF_8));
        return null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
