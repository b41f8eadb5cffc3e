package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylavik.im.wrapper.service.LongLinkFrame;
import com.cylavik.im.wrapper.util.CmdIdUtils;
import com.cylavik.im.wrapper.util.MsgSecretUtils;
import com.cylavik.pigeon.protocol.protobuf.Ack;
import com.cylavik.pigeon.protocol.protobuf.C2CCall;
import com.cylavik.pigeon.protocol.protobuf.C2CPush;
import com.cylavik.pigeon.protocol.protobuf.C2CSend;
import com.cylavik.pigeon.protocol.protobuf.C2GCall;
import com.cylavik.pigeon.protocol.protobuf.C2GPush;
import com.cylavik.pigeon.protocol.protobuf.C2GSend;
import com.cylavik.pigeon.protocol.protobuf.ChatSync;
import com.cylavik.pigeon.protocol.protobuf.ChatSyncPush;
import com.cylavik.pigeon.protocol.protobuf.CtrlPush;
import com.cylavik.pigeon.protocol.protobuf.Kickout;
import com.cylavik.pigeon.protocol.protobuf.MsgRecall;
import com.cylavik.pigeon.protocol.protobuf.PullHistory;
import com.cylavik.pigeon.protocol.protobuf.PullOfflineMsg;
import com.cylavik.pigeon.protocol.protobuf.ReceiptRead;
import com.cylavik.pigeon.protocol.protobuf.TypingSend;
import com.google.protobuf.MessageLite;
import com.pelridex.im.gate.protocol.protobuf.Auth;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the local stand-in server: the IM long-link server, on its own loopback port (ImRoutes publishes it).
 * It speaks the app's frame format (com.cylavik.im.wrapper.service.LongLinkFrame) with the app's protobuf
 * messages, in memory, seeded from seed.json "im" (tokenKey, users, groups with members).
 * <ul>
 * <li>1001 auth: the token must be the one the REST register call issued for the uid (HMAC of the uid under
 * tokenKey), else code 2010003. A second session of a uid kicks the first out (push 1003, then closed).</li>
 * <li>1006/1008 send one-to-one/group (bodies AES-encrypted under the session's auth secret when the cmd carries
 * the encryption bit): stored, pushed (1007/1009) to the online receivers, held for the others; answered with
 * msgid, timestamp, serverSeq. Pushes 1007/1009/1036 stay held until acknowledged (same cmd, PushAck).</li>
 * <li>1010 pull offline: the held messages (serverSeq above lastCallback, of the given chats if any) by chat,
 * then no longer held. 1011 pull history: the newest count messages of a conversation below offset, oldest
 * first.</li>
 * <li>1017 chat sync: one push 1018 per chat of the user. 1019 recall: the sender's own message only, push 1020.
 * 1025 read receipt: marks the peer's messages read, push 1026. 1027 group read receipt: a group message
 * reads as read once every other member has read it. 1030 typing: push 1031. 1032/2001 calls: stored, push
 * 1033/2002.</li>
 * <li>From HTTP (ImRoutes): kick a session out, add/remove a group member (control push 1036, types 29/30).
 * From LiveRoutes: live rooms' chat groups, their members, and their control messages (push 1036).</li>
 * </ul>
 */
public final class ImServer {

    static final int AUTH_FAILED = 2010003;
    private static final Set<Integer> ACKED = new HashSet<>(Arrays.asList(1007, 1009, 1036));

    /** A stored message; chatType 1 one-to-one (to: the peer uid), 2 group (to: the group id). */
    private static final class Msg {
        long msgid;
        int cmd;
        int chatType;
        String from;
        String fromName;
        String to;
        int type;
        String content;
        long time;
        long recalledId;
        boolean recalled;
        boolean read;
        final Set<String> readers = new HashSet<>();
    }

