package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Part of the local stand-in server: stored files. GET /files/&lt;name&gt; serves what is stored under that
 * name: seeded from seed.json "files" (text, or "base64:..."), or put there by another area's upload.
 */
final class FileRoutes implements LocalServer.Routes {

    static final String PREFIX = "/files/";

    @Override
    public void register(LocalServer server) {
        JSONObject seeded = server.data().getJSONObject("files");
        if (seeded != null) {
            for (String name : seeded.keySet()) {
                String value = seeded.getString(name);
                server.putFile(name, value.startsWith("base64:")
                        ? Base64.getDecoder().decode(value.substring(7))
                        : value.getBytes(StandardCharsets.UTF_8));
            }
        }
        server.route(PREFIX, request -> {
            byte[] bytes = server.file(request.path.substring(PREFIX.length()));
            if (bytes == null) {
                request.respond(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                request.respond(200, "application/octet-stream", bytes);
            }
        });
    }
}
