package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the local stand-in server: live streaming, seeded from seed.json "live" (rooms of an owner and dealer,
 * each with scenes, a scene with the dealer's cars in it; "onSale": each dealer's cars on sale; a car's imgUrl
 * names a file of "files" (base64), stored at /files/&lt;name&gt;). A room and each of its scenes have a chat group
 * in the IM server ({@link ImServer}), the scene's named by the scene id; a scene is idle, live, or stopped.
 * <p>
 * The IM's live REST API (POST &lt;live base&gt;&lt;api&gt;, base /im-live/; form fields; the caller signed in with
 * im-uid and its im-token, else code {@link ImServer#AUTH_FAILED}; answers {code, message, data}):
 * <ul>
 * <li>createLiveRoom (uid, name): a room of the caller and its shop (the seed's "op" shop whose IM user, its
 * opl_user_id, is the caller) with a first scene, both with chat groups: {groupId, sceneId}.</li>
 * <li>queryLiveRoomInfo (uid): the scenes of the uid's rooms: {scenes: [{title, userCount, groupId, sceneId}]}.</li>
 * <li>startLive (groupId, sceneId, groupOwner): the room's owner only (code 2 otherwise); the scene goes live:
 * {pullStreamUrl} (rtmp on this host).</li>
 * <li>startLiveNotice (groupId, sceneId): a live scene's chat group hears control message 18 {playUrl}.</li>
 * <li>stopLive (groupId, sceneId): the owner only; the scene stops, its group hears 19 {liveTime (s), userCount
 * (everyone who watched)}, which is also the answer.</li>
 * <li>enterLiveRoom / leaveLiveRoom (groupId, sceneId, userInfo): the caller joins / leaves the scene's chat group;
 * the group hears 1 / 2 {userCount (watching now, the owner not counted), ctrlContent: userInfo}; enter answers
 * {userCount}.</li>
 * <li>sendCtrlMsg (groupId, ctrlType, content): a member's control message to the chat group (code 2 for a
 * stranger).</li>
 * </ul>
 * The dealer API (bsc/opldealer/client/...; answers {code, message, data}, code 1 for an unknown scene or car):
 * <ul>
 * <li>GET live/getClueBySceneId?scene_id: {count, dataList: [{clue_id, title, price, roadHaul, carYear, imgUrl,
 * serialNumber, createTimeText, batch, top}]}, in the order the cars were added.</li>
 * <li>POST live/operateClueIds (JSON {app_id, scene_id, operations: [{operator, clue_ids}]}): operator 1 pins the
 * cars (one car is pinned at a time), 0 unpins them, 2 adds the dealer's cars on sale that are not in the scene
 * yet (one batch per operation). Answers {count}.</li>
 * <li>GET dealer/getOnSaleCarList?scene_id: the scene's dealer's cars on sale, [{clueId, title, price, roadHaul,
 * imgUrl, createTimeText, isSelected (1: in the scene)}].</li>
 * </ul>
 */
final class LiveRoutes implements LocalServer.Routes {

    private static final String LIVE = "/im-live/";
    private static final String DEALER = "/bsc/opldealer/client/";

    private static final int IDLE = 0;
    private static final int LIVE_NOW = 1;
    private static final int STOPPED = 2;

    private static final class Room {
        final long groupId;
        final String owner;
        final String dealerId;
        final String title;
        final List<Long> scenes = new ArrayList<>();

        Room(long groupId, String owner, String dealerId, String title) {
            this.groupId = groupId;
            this.owner = owner;
            this.dealerId = dealerId;
            this.title = title;
        }
    }

    private static final class Scene {
        final long sceneId;
        final Room room;
        final String title;
        int state = IDLE;
        long startTime;
        String streamUrl = "";
        final Set<String> watching = new LinkedHashSet<>();
        final Set<String> watched = new LinkedHashSet<>();
        /** The scene's cars by id, in the order added: serialNumber, batch, top. */
        final Map<String, int[]> cars = new LinkedHashMap<>();
        int batches;

        Scene(long sceneId, Room room, String title) {
            this.sceneId = sceneId;
            this.room = room;
            this.title = title;
        }
    }

    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<Long, Scene> scenes = new LinkedHashMap<>();
    private JSONObject onSale;
    private LocalServer server;
    private ImServer im;

    @Override
    public void register(LocalServer server) {
        // the areas are shared by every server of the process: each server gets its own rooms
        new LiveRoutes().serve(server);
    }

