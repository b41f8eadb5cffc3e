package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the local stand-in server: the upload service of tech.cylavik.component.uploadimage
 * (UploadImageController). POST /upload/image, multipart/form-data with the part "file" (and "is_private"):
 * stores the bytes (served at /files/&lt;key&gt;, a private one under private/) and answers
 * {code:0, message, data:{url, key}}.
 */
final class UploadRoutes implements LocalServer.Routes {

    static final String PATH = "/upload/image";

    private final AtomicLong nextId = new AtomicLong(1);

    @Override
    public void register(LocalServer server) {
        server.route(PATH, request -> {
            if (!"POST".equals(request.method)) {
                request.respondResult(405, "POST only", null);
                return;
            }
            Map<String, Part> parts = parseMultipart(request.header("Content-Type"), request.body);
            Part file = parts.get("file");
            if (file == null || file.bytes.length == 0) {
                request.respondResult(400, "no file", null);
                return;
            }
            Part isPrivate = parts.get("is_private");
            String name = file.filename == null ? "file" : file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String key = ("true".equals(isPrivate == null ? null : isPrivate.text()) ? "private/" : "")
                    + nextId.getAndIncrement() + "_" + name;
            JSONObject data = new JSONObject(true);
            data.put("url", server.putFile(key, file.bytes));
            data.put("key", key);
            request.respondResult(0, "success", data);
        });
    }

    /** One part of a multipart body. */
    static final class Part {
        String filename;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by their names; empty when it is not one. */
    static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break; // the closing delimiter
            }
            headersStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            Part part = new Part();
            part.bytes = Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
            part.filename = headerParam(headers, "filename");
            String name = headerParam(headers, "name");
            if (name != null) {
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String field : line.split(";")) {
                String f = field.trim();
                if (f.startsWith(param + "=")) {
                    return f.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