    /**
     * A group: its name, members and version (one more on every change), who made and owns it, and for a business
     * group chat (ImRoutes' getChat) its business (scene, type, id), how each domain sees it and each member's
     * business identity (domain, businessUid, clientAppId, name).
     */
    private static final class Group {
        final String name;
        final Set<String> members = new LinkedHashSet<>();
        long version = 1;
        String icon = "";
        String creator = "";
        String owner = "";
        String businessSceneId = "";
        String businessType = "";
        String businessId = "";
        JSONArray domainData = new JSONArray();
        final Map<String, JSONObject> memberInfo = new LinkedHashMap<>();

        Group(String name) {
            this.name = name;
        }
    }

    /** A user's business identity: its domain, its id there, and the client it uses. */
    private static final class BusinessUser {
        final int domain;
        final String businessUid;
        final int clientAppId;

        BusinessUser(int domain, String businessUid, int clientAppId) {
            this.domain = domain;
            this.businessUid = businessUid;
            this.clientAppId = clientAppId;
        }
    }

    private final ServerSocket serverSocket;
    private final String tokenKey;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** Users by "domain:businessUid", and each user's business identity. */
    private final Map<String, String> businessUids = new ConcurrentHashMap<>();
    private final Map<String, BusinessUser> businessUsers = new ConcurrentHashMap<>();
    private final AtomicLong newUids = new AtomicLong(900000);
    private final AtomicLong newGroups = new AtomicLong(600000);
    private final Map<Long, Group> groups = new ConcurrentHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Set<Long>> held = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Set<Session> connections = ConcurrentHashMap.newKeySet();
    private final AtomicLong ids = new AtomicLong();

