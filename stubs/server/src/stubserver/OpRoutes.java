/*
 * Each register call builds one State for its server and closes every route over it, so sign-in
 * codes, sessions, saved reminder settings, sale ids and the virtual numbers already given belong
 * to that server alone. The outbox and the sign-in log are the only parts reachable from outside:
 * they sit in static maps keyed by the server, and the onStop hook drops them. Every route except
 * getCode, login and queryCarInfo is wrapped in signedIn, which resolves the session before the
 * handler runs, so a handler can call st.session(request) without a null check. The chosen shop,
 * however, stays null until selectDealer matches one, and several handlers test for that. The
 * seed's "op" object is fetched once at registration and read on each request, while the call
 * files are decoded and put on the server only once.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Part of the local stand-in server: the main app's gateway (bsc/opldealer, net/OpHttpApi), from the seed's
 * "op" data. Sign-in is plain: getCode issues a 6-digit code for the phone and writes it to the server's log
 * (stdout), login checks it and opens a session (token). A session sees its phone's shops (ownerList), picks
 * one (selectDealer) and then reaches the client endpoints (header X-Token or cookie CHDSSO); an unknown
 * token is answered with code -911111, the app's "login expired". The client endpoints keep the shop's
 * reminder switches and times, the e-mails of contracts sent, the gray rules' answer, the buyers' chat
 * members and the sale ids of intended payments. The chat screens' endpoints (seed "op"."chat") answer a buyer's
 * chat config from the shop's clients (client_exist, the intention label its group chat carries, able_chat: 0 for
 * a client the shop may not chat with, 1 by default) and phones, the shop's cars by sale status a page at a time,
 * and a virtual number for a caller and a buyer, given from the pool once per pair and kept. The video call's
 * endpoints answer from the IM server's call signals (the shop's IM user is its opl_user_id) and the seed's
 * "op"."call" cars.
 */
public final class OpRoutes implements LocalServer.Routes {

    static final String BASE = "/bsc/opldealer/";
    static final int LOGIN_INVALID = -911111;
    private static final Pattern EMAIL = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
    private static final Pattern HOUR = Pattern.compile("^([01][0-9]|2[0-4])$");

    private final SecureRandom random = new SecureRandom();

    /** A contract e-mailed by the app: to, name, url. */
    public static final class Mail {
        public final String to;
        public final String contractName;
        public final String contractUrl;

        Mail(String to, String contractName, String contractUrl) {
            this.to = to;
            this.contractName = contractName;
            this.contractUrl = contractUrl;
        }
    }

    private static final Map<LocalServer, List<Mail>> OUTBOX = new ConcurrentHashMap<>();
    private static final Map<LocalServer, List<String>> LOG = new ConcurrentHashMap<>();

    /** The sign-in service's log lines of this server, oldest first ("code 123456 for 13800000000"). */
    public static List<String> log(LocalServer server) {
        return LOG.getOrDefault(server, new ArrayList<>());
    }

    /** The contracts the app of this server has e-mailed, oldest first. */
    public static List<Mail> outbox(LocalServer server) {
        return OUTBOX.getOrDefault(server, new ArrayList<>());
    }

    private static final class Session {
        final String phone;
        volatile JSONObject dealer;

        Session(String phone) {
            this.phone = phone;
        }
    }

    /** One server's sign-in codes, sessions, shop settings and sale ids. */
    private static final class State {
        /** phone -> the code last issued for it. */
        final Map<String, String> codes = new ConcurrentHashMap<>();
        /** token -> session. */
        final Map<String, Session> sessions = new ConcurrentHashMap<>();
        /** dealer id -> its reminder settings (type -> {is_switch, range_begin, range_end}). */
        final Map<String, JSONObject> settings = new ConcurrentHashMap<>();
        /** "client|clue" -> sale id. */
        final Map<String, String> sales = new ConcurrentHashMap<>();

