/*
 * Part of the stand-in for the app's API server (and for the email-check and messaging-platform
 * endpoints) used by the tests; it keeps its state in memory. Content reads stubs/server/content.json
 * once, replaces id references by the objects they name, and answers look-ups. Keys starting with
 * '_' are the stand-in's own and are stripped from every answer.
 */
package apistub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the content file into memory once and replaces every id listed in REFS with the object it
 * names. Each object is resolved once and cached in byKind, so an article named by two challenges
 * is the same JSONObject in both. The class has no method that changes content after construction,
 * and its look-ups (all, get, need) all read that cache.
 */
final class Content {
    /** kind, field, kind referred to: which fields hold ids of other content. */
    private static final String[][] REFS = {
        {"actions", "issue", "issues"}, {"actions", "partners", "partners"},
        {"campaigns", "actions", "actions"}, {"campaigns", "issues", "issues"},
        {"articles", "issue", "issues"},
        {"rewards", "points_category", "points_categories"}, {"rewards", "partners", "partners"},
        {"rewards", "actions", "actions"}, {"rewards", "minimal_loyalty_tier", "loyalty_tiers"},
        {"events", "event_category", "points_categories"}, {"events", "points_category", "points_categories"},
        {"events", "partners", "partners"}, {"events", "issues", "issues"}, {"events", "rewards", "rewards"},
        {"challenges", "issue", "issues"}, {"challenges", "partners", "partners"}, {"challenges", "content", "articles"},
        {"challenges", "rewards", "rewards"}, {"challenges", "points_categories", "points_categories"},
    };
    private static final String[] KINDS = {"issues", "partners", "contacts", "points_categories", "loyalty_tiers",
        "message_types", "actions", "campaigns", "articles", "reward_categories", "rewards", "events", "challenges"};

    final JSONObject raw;
    final JSONObject settings;
    private final Map<String, Map<Integer, JSONObject>> byKind = new LinkedHashMap<>();
    private final Set<String> resolving = new HashSet<>();

    private Content(JSONObject raw) throws JSONException {
        this.raw = raw;
        this.settings = raw.optJSONObject("settings") != null ? raw.optJSONObject("settings") : new JSONObject();
        for (String kind : KINDS) {
            Map<Integer, JSONObject> map = new LinkedHashMap<>();
            byKind.put(kind, map);
            JSONArray list = raw.optJSONArray(kind);
            // Every id is registered with a null value first, so resolve can tell an id that is
            // missing from the file (an error) from one that is simply not resolved yet.
            for (int i = 0; list != null && i < list.length(); i++) map.put(list.getJSONObject(i).getInt("id"), null);
        }
        for (String kind : KINDS) for (Integer id : byKind.get(kind).keySet()) resolve(kind, id);
    }

    /** The file named by -Dapistub.content, else stubs/server/content.json in or above the working directory. */
    static Content load(File file) throws IOException {
        if (file == null && System.getProperty("apistub.content") != null) file = new File(System.getProperty("apistub.content"));
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/content.json");
            if (f.isFile()) file = f;
        }
        String text;
        if (file != null) {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else {
            InputStream in = Content.class.getResourceAsStream("/content.json");
            if (in == null) throw new IOException("content.json not found (set -Dapistub.content)");
            try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                text = s.hasNext() ? s.next() : "";
            }
        }
        try {
            return new Content(new JSONObject(text));
        } catch (JSONException e) {
            throw new IOException("content.json: " + e.getMessage(), e);
        }
    }

    private JSONObject resolve(String kind, int id) throws JSONException {
        Map<Integer, JSONObject> map = byKind.get(kind);
        if (!map.containsKey(id)) throw new JSONException("content.json: no " + kind + " with id " + id);
        if (map.get(id) != null) return map.get(id);
        if (!resolving.add(kind + id)) throw new JSONException("content.json: reference loop at " + kind + " " + id);
        JSONObject obj = null;
        JSONArray list = raw.getJSONArray(kind);
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getInt("id") == id) obj = copy(list.getJSONObject(i));
        for (String[] ref : REFS) {
            if (!ref[0].equals(kind) || obj == null || !obj.has(ref[1]) || obj.isNull(ref[1])) continue;
            Object v = obj.get(ref[1]);
            if (v instanceof JSONArray) {
                JSONArray out = new JSONArray();
                for (int i = 0; i < ((JSONArray) v).length(); i++) out.put(resolve(ref[2], ((JSONArray) v).getInt(i)));
                obj.put(ref[1], out);
            } else if (v instanceof Number) {
                obj.put(ref[1], resolve(ref[2], ((Number) v).intValue()));
            }
        }
        resolving.remove(kind + id);
        map.put(id, obj);
        return obj;
    }

    List<JSONObject> all(String kind) {
        return new ArrayList<>(byKind.get(kind).values());
    }

    JSONObject get(String kind, int id) {
        Map<Integer, JSONObject> map = byKind.get(kind);
        return map == null ? null : map.get(id);
    }

    /** The object, or a 404 answer. */
    JSONObject need(String kind, int id) {
        JSONObject o = get(kind, id);
        if (o == null) throw Resp.fail(404, "detail", "Not found.");
        return o;
    }

    int setting(String name, int def) {
        return settings.optInt(name, def);
    }

    /** Whether the object is open now: released, not expired, not switched off with "_active": false. */
    static boolean live(JSONObject o, Instant now) {
        Instant release = time(o.optString("release_date", null));
        // expiry_date wins only when the key is present; otherwise expiration_date is read. A date
        // that fails to parse counts as absent, so it leaves the object open rather than closed.
        Instant expiry = time(o.has("expiry_date") ? o.optString("expiry_date", null) : o.optString("expiration_date", null));
        return o.optBoolean("_active", true) && (release == null || !release.isAfter(now)) && (expiry == null || expiry.isAfter(now));
    }

    static Instant time(String iso) {
        if (iso == null || iso.isEmpty() || iso.equals("null")) return null;
        try {
            return Instant.parse(iso);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Text of a key, null when it is missing or JSON null (org.json's optString would give "null"). */
    static String str(JSONObject o, String key) {
        return o == null || !o.has(key) || o.isNull(key) ? null : o.opt(key).toString();
    }

    static List<Integer> ids(JSONArray list) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            Object v = list.opt(i);
            out.add(v instanceof JSONObject ? ((JSONObject) v).optInt("id") : list.optInt(i));
        }
        return out;
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A deep copy without the stand-in's own '_' keys, ready to send. */
    static Object out(Object v) {
        try {
            if (v instanceof JSONObject) {
                JSONObject src = (JSONObject) v, dst = new JSONObject();
                for (Iterator<String> it = src.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (!k.startsWith("_")) dst.put(k, out(src.get(k)));
                }
                return dst;
            }
            if (v instanceof JSONArray) {
                JSONArray src = (JSONArray) v, dst = new JSONArray();
                for (int i = 0; i < src.length(); i++) dst.put(out(src.get(i)));
                return dst;
            }
            return v;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