    ImServer(JSONObject seed) throws IOException {
        tokenKey = seed.getString("tokenKey");
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.size(); i++) {
            JSONObject user = seedUsers.getJSONObject(i);
            users.put(user.getString("uid"), user.getString("name"));
            if (user.containsKey("domain")) {
                businessUser(user.getString("uid"), new BusinessUser(user.getIntValue("domain"),
                        user.getString("businessUid"), user.getIntValue("clientAppId")));
            }
        }
        JSONArray seedGroups = seed.getJSONArray("groups");
        for (int i = 0; i < seedGroups.size(); i++) {
            JSONObject g = seedGroups.getJSONObject(i);
            Group group = new Group(g.getString("name"));
            group.members.addAll(g.getJSONArray("members").toJavaList(String.class));
            group.owner = g.getString("owner");
            group.creator = group.owner;
            groups.put(g.getLong("groupId"), group);
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stubserver-im");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Session session : connections) {
            session.close();
        }
    }

    /** The token the REST register call issues for a uid, and the one auth checks. */
    String register(String uid, String name) {
        if (name != null && !name.isEmpty()) {
            users.put(uid, name);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(uid.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the uid has an authenticated session. */
    public boolean isOnline(String uid) {
        return sessions.containsKey(uid);
    }

    /** The msgids held for the uid (not yet acknowledged or pulled). */
    public Set<Long> held(String uid) {
        return new HashSet<>(heldFor(uid));
    }

    /**
     * The uid's latest incoming call (the last call signal of type 0 to it) and where it stands: {caller, signal
     * (the call's JSON content), status (the type of the last signal of its room between the two, keep-alives
     * aside; 0 while nothing followed)}; null for none.
     */
    public synchronized JSONObject lastCall(String uid) {
        Msg call = null;
        for (Msg msg : messages) {
            if (msg.cmd == 1033 && msg.type == 0 && msg.to.equals(uid)) {
                call = msg;
            }
        }
        Integer room = call == null ? null : roomOf(call);
        if (room == null) {
            return null;
        }
        int status = 0;
        for (Msg msg : messages) {
            boolean between = msg.from.equals(call.from) && msg.to.equals(uid) || msg.from.equals(uid) && msg.to.equals(call.from);
            if (msg.cmd == 1033 && msg.msgid > call.msgid && msg.type != 6 && between && room.equals(roomOf(msg))) {
                status = msg.type;
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("caller", call.from);
        answer.put("signal", com.alibaba.fastjson.JSON.parseObject(call.content));
        answer.put("status", status);
        return answer;
    }

    private static Integer roomOf(Msg msg) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(msg.content).getInteger("roomId");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Pushes a kick-out (1003) to the uid's session and closes it; false when it has none. */
    synchronized boolean kickout(String uid, int reason, String message) {
        Session session = sessions.remove(uid);
        if (session == null) {
            return false;
        }
        session.send(1003, 0, Kickout.KickoutRequest.newBuilder().setReason(reason).setMessage(message).build());
        session.close();
        return true;
    }

    /** Adds or removes a member and tells the group (control push 1036: type 29 added, 30 removed). */
    synchronized boolean changeMember(long groupId, String uid, boolean add) {
        Group group = groups.get(groupId);
        if (group == null || (add ? !group.members.add(uid) : !group.members.contains(uid))) {
            return false;
        }
        JSONObject content = new JSONObject(true);
        content.put("uid", uid);
        content.put("name", users.getOrDefault(uid, uid));
        Msg msg = store(1036, 2, "0", String.valueOf(groupId), add ? 29 : 30, content.toJSONString());
        deliver(msg, new ArrayList<>(group.members));
        if (!add) {
            group.members.remove(uid);
            group.memberInfo.remove(uid);
        }
        group.version++;
        return true;
    }

    /**
     * A group made for another area (LiveRoutes: a live room's or scene's chat group): its id (0: a new one), name,
     * owner and members (the owner among them). Answers its id.
     */
    synchronized long addGroup(long groupId, String name, String owner, Collection<String> members) {
        long id = groupId > 0 ? groupId : newGroups.incrementAndGet();
        Group group = new Group(name);
        group.owner = owner;
        group.creator = owner;
        group.members.add(owner);
        group.members.addAll(members);
        groups.put(id, group);
        return id;
    }

    /** A user joins or leaves a group without a control message; false when nothing changed. */
    synchronized boolean setMember(long groupId, String uid, boolean member) {
        Group group = groups.get(groupId);
        if (group == null || !(member ? group.members.add(uid) : group.members.remove(uid))) {
            return false;
        }
        group.version++;
        return true;
    }

    /** Sends a control message (push 1036: its type and content) from the uid to every member of the group. */
    synchronized boolean groupCtrl(long groupId, String from, int type, String content) {
        Group group = groups.get(groupId);
        if (group == null) {
            return false;
        }
        Msg msg = store(1036, 2, from, String.valueOf(groupId), type, content);
        deliver(msg, new ArrayList<>(group.members));
        return true;
    }

    /** Whether the uid is a member of the group. */
    boolean isMember(long groupId, String uid) {
        return memberOf(uid, String.valueOf(groupId)) != null;
    }

    /** The user's name, or "". */
    String userName(String uid) {
        return users.getOrDefault(uid, "");
    }

    /** Whether the token is the one issued to the uid. */
    boolean isToken(String uid, String token) {
        return uid != null && !uid.isEmpty() && register(uid, null).equals(token);
    }

    /**
     * A group's info as the group info API answers it (PullUserGroupBean); its members only when the caller's
     * version is not the current one (version 0 asks for all). Null for no such group.
     */
    synchronized JSONObject groupInfo(long groupId, long knownVersion) {
        Group group = groups.get(groupId);
        if (group == null) {
            return null;
        }
        JSONObject info = new JSONObject(true);
        info.put("groupId", String.valueOf(groupId));
        info.put("groupName", group.name);
        info.put("groupIcon", group.icon);
        info.put("createUser", group.creator);
        info.put("groupOwner", group.owner);
        info.put("groupVersion", String.valueOf(group.version));
        info.put("isDeleted", "false");
        info.put("imGroupDomainDataList", group.domainData);
        JSONObject business = new JSONObject(true);
        business.put("groupId", String.valueOf(groupId));
        business.put("businessSceneId", group.businessSceneId);
        business.put("businessType", group.businessType);
        business.put("businessId", group.businessId);
        info.put("csBusinessGroup", business);
        if (knownVersion != group.version) {
            JSONArray members = new JSONArray();
            for (String uid : group.members) {
                JSONObject member = new JSONObject(true);
                JSONObject known = group.memberInfo.get(uid);
                BusinessUser user = businessUsers.get(uid);
                member.put("uid", uid);
                member.put("businessUid", user == null ? uid : user.businessUid);
                member.put("domain", user == null ? 0 : user.domain);
                member.put("clientAppId", user == null ? 0 : user.clientAppId);
                member.put("businessUserName", users.getOrDefault(uid, ""));
                member.put("groupName", known == null ? group.name : known.getString("groupName"));
                members.add(member);
            }
            info.put("businessUserInfos", members);
        }
        return info;
    }

    /**
     * The business group chat of a business (scene, type and id), made when new: each member (domain,
     * businessUid) is the user known by that identity, else a new user; the group is named as the creator's
     * domain sees it. Answers the group's id; 0 without members.
     */
    synchronized long businessChat(JSONObject chat) {
        String sceneId = chat.getString("businessSceneId");
        String type = chat.getString("businessType");
        String businessId = chat.getString("businessId");
        for (Map.Entry<Long, Group> existing : groups.entrySet()) {
            Group group = existing.getValue();
            if (group.businessId.equals(businessId) && group.businessSceneId.equals(sceneId)
                    && group.businessType.equals(type)) {
                return existing.getKey();
            }
        }
        JSONArray members = chat.getJSONArray("businessUserInfos");
        if (members == null || members.isEmpty()) {
            return 0;
        }
        JSONArray domainData = new JSONArray();
        String name = "";
        int creatorDomain = chat.getIntValue("createUserDomain");
        JSONArray asked = chat.getJSONArray("imGroupDomainDataList");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject domain = asked.getJSONObject(i);
            JSONObject data = new JSONObject(true);
            data.put("domain", Integer.parseInt(domain.getString("domain")));
            data.put("groupName", domain.getString("groupName"));
            data.put("groupIcon", domain.getString("groupIcon"));
            data.put("groupUserIcon", domain.getString("groupUserIcon"));
            data.put("groupLabel", domain.getString("groupLabel"));
            data.put("businessData", domain.getString("business_data"));
            domainData.add(data);
            if (data.getIntValue("domain") == creatorDomain || name.isEmpty()) {
                name = data.getString("groupName");
            }
        }
        Group group = new Group(name.isEmpty() ? chat.getString("groupLabel") : name);
        group.creator = chat.getString("createUser");
        group.owner = chat.getString("groupOwner");
        group.businessSceneId = sceneId;
        group.businessType = type;
        group.businessId = businessId;
        group.domainData = domainData;
        for (int i = 0; i < members.size(); i++) {
            JSONObject member = members.getJSONObject(i);
            int domain = Integer.parseInt(member.getString("domain"));
            String businessUid = member.getString("businessUid");
            String uid = businessUids.get(domain + ":" + businessUid);
            if (uid == null) {
                uid = users.containsKey(businessUid) ? businessUid : String.valueOf(newUids.incrementAndGet());
                businessUser(uid, new BusinessUser(domain, businessUid, member.getIntValue("clientAppId")));
            }
            if (member.getString("businessUserName") != null) {
                users.putIfAbsent(uid, member.getString("businessUserName"));
            }
            group.members.add(uid);
            group.memberInfo.put(uid, member);
        }
        long groupId = newGroups.incrementAndGet();
        groups.put(groupId, group);
        return groupId;
    }

    private void businessUser(String uid, BusinessUser user) {
        businessUsers.put(uid, user);
        businessUids.put(user.domain + ":" + user.businessUid, uid);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Session session = new Session(socket);
                connections.add(session);
                Thread reader = new Thread(session, "stubserver-im-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private synchronized void handle(Session session, LongLinkFrame frame) throws IOException {
        int cmd = frame.cmdId;
        byte[] body = frame.body;
        if (CmdIdUtils.getInstance().checkEncrypt(cmd)) {
            cmd = CmdIdUtils.getInstance().getCmdId(cmd);
            try {
                body = MsgSecretUtils.getInstance().aesDecryptBytes(body, session.secret);
            } catch (GeneralSecurityException e) {
                throw new IOException("cmd " + cmd + ": cannot decrypt", e);
            }
        }
        if (cmd == 1001) {
            auth(session, frame.seq, Auth.AuthRequest.parseFrom(body));
            return;
        }
        if (session.uid == null) {
            throw new IOException("cmd " + cmd + " before auth");
        }
        switch (cmd) {
            case 1006:
                c2cSend(session, frame.seq, C2CSend.C2CSendRequest.parseFrom(body));
                break;
            case 1008:
                c2gSend(session, frame.seq, C2GSend.C2GSendRequest.parseFrom(body));
                break;
            case 1007:
            case 1009:
            case 1036:
                heldFor(session.uid).remove(Ack.PushAck.parseFrom(body).getMsgid());
                break;
            case 1010:
                pullOffline(session, frame.seq, PullOfflineMsg.PullOfflineMsgRequest.parseFrom(body));
                break;
            case 1011:
                pullHistory(session, frame.seq, PullHistory.PullHistoryRequest.parseFrom(body));
                break;
            case 1017:
                chatSync(session, frame.seq, ChatSync.ChatSyncRequest.parseFrom(body));
                break;
            case 1019:
                recall(session, frame.seq, MsgRecall.MsgRecallRequest.parseFrom(body));
                break;
            case 1025:
                c2cReceipt(session, frame.seq, ReceiptRead.C2CReceiptReadRequest.parseFrom(body));
                break;
            case 1027:
                c2gReceipt(session, frame.seq, ReceiptRead.C2GReceiptReadRequest.parseFrom(body));
                break;
            case 1030:
                TypingSend.TypingSendRequest typing = TypingSend.TypingSendRequest.parseFrom(body);
                push(typing.getTo(), 1031, typing.toBuilder().setFrom(session.uid).build());
                break;
            case 1032:
                c2cCall(session, frame.seq, C2CCall.C2CCallRequest.parseFrom(body));
                break;
            case 2001:
                c2gCall(session, frame.seq, C2GCall.C2GCallRequest.parseFrom(body));
                break;
            default:
                // 1003, 1018, 1031: acknowledgements that change nothing
                break;
        }
    }

    private void auth(Session session, int seq, Auth.AuthRequest request) {
        String uid = request.getUid();
        Auth.AuthResponse.Builder response = Auth.AuthResponse.newBuilder().setTimestamp(System.currentTimeMillis());
        if (uid.isEmpty() || !register(uid, null).equals(request.getToken())) {
            session.send(1001, seq, response.setCode(AUTH_FAILED).setMsg("token refused").build());
            return;
        }
        Session previous = sessions.get(uid);
        if (previous != null && previous != session) {
            kickout(uid, 1, "signed in on another device");
        }
        session.uid = uid;
        session.secret = request.getSecret().getBytes(StandardCharsets.UTF_8);
        sessions.put(uid, session);
        session.send(1001, seq, response.setCode(0).setMsg("ok").setSessionId(UUID.randomUUID().toString()).build());
    }

    private void c2cSend(Session session, int seq, C2CSend.C2CSendRequest request) {
        if (request.getTo().isEmpty()) {
            session.send(1006, seq, answer(1, "no receiver"));
            return;
        }
        Msg msg = store(1007, 1, session.uid, request.getTo(), request.getType(), request.getExtra());
        deliver(msg, List.of(request.getTo()));
        session.send(1006, seq, stored(msg));
    }

    private void c2gSend(Session session, int seq, C2GSend.C2GSendRequest request) {
        Group group = memberOf(session.uid, request.getTo());
        if (group == null) {
            session.send(1008, seq, answer(2, "not a member of group " + request.getTo()));
            return;
        }
        Msg msg = store(1009, 2, session.uid, request.getTo(), request.getType(), request.getExtra());
        deliver(msg, others(group, session.uid));
        session.send(1008, seq, stored(msg));
    }

    private void c2cCall(Session session, int seq, C2CCall.C2CCallRequest request) {
        Msg msg = store(1033, 1, session.uid, request.getTo(), request.getType(), request.getContent());
        deliver(msg, List.of(request.getTo()));
        session.send(1032, seq, stored(msg));
    }

    private void c2gCall(Session session, int seq, C2GCall.C2GCallRequest request) {
        Group group = memberOf(session.uid, String.valueOf(request.getGroup()));
        if (group == null) {
            session.send(2001, seq, answer(2, "not a member of group " + request.getGroup()));
            return;
        }
        Msg msg = store(2002, 2, session.uid, String.valueOf(request.getGroup()), request.getType(), request.getContent());
        deliver(msg, others(group, session.uid));
        session.send(2001, seq, stored(msg));
    }

    private void recall(Session session, int seq, MsgRecall.MsgRecallRequest request) {
        Msg original = find(request.getMsgid());
        if (original == null || !original.from.equals(session.uid) || original.recalled) {
            session.send(1019, seq, answer(3, "no message " + request.getMsgid() + " of yours to recall"));
            return;
        }
        original.recalled = true;
        Msg msg = store(1020, original.chatType, session.uid, original.to, original.type, "");
        msg.recalledId = original.msgid;
        deliver(msg, original.chatType == 2 ? others(groups.get(Long.parseLong(original.to)), session.uid)
                : List.of(original.to));
        session.send(1019, seq, stored(msg));
    }

    private void c2cReceipt(Session session, int seq, ReceiptRead.C2CReceiptReadRequest request) {
        for (long msgid : request.getMsgidsList()) {
            Msg msg = find(msgid);
            if (msg != null && msg.chatType == 1 && msg.from.equals(request.getTo()) && msg.to.equals(session.uid)) {
                msg.read = true;
            }
        }
        push(request.getTo(), 1026, request.toBuilder().setFrom(session.uid).build());
        session.send(1025, seq, answer(0, "ok"));
    }

    private void c2gReceipt(Session session, int seq, ReceiptRead.C2GReceiptReadRequest request) {
        Group group = memberOf(session.uid, String.valueOf(request.getGroup()));
        for (long msgid : request.getMsgidsList()) {
            Msg msg = find(msgid);
            if (group != null && msg != null && msg.chatType == 2 && msg.to.equals(String.valueOf(request.getGroup()))) {
                msg.readers.add(session.uid);
                msg.read = msg.readers.containsAll(others(group, msg.from));
            }
        }
        session.send(1027, seq, group == null ? answer(2, "not a member of group " + request.getGroup()) : answer(0, "ok"));
    }

    private void chatSync(Session session, int seq, ChatSync.ChatSyncRequest request) {
        session.send(1017, seq, answer(0, "ok"));
        Map<Long, Msg> lastByChat = new LinkedHashMap<>();
        for (Msg msg : messages) {
            if (involves(msg, session.uid)) {
                lastByChat.put(chatId(msg, session.uid), msg);
            }
        }
        for (Map.Entry<Long, Msg> chat : lastByChat.entrySet()) {
            session.send(1018, 0, ChatSyncPush.ChatSyncPushRequest.newBuilder().setMsgid(chat.getValue().msgid)
                    .setChatType(chat.getValue().chatType == 2 ? 1 : 0).setChatId(String.valueOf(chat.getKey()))
                    .setCtrlType(request.getCmd()).build());
        }
    }

    private void pullOffline(Session session, int seq, PullOfflineMsg.PullOfflineMsgRequest request) {
        Set<Long> chats = new HashSet<>();
        for (PullOfflineMsg.Chat chat : request.getChatsList()) {
            chats.add(chat.getChatId());
        }
        Set<Long> held = heldFor(session.uid);
        Map<Long, PullOfflineMsg.ChatMessage.Builder> byChat = new LinkedHashMap<>();
        for (Msg msg : messages) {
            long chatId = chatId(msg, session.uid);
            if (!held.contains(msg.msgid) || msg.msgid <= request.getLastCallback()
                    || (!chats.isEmpty() && !chats.contains(chatId))) {
                continue;
            }
            held.remove(msg.msgid);
            byChat.computeIfAbsent(chatId, id -> PullOfflineMsg.ChatMessage.newBuilder().setChatId(id))
                    .addMsgs(PullOfflineMsg.OfflineMsg.newBuilder().setChatType(msg.chatType).setMsgid(msg.msgid)
                            .setContentType(msg.type).setSendTime(msg.time).setContent(msg.content).setCmdid(msg.cmd)
                            .setFromUid(msg.from).setFromName(msg.fromName).setServerSeq(msg.msgid));
        }
        PullOfflineMsg.PullOfflineMsgResponse.Builder response = PullOfflineMsg.PullOfflineMsgResponse.newBuilder();
        for (PullOfflineMsg.ChatMessage.Builder chat : byChat.values()) {
            response.addMsgs(chat);
        }
        session.send(1010, seq, response.build());
    }

    private void pullHistory(Session session, int seq, PullHistory.PullHistoryRequest request) {
        List<Msg> page = new ArrayList<>();
        for (Msg msg : messages) {
            if (!msg.recalled && involves(msg, session.uid) && msg.chatType == request.getChatType()
                    && chatId(msg, session.uid) == request.getChatId()
                    && (request.getOffset() <= 0 || msg.msgid < request.getOffset())) {
                page.add(msg);
            }
        }
        // the newest count, oldest first: the client takes the first msgid as the next page's offset
        PullHistory.PullHistoryResponse.Builder response = PullHistory.PullHistoryResponse.newBuilder();
        for (Msg msg : page.subList(Math.max(page.size() - Math.max(request.getCount(), 0), 0), page.size())) {
            response.addMsg(PullHistory.PullHistoryMsg.newBuilder().setMsgid(msg.msgid).setSendTime(msg.time)
                    .setType(msg.type).setContent(msg.content).setCmdid(msg.cmd).setFrom(msg.from)
                    .setFromName(msg.fromName).setChatId(request.getChatId()).setChatType(msg.chatType).setTo(msg.to)
                    .setServerSeq(msg.msgid).setReceiptStatus(msg.read ? 1 : 0));
        }
        session.send(1011, seq, response.build());
    }

    private Msg store(int cmd, int chatType, String from, String to, int type, String content) {
        Msg msg = new Msg();
        msg.msgid = ids.incrementAndGet();
        msg.cmd = cmd;
        msg.chatType = chatType;
        msg.from = from;
        msg.fromName = users.getOrDefault(from, "");
        msg.to = to;
        msg.type = type;
        msg.content = content;
        msg.time = System.currentTimeMillis();
        messages.add(msg);
        return msg;
    }

    /** Pushes the message to each online receiver; holds it for the others, and until acknowledged if acked. */
    private void deliver(Msg msg, List<String> receivers) {
        MessageLite body = pushBody(msg);
        for (String uid : receivers) {
            if (!push(uid, msg.cmd, body) || ACKED.contains(msg.cmd)) {
                heldFor(uid).add(msg.msgid);
            }
        }
    }

    private MessageLite pushBody(Msg msg) {
        switch (msg.cmd) {
            case 1007:
                return C2CPush.C2CPushRequest.newBuilder().setFrom(msg.from).setTo(msg.to).setMsgid(msg.msgid)
                        .setType(msg.type).setTimestamp(msg.time).setContent(msg.content).setFromName(msg.fromName)
                        .setServerSeq(msg.msgid).build();
            case 1009:
                return C2GPush.C2GPushRequest.newBuilder().setGroup(Long.parseLong(msg.to)).setMsgid(msg.msgid)
                        .setType(msg.type).setTimestamp(msg.time).setContent(msg.content).setFrom(msg.from)
                        .setFromName(msg.fromName).setServerSeq(msg.msgid).build();
            case 1036:
                return CtrlPush.CtrlPushRequest.newBuilder().setContent(msg.content).setFrom(msg.from)
                        .setMsgid(msg.msgid).setType(msg.type).setGroup(Long.parseLong(msg.to))
                        .setGroupname(groups.get(Long.parseLong(msg.to)).name).setChatType(2)
                        .setChatId(Long.parseLong(msg.to)).setChangeContent(msg.content).setTimestamp(msg.time)
                        .setServerSeq(msg.msgid).build();
            case 1020:
                return MsgRecall.MsgRecallRequest.newBuilder().setFrom(msg.from).setTo(msg.to)
                        .setMsgid(msg.recalledId).setChatType(msg.chatType).setDataTime(msg.time).build();
            case 1033:
                return C2CCall.C2CCallRequest.newBuilder().setFrom(msg.from).setTo(msg.to).setType(msg.type)
                        .setContent(msg.content).setMsgid(msg.msgid).setTimestamp(msg.time).build();
            default: // 2002
                return C2GCall.C2GCallRequest.newBuilder().setFrom(msg.from).setGroup(Long.parseLong(msg.to))
                        .setType(msg.type).setContent(msg.content).setMsgid(msg.msgid).setTimestamp(msg.time).build();
        }
    }

    /** Pushes to the uid's session; false when it has none (or the write failed). */
    private boolean push(String uid, int cmd, MessageLite body) {
        Session session = sessions.get(uid);
        return session != null && session.send(cmd, 0, body);
    }

    private Set<Long> heldFor(String uid) {
        return held.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    private Msg find(long msgid) {
        for (Msg msg : messages) {
            if (msg.msgid == msgid) {
                return msg;
            }
        }
        return null;
    }

    private Group memberOf(String uid, String groupId) {
        try {
            Group group = groups.get(Long.parseLong(groupId));
            return group != null && group.members.contains(uid) ? group : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<String> others(Group group, String uid) {
        List<String> others = new ArrayList<>(group.members);
        others.remove(uid);
        return others;
    }

    private boolean involves(Msg msg, String uid) {
        return msg.chatType == 2 ? memberOf(uid, msg.to) != null : msg.from.equals(uid) || msg.to.equals(uid);
    }

    /** The conversation id of the message as the uid sees it: the group, or the other party. */
    private static long chatId(Msg msg, String uid) {
        return Long.parseLong(msg.chatType == 2 || msg.from.equals(uid) ? msg.to : msg.from);
    }

    private static Ack.SendAck answer(int code, String text) {
        return Ack.SendAck.newBuilder().setCode(code).setMsg(text).build();
    }

    private static Ack.SendAck stored(Msg msg) {
        return Ack.SendAck.newBuilder().setCode(0).setMsg("ok").setMsgid(msg.msgid).setTimestamp(msg.time)
                .setServerSeq(msg.msgid).build();
    }

    /** One connection: frames in on its own thread, frames out under its lock. */
    private final class Session implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        volatile String uid;
        byte[] secret = new byte[0];

        Session(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    handle(this, LongLinkFrame.read(in));
                }
            } catch (IOException | RuntimeException e) {
                // the client left, or sent what this server does not take
            } finally {
                close();
            }
        }

        synchronized boolean send(int cmd, int seq, MessageLite body) {
            try {
                new LongLinkFrame(cmd, seq, body.toByteArray()).write(out);
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            connections.remove(this);
            if (uid != null) {
                sessions.remove(uid, this);
            }
        }
    }
}
