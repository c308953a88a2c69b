/*
 * Part of the stand-in for the app's API server (and for the email-check and messaging-platform
 * endpoints) used by the tests; it keeps its state in memory. Req wraps one HTTP request: path,
 * query parameters, headers, JSON/form body and multipart/form-data parts.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class Req {
    final HttpExchange ex;
    final String method;
    final String path; // without a trailing slash
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final byte[] body;
    String[] groups = new String[0];
    Account user;
    private JSONObject json;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getRawPath();
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        this.path = decode(p.replace("+", "%2B")); // '+' is literal in a path
        parseForm(ex.getRequestURI().getRawQuery(), query);
        this.body = readAll(ex.getRequestBody());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(text(), query);
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty body is an empty object, a malformed one answers 400. */
    JSONObject json() {
        if (json == null) {
            String t = text().trim();
            try {
                json = t.isEmpty() || !t.startsWith("{") ? new JSONObject() : new JSONObject(t);
            } catch (JSONException e) {
                throw Resp.fail(400, "detail", "JSON parse error: " + e.getMessage());
            }
        }
        return json;
    }

    /** First of several keys present in the body (snake_case or camelCase), as text. */
    String field(String... names) {
        JSONObject j = json();
        for (String n : names) if (j.has(n) && !j.isNull(n)) return j.opt(n).toString();
        return null;
    }

    String q(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** All values of a parameter, repeated or comma-separated. */
    List<String> qList(String name) {
        List<String> out = new ArrayList<>();
        List<String> v = query.get(name);
        if (v != null) for (String s : v) for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    List<Integer> qInts(String name) {
        List<Integer> out = new ArrayList<>();
        for (String s : qList(name)) out.add(toInt(name, s));
        return out;
    }

    int qInt(String name, int def) {
        String v = q(name);
        return v == null || v.isEmpty() ? def : toInt(name, v);
    }

    boolean qTrue(String name) {
        return "true".equalsIgnoreCase(q(name)) || "1".equals(q(name));
    }

    int g(int i) {
        return Integer.parseInt(groups[i]);
    }

    /** This request's URL with another offset, for the next/previous links of a page. */
    String pageUrl(int offset) {
        StringBuilder sb = new StringBuilder("http://").append(header("Host")).append(ex.getRequestURI().getRawPath()).append('?');
        try {
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (e.getKey().equals("offset")) continue;
                for (String v : e.getValue()) sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.append("offset=").append(offset).toString();
    }

    static final class Part {
        String name;
        String filename;
        String type;
        byte[] data;
    }

    /** Parts of a multipart/form-data body, in order. */
    List<Part> multipart() {
        String type = header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (type == null || !type.startsWith("multipart/form-data") || b < 0) throw Resp.fail(400, "detail", "Expected multipart/form-data.");
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] open = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, open, 0);
        if (pos < 0) throw Resp.fail(400, "detail", "Multipart boundary not found.");
        pos += open.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headStart = pos + 2; // skip CRLF after the boundary
            int headEnd = indexOf(body, crlf2, headStart);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) throw Resp.fail(400, "detail", "Malformed multipart body.");
            Part part = new Part();
            for (String line : new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-type")) part.type = value;
                if (key.equals("content-disposition")) {
                    for (String item : value.split(";")) {
                        String[] kv = item.trim().split("=", 2);
                        if (kv.length < 2) continue;
                        String v = kv[1].trim().replaceAll("^\"|\"$", "");
                        if (kv[0].trim().equals("name")) part.name = v;
                        if (kv[0].trim().equals("filename")) part.filename = v;
                    }
                }
            }
            part.data = Arrays.copyOfRange(body, headEnd + 4, end);
            parts.add(part);
            pos = end + next.length;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static int toInt(String name, String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Resp.fail(400, name, "A valid integer is required.");
        }
    }

    private static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String k = decode(kv[0]);
            String v = kv.length > 1 ? decode(kv[1]) : "";
            List<String> list = into.get(k);
            if (list == null) into.put(k, list = new ArrayList<>());
            list.add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