    private void serve(LocalServer server) {
        this.server = server;
        im = ImRoutes.im(server);
        JSONObject seed = server.data().getJSONObject("live");
        onSale = seed.getJSONObject("onSale");
        JSONObject files = seed.getJSONObject("files");
        for (String name : files.keySet()) {
            server.putFile(name, Base64.getDecoder().decode(files.getString(name)));
        }
        JSONArray seedRooms = seed.getJSONArray("rooms");
        for (int i = 0; i < seedRooms.size(); i++) {
            JSONObject r = seedRooms.getJSONObject(i);
            Room room = new Room(im.addGroup(r.getLongValue("groupId"), r.getString("title"), r.getString("owner"),
                    new ArrayList<>()), r.getString("owner"), r.getString("dealerId"), r.getString("title"));
            rooms.put(room.groupId, room);
            JSONArray seedScenes = r.getJSONArray("scenes");
            for (int j = 0; j < seedScenes.size(); j++) {
                JSONObject s = seedScenes.getJSONObject(j);
                Scene scene = addScene(room, s.getLongValue("sceneId"), s.getString("title"));
                JSONArray cars = s.getJSONArray("cars");
                if (cars != null && !cars.isEmpty()) {
                    scene.batches++;
                    for (int k = 0; k < cars.size(); k++) {
                        scene.cars.put(cars.getString(k), new int[]{scene.cars.size() + 1, scene.batches, 0});
                    }
                }
            }
        }

        live("createLiveRoom", (request, uid, p) -> {
            String name = p.getOrDefault("name", "");
            if (name.isEmpty()) {
                request.respondResult(1, "name required", null);
                return;
            }
            Room room = new Room(im.addGroup(0, name, uid, new ArrayList<>()), uid, shopOf(uid), name);
            rooms.put(room.groupId, room);
            Scene scene = addScene(room, 0, name);
            JSONObject data = new JSONObject(true);
            data.put("groupId", String.valueOf(room.groupId));
            data.put("sceneId", String.valueOf(scene.sceneId));
            request.respondResult(0, "ok", data);
        });
        live("queryLiveRoomInfo", (request, uid, p) -> {
            JSONArray list = new JSONArray();
            for (Room room : rooms.values()) {
                if (!room.owner.equals(p.getOrDefault("uid", uid))) {
                    continue;
                }
                for (long id : room.scenes) {
                    Scene scene = scenes.get(id);
                    JSONObject item = new JSONObject(true);
                    item.put("title", scene.title);
                    item.put("userCount", scene.watching.size());
                    item.put("groupId", String.valueOf(room.groupId));
                    item.put("sceneId", String.valueOf(scene.sceneId));
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("scenes", list);
            request.respondResult(0, "ok", data);
        });
        live("startLive", (request, uid, p) -> {
            Scene scene = scene(request, p, uid, true);
            if (scene == null) {
                return;
            }
            scene.state = LIVE_NOW;
            scene.startTime = System.currentTimeMillis();
            scene.streamUrl = "rtmp://" + request.header("Host") + "/live/" + scene.sceneId;
            JSONObject data = new JSONObject(true);
            data.put("pullStreamUrl", scene.streamUrl);
            request.respondResult(0, "ok", data);
        });
        live("startLiveNotice", (request, uid, p) -> {
            Scene scene = scene(request, p, uid, true);
            if (scene == null) {
                return;
            }
            if (scene.state != LIVE_NOW) {
                request.respondResult(3, "scene " + scene.sceneId + " is not live", null);
                return;
            }
            JSONObject content = new JSONObject(true);
            content.put("playUrl", scene.streamUrl);
            im.groupCtrl(scene.sceneId, uid, 18, content.toJSONString());
            request.respondResult(0, "ok", new JSONObject());
        });
        live("stopLive", (request, uid, p) -> {
            Scene scene = scene(request, p, uid, true);
            if (scene == null) {
                return;
            }
            JSONObject data = new JSONObject(true);
            data.put("liveTime", scene.state == LIVE_NOW ? (System.currentTimeMillis() - scene.startTime) / 1000 : 0);
            data.put("userCount", scene.watched.size());
            scene.state = STOPPED;
            im.groupCtrl(scene.sceneId, uid, 19, data.toJSONString());
            request.respondResult(0, "ok", data);
        });
        live("enterLiveRoom", (request, uid, p) -> {
            Scene scene = scene(request, p, uid, false);
            if (scene == null) {
                return;
            }
            im.setMember(scene.sceneId, uid, true);
            if (!uid.equals(scene.room.owner)) {
                scene.watching.add(uid);
                scene.watched.add(uid);
            }
            JSONObject data = new JSONObject(true);
            data.put("userCount", scene.watching.size());
            im.groupCtrl(scene.sceneId, uid, 1, userContent(scene, p));
            request.respondResult(0, "ok", data);
        });
        live("leaveLiveRoom", (request, uid, p) -> {
            Scene scene = scene(request, p, uid, false);
            if (scene == null) {
                return;
            }
            scene.watching.remove(uid);
            im.groupCtrl(scene.sceneId, uid, 2, userContent(scene, p));
            if (!uid.equals(scene.room.owner)) {
                im.setMember(scene.sceneId, uid, false);
            }
            request.respondResult(0, "ok", new JSONObject());
        });
        live("sendCtrlMsg", (request, uid, p) -> {
            long groupId = parseLong(p.get("groupId"));
            if (!im.isMember(groupId, uid)) {
                request.respondResult(2, "not a member of group " + p.get("groupId"), null);
                return;
            }
            int type;
            try {
                type = Integer.parseInt(p.getOrDefault("ctrlType", ""));
            } catch (NumberFormatException e) {
                request.respondResult(1, "ctrlType required", null);
                return;
            }
            im.groupCtrl(groupId, uid, type, p.getOrDefault("content", ""));
            request.respondResult(0, "ok", new JSONObject());
        });

        server.route(DEALER + "live/getClueBySceneId", request -> {
            Scene scene = scenes.get(parseLong(request.params().get("scene_id")));
            if (scene == null) {
                request.respondResult(1, "no scene " + request.params().get("scene_id"), null);
                return;
            }
            JSONArray list = new JSONArray();
            synchronized (this) {
                for (Map.Entry<String, int[]> car : scene.cars.entrySet()) {
                    JSONObject sale = saleCar(scene.room, car.getKey());
                    if (sale == null) {
                        continue;
                    }
                    JSONObject item = new JSONObject(true);
                    item.put("clue_id", car.getKey());
                    item.put("title", sale.getString("title"));
                    item.put("price", sale.getString("price"));
                    item.put("roadHaul", sale.getString("roadHaul"));
                    item.put("carYear", sale.getString("carYear"));
                    item.put("imgUrl", imageUrl(sale));
                    item.put("serialNumber", car.getValue()[0]);
                    item.put("createTimeText", sale.getString("createTimeText"));
                    item.put("batch", car.getValue()[1]);
                    item.put("top", car.getValue()[2]);
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("count", list.size());
            data.put("dataList", list);
            request.respondResult(0, "ok", data);
        });
        server.route(DEALER + "live/operateClueIds", request -> {
            JSONObject body = JSON.parseObject(request.bodyText());
            Scene scene = body == null ? null : scenes.get(body.getLongValue("scene_id"));
            if (scene == null) {
                request.respondResult(1, "no scene", null);
                return;
            }
            String error = operate(scene, body.getJSONArray("operations"));
            JSONObject data = new JSONObject(true);
            data.put("count", scene.cars.size());
            request.respondResult(error == null ? 0 : 1, error == null ? "ok" : error, data);
        });
        server.route(DEALER + "dealer/getOnSaleCarList", request -> {
            Scene scene = scenes.get(parseLong(request.params().get("scene_id")));
            if (scene == null) {
                request.respondResult(1, "no scene " + request.params().get("scene_id"), null);
                return;
            }
            JSONArray list = new JSONArray();
            JSONArray cars = onSale.getJSONArray(scene.room.dealerId);
            for (int i = 0; cars != null && i < cars.size(); i++) {
                JSONObject sale = cars.getJSONObject(i);
                JSONObject item = new JSONObject(true);
                item.put("clueId", sale.getString("clueId"));
                item.put("title", sale.getString("title"));
                item.put("price", sale.getString("price"));
                item.put("roadHaul", sale.getString("roadHaul"));
                item.put("imgUrl", imageUrl(sale));
                item.put("createTimeText", sale.getString("createTimeText"));
                synchronized (this) {
                    item.put("isSelected", scene.cars.containsKey(sale.getString("clueId")) ? 1 : 0);
                }
                list.add(item);
            }
            request.respondResult(0, "ok", list);
        });
    }

    /** One live REST call of a signed-in user (uid), with its fields. */
    private interface LiveHandler {
        void handle(LocalServer.Request request, String uid, Map<String, String> params) throws IOException;
    }

    private void live(String api, LiveHandler handler) {
        server.route(LIVE + api, request -> {
            String uid = request.header("im-uid");
            if (!im.isToken(uid, request.header("im-token"))) {
                request.respondResult(ImServer.AUTH_FAILED, "not signed in", null);
                return;
            }
            synchronized (this) {
                handler.handle(request, uid, request.params());
            }
        });
    }

    private Scene addScene(Room room, long sceneId, String title) {
        long id = im.addGroup(sceneId, title, room.owner, new ArrayList<>());
        Scene scene = new Scene(id, room, title);
        scenes.put(id, scene);
        room.scenes.add(id);
        return scene;
    }

    /** The scene of the request's room (groupId, sceneId), of its owner when asked; null once answered. */
    private Scene scene(LocalServer.Request request, Map<String, String> p, String uid, boolean ownerOnly)
            throws IOException {
        Scene scene = scenes.get(parseLong(p.get("sceneId")));
        if (scene == null || scene.room.groupId != parseLong(p.get("groupId"))) {
            request.respondResult(1, "no scene " + p.get("sceneId") + " in room " + p.get("groupId"), null);
            return null;
        }
        if (ownerOnly && !scene.room.owner.equals(uid)) {
            request.respondResult(2, "not the owner of room " + scene.room.groupId, null);
            return null;
        }
        return scene;
    }

    /** The shop (dealer_id) whose IM user is the uid, "" for none. */
    private String shopOf(String uid) {
        for (Object account : server.data().getJSONObject("op").getJSONArray("accounts")) {
            for (Object dealer : ((JSONObject) account).getJSONArray("dealers")) {
                if (uid.equals(((JSONObject) dealer).getString("opl_user_id"))) {
                    return ((JSONObject) dealer).getString("dealer_id");
                }
            }
        }
        return "";
    }

    private JSONObject saleCar(Room room, String clueId) {
        JSONArray cars = onSale.getJSONArray(room.dealerId);
        for (int i = 0; cars != null && i < cars.size(); i++) {
            if (clueId.equals(cars.getJSONObject(i).getString("clueId"))) {
                return cars.getJSONObject(i);
            }
        }
        return null;
    }

    /** Applies the operations in order; the first one that names no car of the scene (or dealer) stops them. */
    private synchronized String operate(Scene scene, JSONArray operations) {
        for (int i = 0; operations != null && i < operations.size(); i++) {
            JSONObject op = operations.getJSONObject(i);
            List<String> ids = op.getJSONArray("clue_ids") == null ? new ArrayList<>()
                    : op.getJSONArray("clue_ids").toJavaList(String.class);
            if (ids.isEmpty()) {
                return "no clue_ids";
            }
            int operator = op.getIntValue("operator");
            if (operator == 2) {
                boolean added = false;
                for (String id : ids) {
                    if (saleCar(scene.room, id) == null) {
                        return "car " + id + " is not on sale";
                    }
                    if (!scene.cars.containsKey(id)) {
                        if (!added) {
                            scene.batches++;
                            added = true;
                        }
                        scene.cars.put(id, new int[]{scene.cars.size() + 1, scene.batches, 0});
                    }
                }
            } else if (operator == 0 || operator == 1) {
                for (String id : ids) {
                    if (!scene.cars.containsKey(id)) {
                        return "car " + id + " is not in scene " + scene.sceneId;
                    }
                }
                for (Map.Entry<String, int[]> car : scene.cars.entrySet()) {
                    if (ids.contains(car.getKey())) {
                        car.getValue()[2] = operator;
                    } else if (operator == 1) {
                        car.getValue()[2] = 0;
                    }
                }
            } else {
                return "unknown operator " + operator;
            }
        }
        return null;
    }

    private String imageUrl(JSONObject sale) {
        String image = sale.getString("imgUrl");
        return image == null || image.isEmpty() ? "" : server.baseUrl() + FileRoutes.PREFIX + image;
    }

    private static String userContent(Scene scene, Map<String, String> p) {
        JSONObject content = new JSONObject(true);
        content.put("userCount", scene.watching.size());
        content.put("ctrlContent", p.getOrDefault("userInfo", ""));
        return content.toJSONString();
    }

    private static long parseLong(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
