package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Part of the local stand-in server: the statistics server com.cylavik.statistic.network.StatisticRequest
 * uploads to. It stores each batch under data "statistic"."batches" (its common block, its trackings, the
 * User-Agent, when it came).
 * <ul>
 * <li>POST /statistic/track/upload (JSON {common: {...}, trackings: [...]}): stored; answers {stored: n}.
 * Code 40001 when common is not an object with app_id, or trackings is not a non-empty array of objects each
 * with tracking_type and eventid.</li>
 * <li>GET /statistic/track/list[?eventid&amp;userid]: the stored trackings, filtered.</li>
 * </ul>
 */
final class StatisticRoutes implements LocalServer.Routes {

    static final String UPLOAD = "/statistic/track/upload";
    static final String LIST = "/statistic/track/list";

    @Override
    public void register(LocalServer server) {
        JSONObject statistic = server.data().getJSONObject("statistic");
        if (statistic == null) {
            statistic = new JSONObject(true);
            server.data().put("statistic", statistic);
        }
        JSONArray batches = statistic.getJSONArray("batches");
        if (batches == null) {
            batches = new JSONArray();
            statistic.put("batches", batches);
        }
        final JSONArray stored = batches;
        server.route(UPLOAD, request -> upload(request, stored));
        server.route(LIST, request -> list(request, stored));
    }

    private static void upload(LocalServer.Request request, JSONArray batches) throws IOException {
        JSONObject batch;
        try {
            batch = JSON.parseObject(request.bodyText());
        } catch (JSONException | ClassCastException e) {
            batch = null;
        }
        String refused = batch == null ? "body must be a JSON object" : check(batch);
        if (refused != null) {
            request.respondResult(40001, refused, null);
            return;
        }
        batch.put("user_agent", request.header("User-Agent"));
        batch.put("received_at", System.currentTimeMillis());
        synchronized (batches) {
            batches.add(batch);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("stored", batch.getJSONArray("trackings").size());
        request.respondResult(0, "ok", answer);
    }

    private static String check(JSONObject batch) {
        Object common = batch.get("common");
        if (!(common instanceof JSONObject) || !((JSONObject) common).containsKey("app_id")) {
            return "common with app_id is required";
        }
        Object trackings = batch.get("trackings");
        if (!(trackings instanceof JSONArray) || ((JSONArray) trackings).isEmpty()) {
            return "trackings must be a non-empty array";
        }
        for (Object tracking : (JSONArray) trackings) {
            if (!(tracking instanceof JSONObject) || !((JSONObject) tracking).containsKey("tracking_type")
                    || !((JSONObject) tracking).containsKey("eventid")) {
                return "each tracking needs tracking_type and eventid";
            }
        }
        return null;
    }

    private static void list(LocalServer.Request request, JSONArray batches) throws IOException {
        String eventId = request.query.get("eventid");
        String userId = request.query.get("userid");
        JSONArray found = new JSONArray();
        synchronized (batches) {
            for (Object batch : batches) {
                for (Object o : ((JSONObject) batch).getJSONArray("trackings")) {
                    JSONObject tracking = (JSONObject) o;
                    if ((eventId == null || eventId.equals(tracking.getString("eventid")))
                            && (userId == null || userId.equals(tracking.getString("userid")))) {
                        found.add(tracking);
                    }
                }
            }
        }
        request.respondResult(0, "ok", found);
    }
}
