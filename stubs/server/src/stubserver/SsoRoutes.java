package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the local stand-in server: the staff sign-in service (SSO) of the IM login module
 * (com.cylavik.im.login, ILoginDataService), a plain stand-in. Seed data, seed.json "sso"."users": username,
 * password, phone, captcha (the checks the user needs: 0 none, 100001 image captcha, 100002 image captcha and
 * SMS code) and the user info a sign-in returns. Answers are the raw bodies the login module reads.
 * <ul>
 * <li>GET /account/getCaptchaId?username&amp;deviceId: a new image captcha (4 digits) {data: {captchId, state}},
 * state being what the user needs (100001 for an unknown user).</li>
 * <li>POST /account/needcaptcha (captchaId, username, deviceId): {state}.</li>
 * <li>POST /account/captchaBase64 (captchaId): {data: the captcha's PNG in Base64}.</li>
 * <li>POST /account/sendLoginCode (captchaId, username, password, loginvcode): checks the image captcha and the
 * password, then "sends" a 6-digit code by SMS to the user's phone (kept under data "sso"."sms", valid 5
 * minutes).</li>
 * <li>POST /sso/valid (captchaId, username, password, loginvcode, phoneCode, loginType, deviceId, ..., expires,
 * nonce, signature): checks the password, the image captcha and the SMS code as the user needs them and that
 * the request has not expired; answers {status, token, userInfo}.</li>
 * </ul>
 * Refusals: 40002 image captcha wrong (the captcha then shows new digits), 40003 user name or password wrong,
 * 40004 SMS code wrong, 40005 request expired, 40101 captcha unknown.
 */
public final class SsoRoutes implements LocalServer.Routes {

    private static final long CODE_LIFETIME = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** 3x5 pixel digits 0-9 for the captcha image, row by row. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    @Override
    public void register(LocalServer server) {
        JSONObject sso = sso(server);
        for (String key : new String[]{"captchas", "codes", "devices"}) {
            if (sso.getJSONObject(key) == null) {
                sso.put(key, new JSONObject());
            }
        }
        if (sso.getJSONArray("sms") == null) {
            sso.put("sms", new JSONArray());
        }
        server.route("/account/getCaptchaId", request -> {
            Map<String, String> p = request.params();
            String id = UUID.randomUUID().toString();
            JSONObject captcha = new JSONObject(true);
            captcha.put("text", digits(4));
            captcha.put("username", p.get("username"));
            synchronized (sso) {
                sso.getJSONObject("captchas").put(id, captcha);
            }
            JSONObject data = new JSONObject(true);
            data.put("captchId", id);
            data.put("state", level(sso, p.get("username")));
            answer(request, 0, "ok", "data", data);
        });
        server.route("/account/needcaptcha", request -> {
            Map<String, String> p = request.params();
            if (captcha(sso, p.get("captchaId")) == null) {
                answer(request, 40101, "验证码已失效，请刷新", null, null);
            } else {
                answer(request, 0, "ok", "state", level(sso, p.get("username")));
            }
        });
        server.route("/account/captchaBase64", request -> {
            JSONObject captcha = captcha(sso, request.params().get("captchaId"));
            if (captcha == null) {
                answer(request, 40101, "验证码已失效，请刷新", null, null);
            } else {
                answer(request, 0, "ok", "data", Base64.getEncoder().encodeToString(png(captcha.getString("text"))));
            }
        });
        server.route("/account/sendLoginCode", request -> sendLoginCode(sso, request));
        server.route("/sso/valid", request -> valid(sso, request));
    }

    /** The digits a captcha's image shows (what the user reads off it; for tests). */
    public static String captchaText(LocalServer server, String captchaId) {
        JSONObject captcha = captcha(sso(server), captchaId);
        return captcha == null ? null : captcha.getString("text");
    }

    /** The text of the last SMS sent to a phone, or null (what the phone receives; for tests). */
    public static String lastSms(LocalServer server, String phone) {
        JSONArray sms = sso(server).getJSONArray("sms");
        synchronized (sms) {
            for (int i = sms.size() - 1; i >= 0; i--) {
                if (phone.equals(sms.getJSONObject(i).getString("phone"))) {
                    return sms.getJSONObject(i).getString("text");
                }
            }
        }
        return null;
    }

