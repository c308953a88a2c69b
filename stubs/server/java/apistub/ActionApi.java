/*
 * Part of the stand-in for the app's API server (and for the email-check and messaging-platform
 * endpoints) used by the tests; it keeps its state in memory. ActionApi: actions, recommended
 * actions, campaigns, completing an action (with each action type's rule), calls, contacts and
 * the signed file upload (sign-s3 plus the upload target /s3/ on this same server).
 */
package apistub;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActionApi {
    static void register(ApiServer s) {
        s.route("GET", "/v1/actions", false, r -> {
            List<Integer> ids = r.qInts("id");
            String category = r.q("points_category_id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : s.content.all("actions")) {
                if (!ids.isEmpty() && !ids.contains(a.getInt("id"))) continue;
                if (r.qTrue("active") && !Content.live(a, s.now())) continue;
                if (r.qTrue("mobile") && !a.optBoolean("_mobile", true)) continue;
                if (category != null && pointsCategory(s, a) != Integer.parseInt(category)) continue;
                out.add(decorate(s, a));
            }
            return s.page(r, out);
        });
        s.route("GET", "/v1/me/recommendations/actions", true, r -> s.page(r, recommended(s, r, r.user)));
        s.route("GET", "/v1/campaigns", false, r -> s.page(r, campaigns(s, r.qInts("id"), null)));
        s.route("GET", "/v1/me/recommendations/campaigns", true, r -> s.page(r, campaigns(s, new ArrayList<Integer>(), r.user)));
        s.route("POST", "/v1/actions/(\\d+)/complete", true, r -> complete(s, r, s.content.need("actions", r.g(1))));
        s.route("POST", "/v1/actions/calls/(\\d+)/start_call", true, r -> startCall(s, r, s.content.need("actions", r.g(1))));
        s.route("GET", "/v1/actions/calls/(\\d+)/completed", true, r -> callStatus(s, r, s.content.need("actions", r.g(1))));
        s.route("GET", "/v1/actions/(\\d+)/contacts", true, r -> {
            List<JSONObject> found = contacts(s, s.content.need("actions", r.g(1)), r.user);
            if (found.isEmpty()) throw Resp.fail(404, "detail", "No contacts serve your address.");
            return new JSONObject().put("results", ApiServer.array(found));
        });
        s.route("GET", "/v1/sign-s3", true, r -> sign(s, r));
        s.route("POST", "/s3", false, r -> upload(s, r));
        s.route("GET", "/s3/(.+)", false, r -> {
            // Serves every uploaded key without looking at the acl it was signed with. S3 answers
            // an unsigned GET only for objects whose ACL or bucket policy allows public reads.
            byte[] data = s.uploads.get(r.groups[1]);
            if (data == null) throw Resp.fail(404, "detail", "NoSuchKey");
            return Resp.bytes(data, s.uploadTypes.get(r.groups[1]));
        });
    }

    static int pointsCategory(ApiServer s, JSONObject action) {
        return action.optInt("_points_category", s.content.setting("general_points_category", 0));
    }

    /** The action as sent, with the number of completions on this server added to its count. */
    static JSONObject decorate(ApiServer s, JSONObject a) throws JSONException {
        JSONObject out = Content.copy(a);
        out.put("times_completed", a.optInt("times_completed") + s.timesCompleted.getOrDefault(a.getInt("id"), 0));
        return out;
    }

    /** Live actions filtered by type and issue; actions of issues the user follows come first, then by weight. */
    private static List<JSONObject> recommended(ApiServer s, Req r, Account user) throws JSONException {
        List<String> types = r.qList("type");
        List<Integer> issues = r.qInts("issue");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.content.all("actions")) {
            if (!Content.live(a, s.now()) || !types.isEmpty() && !types.contains(a.optString("type"))) continue;
            JSONObject issue = a.optJSONObject("issue");
            if (!issues.isEmpty() && (issue == null || !issues.contains(issue.getInt("id")))) continue;
            out.add(decorate(s, a));
        }
        out.sort(Comparator.comparing((JSONObject a) -> a.optJSONObject("issue") == null || !user.issues.contains(a.optJSONObject("issue").optInt("id")))
            .thenComparing(a -> -a.optInt("weight", 10)));
        return out;
    }

    /** Campaigns by id; for a user, only those with an action they have not completed yet. */
    private static List<JSONObject> campaigns(ApiServer s, List<Integer> ids, Account user) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.content.all("campaigns")) {
            if (!ids.isEmpty() && !ids.contains(c.getInt("id"))) continue;
            JSONObject copy = Content.copy(c);
            JSONArray actions = new JSONArray();
            boolean open = false;
            for (int i = 0; i < c.getJSONArray("actions").length(); i++) {
                JSONObject a = c.getJSONArray("actions").getJSONObject(i);
                actions.put(decorate(s, a));
                open |= user == null || !user.completed.containsKey(a.getInt("id"));
            }
            copy.put("actions", actions);
            if (open) out.add(copy);
        }
        return out;
    }

    private static Object complete(ApiServer s, Req r, JSONObject a) throws JSONException {
        Account u = r.user;
        int id = a.getInt("id");
        JSONObject body = r.json();
        if (u.completed.containsKey(id)) return Resp.none(304);
        Instant now = s.now();
        if (!Content.live(a, now)) throw Resp.fail(400, "detail", "This action is no longer available.");
        if (!available(a, now)) throw Resp.fail(400, "detail", "This action is not available right now.");
        String type = a.optString("type");
        JSONArray confirm = s.content.settings.optJSONArray("email_confirmation_required_for");
        if (confirm != null && confirm.toString().contains("\"" + type + "\"") && !u.emailConfirmed) {
            return Resp.json(202, new JSONObject().put("detail", "Please confirm your email address first."));
        }
        int points = a.optInt("points");
        JSONObject data = new JSONObject();
        switch (type) {
            case "email":
                if (body.optBoolean("use_template")) {
                    if (a.has("points_with_template")) points = a.optInt("points_with_template");
                } else if (blank(Content.str(body, "body"))) {
                    throw Resp.fail(400, "detail", "Write your email or use the template.");
                }
                break;
            case "leave_message":
                if (blank(Content.str(body, "message"))) throw Resp.fail(400, "detail", "Write your message first.");
                data.put("message", Content.str(body, "message").trim());
                if (a.has("message_background_image")) data.put("message_image", a.getString("message_background_image"));
                break;
            case "checkin":
                checkIn(a, body);
                break;
            case "upload_image":
            case "upload_video":
                String url = String.valueOf(Content.str(body, "file_url"));
                String key = url.contains("/s3/") ? url.substring(url.indexOf("/s3/") + 4) : "";
                if (!s.uploads.containsKey(key)) throw Resp.fail(400, "detail", "Upload the file before completing the action.");
                break;
            case "call":
                if (!u.calls.containsKey(id)) throw Resp.fail(400, "detail", "Make the call before completing the action.");
                break;
            default:
                break;
        }
        u.completed.put(id, body);
        u.completedAt.put(id, now);
        s.timesCompleted.put(id, s.timesCompleted.getOrDefault(id, 0) + 1);
        u.addPoints(s.content, pointsCategory(s, a), points);
        if (pointsCategory(s, a) != s.content.setting("general_points_category", 0)) u.available += points;
        u.totalEarned += points;
        data.put("points_earned", points);
        return Resp.json(201, new JSONObject().put("data", data));
    }

    /** availability_hours (both given) and weekdays_only, as the app's Action.isAvailable reads them. */
    private static boolean available(JSONObject a, Instant now) {
        DayOfWeek day = now.atZone(ZoneOffset.UTC).getDayOfWeek();
        if (a.optBoolean("weekdays_only") && (day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY)) return false;
        JSONObject hours = a.optJSONObject("availability_hours");
        Instant open = hours == null ? null : Content.time(hours.optString("open", null));
        Instant close = hours == null ? null : Content.time(hours.optString("close", null));
        return open == null || close == null || now.isAfter(open) && now.isBefore(close);
    }

    private static void checkIn(JSONObject a, JSONObject body) throws JSONException {
        double lat, lon;
        try {
            lat = Double.parseDouble(String.valueOf(Content.str(body, "latitude")));
            lon = Double.parseDouble(String.valueOf(Content.str(body, "longitude")));
        } catch (NumberFormatException e) {
            throw Resp.fail(400, "detail", "Your location is required to check in.");
        }
        JSONArray places = a.optJSONArray("checkin_locations");
        double radius = a.optDouble("_radius_meters", 200);
        for (int i = 0; places != null && i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (p.has("latitude") && p.has("longitude") && distance(lat, lon, p.getDouble("latitude"), p.getDouble("longitude")) <= radius) return;
        }
        throw Resp.fail(400, "detail", "You are not at a check-in location.");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The action's contacts that serve the user's postal code or address ("_areas" prefixes; none: everyone). */
    private static List<JSONObject> contacts(ApiServer s, JSONObject a, Account u) {
        String where = (u.profile.optString("postal_code", "") + " " + u.profile.optString("address", "")).trim().toUpperCase(Locale.ROOT);
        List<JSONObject> out = new ArrayList<>();
        if (where.isEmpty()) return out;
        for (int id : Content.ids(a.optJSONArray("_contacts"))) {
            JSONObject c = s.content.get("contacts", id);
            JSONArray areas = c == null ? null : c.optJSONArray("_areas");
            boolean serves = areas == null;
            for (int i = 0; areas != null && i < areas.length(); i++) {
                String area = areas.optString(i).toUpperCase(Locale.ROOT);
                serves |= where.startsWith(area) || where.contains(" " + area);
            }
            if (c != null && serves) out.add(c);
        }
        return out;
    }

    private static Object startCall(ApiServer s, Req r, JSONObject a) throws JSONException {
        if (!"call".equals(a.optString("type"))) throw Resp.fail(400, "detail", "This action is not a call.");
        if (r.user.profile.optString("phone_number", "").trim().isEmpty()) throw Resp.fail(400, "detail", "Add your phone number first.");
        String contact = r.q("contact_id");
        if (a.has("target")) {
            boolean known = false;
            for (JSONObject c : contacts(s, a, r.user)) known |= String.valueOf(c.optInt("id")).equals(contact);
            if (!known) throw Resp.fail(400, "detail", "Choose who to call.");
        }
        r.user.calls.put(a.getInt("id"), new JSONObject().put("contact_id", contact == null ? JSONObject.NULL : contact)
            .put("started", s.now().toString()).put("phone_number", r.user.profile.optString("phone_number")));
        return Resp.json(201, new JSONObject().put("detail", "Calling " + r.user.profile.optString("phone_number") + "."));
    }

    /** 200 once a started call was connected by a key press and lasted the action's "_min_call_seconds"; else the CallStatusError body. */
    private static Object callStatus(ApiServer s, Req r, JSONObject a) throws JSONException {
        JSONObject call = r.user.calls.get(a.getInt("id"));
        boolean started = call != null;
        boolean longEnough = started && !Instant.parse(call.getString("started")).plusSeconds(a.optInt("_min_call_seconds")).isAfter(s.now());
        boolean keyPressed = started && call.optBoolean("key_pressed", true);
        JSONObject status = new JSONObject().put("key_input_recieved", keyPressed).put("time_minimum_reached", longEnough);
        if (!keyPressed || !longEnough) throw Resp.fail(400, status);
        return status;
    }

    /** Fields for an S3-style form upload to /s3/ on this server, signed with the server's secret. */
    private static Object sign(ApiServer s, Req r) throws Exception {
        String fileType = r.q("file_type"), name = r.q("file_name"), format = r.q("file_format");
        if (!"image".equals(fileType) && !"video".equals(fileType)) throw Resp.fail(400, "file_type", "Must be image or video.");
        if (name == null || name.trim().isEmpty() || !name.matches("[A-Za-z0-9._-]+")) throw Resp.fail(400, "file_name", "A plain file name is required.");
        if (format == null || !format.matches("[A-Za-z0-9]+")) throw Resp.fail(400, "file_format", "A file format such as png or mp4 is required.");
        JSONObject cfg = s.content.settings.optJSONObject("s3") == null ? new JSONObject() : s.content.settings.optJSONObject("s3");
        String key = cfg.optString("key_prefix", "uploads/") + fileType + "/" + r.user.id + "/" + name + "." + format.toLowerCase(Locale.ROOT);
        String contentType = fileType + "/" + format.toLowerCase(Locale.ROOT);
        JSONObject policy = new JSONObject()
            .put("expiration", s.now().plusSeconds(cfg.optInt("expires_seconds", 3600)).toString())
            .put("conditions", new JSONArray().put(new JSONObject().put("bucket", cfg.optString("bucket")))
                .put(new JSONObject().put("key", key)).put(new JSONObject().put("acl", cfg.optString("acl")))
                .put(new JSONObject().put("Content-Type", contentType))
                .put(new JSONArray().put("content-length-range").put(0).put(cfg.optInt("max_bytes", Integer.MAX_VALUE))));
        String policy64 = Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JSONObject fields = new JSONObject().put("acl", cfg.optString("acl")).put("Content-Type", contentType).put("key", key)
            .put("AWSAccessKeyId", cfg.optString("access_key_id")).put("x-amz-security-token", s.hex(16))
            .put("policy", policy64).put("signature", hmac(s, policy64));
        s.signedUploads.put(key, fields);
        return new JSONObject().put("url", "http://" + r.header("Host") + "/s3/").put("fields", fields);
    }

    /** A form upload: the key must have been signed here, the policy and signature must match, the file comes last. */
    private static Object upload(ApiServer s, Req r) throws Exception {
        String key = null, policy = null, signature = null, type = null;
        Req.Part file = null;
        // Takes the parts in any order, so fields sent after the file still count. S3 ignores form
        // fields that follow the file field.
        for (Req.Part p : r.multipart()) {
            String value = new String(p.data, StandardCharsets.UTF_8);
            if ("key".equals(p.name)) key = value;
            else if ("policy".equals(p.name)) policy = value;
            else if ("signature".equals(p.name)) signature = value;
            else if ("Content-Type".equals(p.name)) type = value;
            else if ("file".equals(p.name) || p.filename != null) file = p;
        }
        if (key == null || file == null) throw Resp.fail(400, "detail", "InvalidArgument: key and file are required.");
        JSONObject signed = s.signedUploads.get(key);
        // The AWSAccessKeyId and x-amz-security-token fields are never read, so any values pass.
        // S3 finds the signing secret through the access key and checks the session token.
        if (signed == null || !signed.getString("policy").equals(policy) || !hmac(s, policy).equals(signature)) {
            throw Resp.fail(403, "detail", "AccessDenied: the policy or signature does not match.");
        }
        String policyJson = new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8);
        if (Instant.parse(new JSONObject(policyJson).getString("expiration")).isBefore(s.now())) throw Resp.fail(403, "detail", "AccessDenied: the policy has expired.");
        JSONArray conditions = new JSONObject(policyJson).getJSONArray("conditions");
        for (int i = 0; i < conditions.length(); i++) {
            JSONArray range = conditions.optJSONArray(i);
            // Only the upper bound of content-length-range is enforced. S3 also rejects a file
            // smaller than the lower bound. S3 also checks the form's acl and Content-Type against
            // the policy's conditions, and they are not compared here, so a Content-Type other
            // than the signed one is stored as sent.
            if (range != null && file.data.length > range.getInt(2)) throw Resp.fail(400, "detail", "EntityTooLarge: the file is larger than the policy allows.");
        }
        s.uploads.put(key, file.data);
        s.uploadTypes.put(key, type != null && !type.isEmpty() ? type : file.type != null ? file.type : "application/octet-stream");
        return Resp.none(204);
    }

    private static String hmac(ApiServer s, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(s.secret, "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8)));
    }
}