        /** The session of the request's token: header X-Token, else a CHDSSO cookie. */
        private Session session(LocalServer.Request request) {
            String token = request.header("X-Token");
            if (token != null && sessions.containsKey(token)) {
                return sessions.get(token);
            }
            List<String> cookies = request.headers.get("Cookie");
            for (String cookie : cookies == null ? new ArrayList<String>() : cookies) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && "CHDSSO".equals(kv[0]) && sessions.containsKey(kv[1])) {
                        return sessions.get(kv[1]);
                    }
                }
            }
            return null;
        }

        /** The shop's settings, the seed's defaults until it saves its own. */
        JSONObject settingsOf(JSONObject op, Session session) {
            String dealerId = session.dealer == null ? "" : session.dealer.getString("dealer_id");
            return settings.computeIfAbsent(dealerId, id -> JSON.parseObject(op.getJSONObject("pushSettings").toJSONString()));
        }
    }

    @Override
    public void register(LocalServer server) {
        JSONObject op = server.data().getJSONObject("op");
        State st = new State();
        List<Mail> outbox = new CopyOnWriteArrayList<>();
        List<String> log = new CopyOnWriteArrayList<>();
        OUTBOX.put(server, outbox);
        LOG.put(server, log);
        server.onStop(() -> {
            OUTBOX.remove(server);
            LOG.remove(server);
        });

        server.route(BASE + "tool/getCode", request -> {
            String phone = request.params().getOrDefault("dealerPhone", "");
            if (!phone.matches("1\\d{10}")) {
                request.respondResult(1, "手机号格式错误", null);
                return;
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            st.codes.put(phone, code);
            log.add("code " + code + " for " + phone);
            System.out.println("stubserver sign-in: code " + code + " for " + phone);
            request.respondResult(0, "ok", true);
        });
        server.route(BASE + "tool/login", request -> {
            Map<String, String> p = request.params();
            String phone = p.getOrDefault("dealerPhone", "");
            String code = p.getOrDefault("code", "");
            if (code.isEmpty() || !code.equals(st.codes.get(phone))) {
                request.respondResult(1, "验证码错误", null);
                return;
            }
            st.codes.remove(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            st.sessions.put(token, new Session(phone));
            JSONObject data = new JSONObject(true);
            data.put("token", token);
            data.put("phone", phone);
            request.respondResult(0, "ok", data);
        });
        server.route(BASE + "client/dealer/ownerList", signedIn(st, request -> {
            JSONObject data = new JSONObject(true);
            data.put("list", dealersOf(op, st.session(request).phone));
            request.respondResult(0, "ok", data);
        }));
        server.route(BASE + "client/dealer/selectDealer", signedIn(st, request -> {
            Session session = st.session(request);
            String dealerId = request.params().getOrDefault("dealer_id", "");
            for (Object d : dealersOf(op, session.phone)) {
                JSONObject dealer = (JSONObject) d;
                if (dealerId.equals(dealer.getString("dealer_id"))) {
                    session.dealer = dealer;
                    request.respondResult(0, "ok", dealer);
                    return;
                }
            }
            request.respondResult(1, "门店不存在", null);
        }));
        server.route(BASE + "client/user/getPushSwitchAndTime", signedIn(st, request ->
                request.respondResult(0, "ok", st.settingsOf(op, st.session(request)))));
        server.route(BASE + "client/user/setPushVoiceTime", signedIn(st, request -> {
            Map<String, String> p = request.params();
            JSONObject all = st.settingsOf(op, st.session(request));
            JSONObject setting = all.getJSONObject(p.getOrDefault("type", ""));
            String begin = p.getOrDefault("range_begin", "");
            String end = p.getOrDefault("range_end", "");
            if (setting == null) {
                request.respondResult(1, "未知的提醒类型", null);
            } else if (!HOUR.matcher(begin).matches() || !HOUR.matcher(end).matches()
                    || Integer.parseInt(begin) >= Integer.parseInt(end)) {
                request.respondResult(1, "时间段错误", null);
            } else {
                setting.put("is_switch", "1".equals(p.get("is_switch")) ? 1 : 0);
                setting.put("range_begin", begin);
                setting.put("range_end", end);
                request.respondResult(0, "ok", setting);
            }
        }));
        server.route(BASE + "client/order/downloadContract", signedIn(st, request -> {
            JSONObject body = JSON.parseObject(request.bodyText());
            String to = body == null ? null : body.getString("to");
            if (to == null || !EMAIL.matcher(to).matches() || body.getString("contractUrl") == null) {
                request.respondResult(1, "邮箱或合同错误", null);
                return;
            }
            outbox.add(new Mail(to, body.getString("contractName"), body.getString("contractUrl")));
            request.respondResult(0, "ok", body);
        }));
        server.route(BASE + "gray/checkNewGrayRule", signedIn(st, request -> {
            Map<String, String> p = request.params();
            JSONArray natives = op.getJSONObject("grayRules").getJSONArray(p.getOrDefault("rule_id", ""));
            JSONObject data = new JSONObject(true);
            data.put("gray_result", natives != null && natives.contains(p.get("target_value")) ? 100 : 0);
            request.respondResult(0, "ok", data);
        }));
        server.route(BASE + "client/im/getNewChatInfo", signedIn(st, request -> {
            JSONObject buyer = buyer(server, request.params().getOrDefault("client_user_id", ""));
            JSONObject dealer = st.session(request).dealer;
            if (buyer == null || dealer == null) {
                request.respondResult(1, "客户不存在", null);
                return;
            }
            JSONArray members = new JSONArray();
            JSONObject client = clientOf(op.getJSONObject("chat"), dealer, buyer.getString("businessUid"));
            members.add(member(buyer.getString("businessUid"), buyer.getString("name"), 7,
                    buyer.getIntValue("clientAppId"), dealer.getString("dealer_name"), ""));
            members.add(member(dealer.getString("opl_user_id"), dealer.getString("dealer_name"), 13, 2,
                    buyer.getString("name"), client == null ? "" : client.getString("intention")));
            JSONObject data = new JSONObject(true);
            data.put("business_id", dealer.getString("dealer_id") + "-" + buyer.getString("businessUid"));
            data.put("members", members);
            request.respondResult(0, "ok", data);
        }));
        server.route(BASE + "client/im/getNewIntentionParams", signedIn(st, request -> {
            Map<String, String> p = request.params();
            String client = p.getOrDefault("client_user_id", "");
            String clue = p.getOrDefault("clue_id", "");
            if (buyer(server, client) == null || clue.isEmpty()) {
                request.respondResult(1, "客户或车源不存在", null);
                return;
            }
            JSONObject data = new JSONObject(true);
            data.put("sale_id", st.sales.computeIfAbsent(client + "|" + clue, k -> "S" + (9000 + st.sales.size() + 1)));
            request.respondResult(0, "ok", data);
        }));
        // chat screens
        JSONObject chat = op.getJSONObject("chat");
        Map<String, String> lines = new ConcurrentHashMap<>(); // "client|caller" -> the virtual number given
        server.route(BASE + "client/im/getChatConfigByUserId", signedIn(st, request -> {
            String client = request.params().getOrDefault("client_user_id", "");
            JSONObject dealer = st.session(request).dealer;
            if (buyer(server, client) == null || dealer == null) {
                request.respondResult(1, "客户不存在", null);
                return;
            }
            JSONObject record = clientOf(chat, dealer, client);
            JSONObject data = new JSONObject(true);
            data.put("client_exist", record == null ? 0 : 1);
            data.put("able_chat", record == null || !record.containsKey("able_chat") ? 1 : record.getIntValue("able_chat"));
            data.put("client_detail_url", chat.getString("clientDetailUrl").replace("{client}", client));
            data.put("client_phone", client);
            data.put("caller_phone", st.session(request).phone);
            data.put("office_phone", chat.getJSONObject("officePhones").getString(dealer.getString("dealer_id")));
            data.put("price_tool_url", chat.getString("priceToolUrl"));
            request.respondResult(0, "ok", data);
        }));
        server.route(BASE + "client/manage/getDisplayPhone", signedIn(st, request -> {
            Map<String, String> p = request.params();
            String client = p.getOrDefault("clientPhone", "");
            String caller = p.getOrDefault("callerPhone", "").trim();
            JSONArray pool = chat.getJSONArray("virtualPhones");
            if (buyer(server, client) == null || !caller.matches("1\\d{10}")) {
                request.respondResult(1, "号码错误", null);
                return;
            }
            String line = lines.computeIfAbsent(client + "|" + caller,
                    k -> lines.size() < pool.size() ? pool.getString(lines.size()) : null);
            JSONObject data = new JSONObject(true);
            data.put("display_phone", line);
            request.respondResult(line == null ? 1 : 0, line == null ? "没有空闲的虚拟号" : "ok", line == null ? null : data);
        }));
        server.route(BASE + "client/carInfo/list", signedIn(st, request -> {
            Map<String, String> p = request.params();
            JSONObject dealer = st.session(request).dealer;
            JSONArray cars = dealer == null ? null : chat.getJSONObject("cars").getJSONArray(dealer.getString("dealer_id"));
            List<Object> shown = new ArrayList<>();
            for (Object c : cars == null ? new JSONArray() : cars) {
                if (((JSONObject) c).getString("status").equals(p.getOrDefault("car_list_status", "0"))) {
                    shown.add(c);
                }
            }
            int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "10")));
            int from = Math.max(0, Integer.parseInt(p.getOrDefault("page_number", "1")) - 1) * size;
            JSONObject data = new JSONObject(true);
            data.put("total", shown.size());
            data.put("sale_count", shown.size());
            data.put("list", shown.subList(Math.min(from, shown.size()), Math.min(from + size, shown.size())));
            request.respondResult(0, "ok", data);
        }));

        // video call
        JSONObject call = op.getJSONObject("call");
        for (String name : call.getJSONObject("files").keySet()) {
            server.putFile(name, java.util.Base64.getDecoder().decode(call.getJSONObject("files").getString(name)));
        }
        server.route(BASE + "client/im/video/getCallInfo", signedIn(st, request -> {
            // the shop's last incoming call and where it stands (0 ringing, 4 answered, ...); -1: none
            JSONObject dealer = st.session(request).dealer;
            JSONObject last = dealer == null ? null : ImRoutes.im(server).lastCall(dealer.getString("opl_user_id"));
            JSONObject data = new JSONObject(true);
            data.put("call_status", last == null ? -1 : last.getIntValue("status"));
            if (last != null) {
                JSONObject signal = last.getJSONObject("signal");
                // the app's content: the buyer's guid and the car under "extras" (or "data")
                JSONObject content = JSON.parseObject(signal.getString("content"));
                JSONObject car = content == null ? null : content.containsKey("extras") ? content.getJSONObject("extras") : content.getJSONObject("data");
                data.put("room_id", signal.getIntValue("roomId"));
                data.put("user_sig", signal.getString("userSig"));
                data.put("caller_id", last.getString("caller"));
                data.put("guid", content == null ? null : content.getString("guid"));
                data.put("clue_id", car == null ? null : car.containsKey("carSourceId") ? car.getString("carSourceId") : car.getString("clue_id"));
            }
            request.respondResult(0, "ok", data);
        }));
        server.route(BASE + "tool/queryCarInfo", request -> {
            String clueId = request.params().getOrDefault("clueId", "");
            for (Object c : call.getJSONArray("cars")) {
                JSONObject car = (JSONObject) c;
                if (clueId.equals(car.getString("carSourceId"))) {
                    JSONObject info = JSON.parseObject(car.toJSONString());
                    info.put("image_url", server.baseUrl() + FileRoutes.PREFIX + car.getString("image"));
                    JSONObject data = new JSONObject(true);
                    data.put("carInfo", info);
                    request.respondResult(0, "ok", data);
                    return;
                }
            }
            request.respondResult(1, "车源不存在", null);
        });
        server.route(BASE + "client/im/video/getBuyerName", signedIn(st, request -> {
            JSONObject buyer = buyer(server, request.params().getOrDefault("buyer_id", ""));
            if (buyer == null) {
                request.respondResult(1, "客户不存在", null);
                return;
            }
            JSONObject data = new JSONObject(true);
            data.put("buyer_name", buyer.getString("name"));
            request.respondResult(0, "ok", data);
        }));
    }

    private static LocalServer.Handler signedIn(State st, LocalServer.Handler handler) {
        return request -> {
            if (st.session(request) == null) {
                request.respondResult(LOGIN_INVALID, "登录已失效，请重新登录", null);
                return;
            }
            handler.handle(request);
        };
    }

    private static JSONArray dealersOf(JSONObject op, String phone) {
        for (Object a : op.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) a;
            if (phone.equals(account.getString("phone"))) {
                return account.getJSONArray("dealers");
            }
        }
        return new JSONArray();
    }

    /** The IM user of a buyer's business uid (domain 7), or null. */
    private static JSONObject buyer(LocalServer server, String businessUid) {
        for (Object u : server.data().getJSONObject("im").getJSONArray("users")) {
            JSONObject user = (JSONObject) u;
            if (user.getIntValue("domain") == 7 && businessUid.equals(user.getString("businessUid"))) {
                return user;
            }
        }
        return null;
    }

    /** The shop's record of the buyer (its intention label), or null when the buyer is no client of the shop. */
    private static JSONObject clientOf(JSONObject chat, JSONObject dealer, String businessUid) {
        JSONObject clients = chat.getJSONObject("clients").getJSONObject(dealer.getString("dealer_id"));
        return clients == null ? null : clients.getJSONObject(businessUid);
    }

    private static JSONObject member(String businessUid, String name, int domain, int clientAppId, String groupName,
                                     String groupLabel) {
        JSONObject m = new JSONObject(true);
        m.put("business_uid", businessUid);
        m.put("business_user_name", name);
        m.put("client_app_id", clientAppId);
        m.put("group_label", groupLabel);
        m.put("group_name", groupName);
        m.put("group_icon", "");
        m.put("domain", domain);
        return m;
    }

}