    private static void sendLoginCode(JSONObject sso, LocalServer.Request request) throws IOException {
        Map<String, String> p = request.params();
        JSONObject user = user(sso, p.get("username"));
        String refused = checkCaptcha(sso, p.get("captchaId"), p.get("loginvcode"));
        if (refused == null && (user == null || !user.getString("password").equals(p.get("password")))) {
            answer(request, 40003, "用户名或密码错误", null, null);
            return;
        }
        if (refused != null) {
            answer(request, 40002, refused, null, null);
            return;
        }
        String code = digits(6);
        JSONObject sent = new JSONObject(true);
        sent.put("code", code);
        sent.put("expires", System.currentTimeMillis() + CODE_LIFETIME);
        JSONObject sms = new JSONObject(true);
        sms.put("phone", user.getString("phone"));
        sms.put("text", "【员工登录】验证码 " + code + "，5分钟内有效");
        synchronized (sso) {
            sso.getJSONObject("codes").put(user.getString("username"), sent);
            sso.getJSONArray("sms").add(sms);
        }
        answer(request, 0, "验证码已发送", null, null);
    }

    private static void valid(JSONObject sso, LocalServer.Request request) throws IOException {
        Map<String, String> p = request.params();
        JSONObject user = user(sso, p.get("username"));
        if (user == null || !user.getString("password").equals(p.get("password"))) {
            answer(request, 40003, "用户名或密码错误", null, null);
            return;
        }
        int level = user.getIntValue("captcha");
        String captchaRefused = level >= 100001 ? checkCaptcha(sso, p.get("captchaId"), p.get("loginvcode")) : null;
        if (captchaRefused != null) {
            answer(request, 40002, captchaRefused, null, null);
            return;
        }
        JSONObject codes = sso.getJSONObject("codes");
        if (level == 100002) {
            JSONObject sent;
            synchronized (sso) {
                sent = codes.getJSONObject(user.getString("username"));
            }
            if (sent == null || !sent.getString("code").equals(p.get("phoneCode"))
                    || System.currentTimeMillis() > sent.getLongValue("expires")) {
                answer(request, 40004, "短信验证码错误", null, null);
                return;
            }
        }
        if (System.currentTimeMillis() / 1000 > parseLong(p.get("expires"))) {
            answer(request, 40005, "请求已过期", null, null);
            return;
        }
        boolean sameDevice;
        synchronized (sso) {
            codes.remove(user.getString("username"));
            sso.getJSONObject("captchas").remove(p.get("captchaId"));
            JSONObject devices = sso.getJSONObject("devices");
            sameDevice = String.valueOf(p.get("deviceId")).equals(devices.getString(user.getString("username")));
            devices.put(user.getString("username"), p.get("deviceId"));
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"fullname", "email", "user_id", "is_ehr", "person_type", "extra_user_info"}) {
            info.put(key, user.getString(key));
        }
        info.put("is_same_device", sameDevice);
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("status", true);
        answer.put("token", UUID.randomUUID().toString().replace("-", ""));
        answer.put("userInfo", info);
        request.respondJson(answer);
    }

    /** Null when the typed text matches the captcha; else why not (a wrong guess gets new digits). */
    private static String checkCaptcha(JSONObject sso, String captchaId, String typed) {
        JSONObject captcha = captcha(sso, captchaId);
        if (captcha == null) {
            return "验证码已失效，请刷新";
        }
        synchronized (sso) {
            if (captcha.getString("text").equals(typed)) {
                return null;
            }
            captcha.put("text", digits(4));
        }
        return "图片验证码错误";
    }

    private static int level(JSONObject sso, String username) {
        JSONObject user = user(sso, username);
        return user == null ? 100001 : user.getIntValue("captcha");
    }

    private static JSONObject user(JSONObject sso, String username) {
        JSONArray users = sso.getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            if (users.getJSONObject(i).getString("username").equals(username)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject captcha(JSONObject sso, String captchaId) {
        synchronized (sso) {
            return captchaId == null ? null : sso.getJSONObject("captchas").getJSONObject(captchaId);
        }
    }

    private static JSONObject sso(LocalServer server) {
        JSONObject sso = server.data().getJSONObject("sso");
        if (sso == null) {
            sso = new JSONObject(true);
            server.data().put("sso", sso);
        }
        return sso;
    }

    /** The raw body {code, message[, key: value]}. */
    private static void answer(LocalServer.Request request, int code, String message, String key, Object value)
            throws IOException {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        if (key != null) {
            answer.put(key, value);
        }
        request.respondJson(answer);
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(RANDOM.nextInt(10));
        }
        return text.toString();
    }

    /** A grey-scale PNG of the digits, drawn 6x from the 3x5 pixel font. */
    private static byte[] png(String text) throws IOException {
        int scale = 6;
        int width = (text.length() * 4 + 1) * scale;
        int height = 7 * scale;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                out.write(0);
                for (int x = 0; x < width; x++) {
                    int cx = x / scale;
                    int cy = y / scale - 1;
                    int digit = cx / 4;
                    int col = cx % 4 - 1;
                    boolean ink = cy >= 0 && cy < 5 && col >= 0 && digit < text.length()
                            && DIGITS[text.charAt(digit) - '0'].charAt(cy * 3 + col) == '1';
                    out.write(ink ? 0x20 : 0xF0);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 0)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes("US-ASCII"));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
