package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

/**
 * Part of the local stand-in server: app upgrade (tech.cylavik.component.upgrade2).
 * Seed data, seed.json "upgrade": "versions" (app_id, version, apk file name, force, text), "apks" (the APK
 * files' bytes, text or "base64:...", stored as files served by /files/) and "gray" (per app id: the gray
 * config, i.e. its version_list with each version's policies).
 * <ul>
 * <li>GET /cylavik/version/check_upgrade?app_id&amp;build_version[&amp;target_version]: the newest version of
 * the app (or the target version) newer than build_version, with its APK's size, MD5 computed from the
 * stored bytes and download URL; forced when any version skipped on the way is forced.</li>
 * <li>GET /v2/cylavik/app_configs/get_config?app_id: the app's gray upgrade config.</li>
 * </ul>
 */
final class UpgradeRoutes implements LocalServer.Routes {

    @Override
    public void register(LocalServer server) {
        JSONObject upgrade = server.data().getJSONObject("upgrade");
        JSONObject seeded = upgrade == null ? null : upgrade.getJSONObject("apks");
        if (seeded != null) {
            for (String name : seeded.keySet()) {
                String value = seeded.getString(name);
                server.putFile(name, value.startsWith("base64:")
                        ? Base64.getDecoder().decode(value.substring(7))
                        : value.getBytes(StandardCharsets.UTF_8));
            }
        }
        server.route("/cylavik/version/check_upgrade", request -> checkUpgrade(server, request));
        server.route("/v2/cylavik/app_configs/get_config", request -> getConfig(server, request));
    }

    private static void checkUpgrade(LocalServer server, LocalServer.Request request) throws IOException {
        Map<String, String> params = request.params();
        String appId = params.get("app_id");
        String current = params.get("build_version");
        String target = params.get("target_version");
        if (appId == null || current == null) {
            request.respondResult(400, "app_id and build_version are required", null);
            return;
        }
        JSONObject chosen = null;
        boolean force = false;
        for (Object o : versions(server)) {
            JSONObject v = (JSONObject) o;
            String version = v.getString("version");
            if (!appId.equals(v.getString("app_id")) || compare(version, current) <= 0) {
                continue;
            }
            if (target != null && !target.isEmpty() && compare(version, target) > 0) {
                continue;
            }
            force |= v.getBooleanValue("force");
            if (chosen == null || compare(version, chosen.getString("version")) > 0) {
                chosen = v;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("is_need_upgrade", chosen != null);
        if (chosen != null) {
            String apk = chosen.getString("apk");
            byte[] bytes = server.file(apk);
            if (bytes == null) {
                request.respondResult(500, "no stored APK " + apk, null);
                return;
            }
            String url = server.baseUrl() + FileRoutes.PREFIX + apk;
            data.put("is_force_update", force);
            data.put("update_version", chosen.getString("version"));
            data.put("update_text", chosen.getString("text"));
            data.put("download_url", url);
            data.put("version_url", url);
            data.put("file_size", bytes.length);
            data.put("md5", md5(bytes));
        }
        request.respondResult(0, "success", data);
    }

    private static void getConfig(LocalServer server, LocalServer.Request request) throws IOException {
        String appId = request.params().get("app_id");
        JSONObject upgrade = server.data().getJSONObject("upgrade");
        JSONObject gray = upgrade == null || upgrade.getJSONObject("gray") == null || appId == null
                ? null : upgrade.getJSONObject("gray").getJSONObject(appId);
        JSONObject data = new JSONObject(true);
        data.put("upgrade", gray);
        request.respondResult(0, "success", data);
    }

    private static JSONArray versions(LocalServer server) {
        JSONObject upgrade = server.data().getJSONObject("upgrade");
        JSONArray versions = upgrade == null ? null : upgrade.getJSONArray("versions");
        return versions == null ? new JSONArray() : versions;
    }

    /** Compares dotted version names number by number; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
