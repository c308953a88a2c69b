/*
 * Part of the stand-in for the app's API server (and for the email-check and messaging-platform
 * endpoints) used by the tests; it keeps its state in memory. RewardApi: reward categories,
 * recommended and featured rewards, rewards by id, entering a reward (points, actions and
 * instant-win rewards), entered rewards and reward redemptions with accept/decline.
 */
package apistub;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RewardApi {
    static void register(ApiServer s) {
        s.route("GET", "/v1/rewards/categories", false, r -> {
            boolean active = r.qTrue("active");
            String entryType = r.q("entry_type");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : s.content.all("reward_categories")) {
                boolean keep = !active && entryType == null;
                for (JSONObject w : s.content.all("rewards")) {
                    if (w.optInt("_category") != c.getInt("id") || active && !Content.live(w, s.now())) continue;
                    keep |= entryType == null || entryType.equals(entryType(w));
                }
                if (keep) out.add(c);
            }
            return s.page(r, out);
        });
        s.route("GET", "/v1/me/recommendations/rewards", true, r -> {
            List<String> categories = r.qList("category");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject w : s.content.all("rewards")) {
                if (!Content.live(w, s.now()) || r.qTrue("is_featured") && !w.optBoolean("_featured")) continue;
                if (!categories.isEmpty() && !inCategories(s, w, categories)) continue;
                out.add(decorate(s, w));
            }
            String lat = r.q("latitude"), lon = r.q("longitude");
            if (lat != null && lon != null) out.sort(Comparator.comparingDouble(w -> distance(w, Double.parseDouble(lat), Double.parseDouble(lon))));
            return s.page(r, out);
        });
        s.route("GET", "/v1/rewards", false, r -> {
            List<Integer> ids = r.qInts("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject w : s.content.all("rewards")) {
                if (!ids.isEmpty() && !ids.contains(w.getInt("id"))) continue;
                if (!r.qTrue("show_all") && !Content.live(w, s.now())) continue;
                out.add(decorate(s, w));
            }
            return ApiServer.array(out);
        });
        s.route("POST", "/v1/rewards/(\\d+)/enter", true, r -> enter(s, r, s.content.need("rewards", r.g(1))));
        s.route("GET", "/v1/me/entered_rewards", true, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : r.user.entries) out.add(entry(s, r.user, e));
            return ApiServer.array(out);
        });
        s.route("GET", "/v1/me/reward_redemptions", true, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : r.user.redemptions) out.add(redemption(s, d));
            return s.page(r, out);
        });
        s.route("GET", "/v1/me/reward_redemptions/(\\d+)", true, r -> redemption(s, own(r)));
        s.route("POST", "/v1/me/reward_redemptions/(\\d+)/accept", true, r -> answerOffer(s, r, own(r), "Tickets Claimed"));
        s.route("POST", "/v1/me/reward_redemptions/(\\d+)/decline", true, r -> answerOffer(s, r, own(r), "Declined"));
    }

    static String entryType(JSONObject w) {
        if (w.has("_entry_type")) return w.optString("_entry_type");
        JSONArray actions = w.optJSONArray("actions");
        return actions != null && actions.length() > 0 ? "actions" : "points";
    }

    static boolean inCategories(ApiServer s, JSONObject w, List<String> categories) {
        JSONObject c = s.content.get("reward_categories", w.optInt("_category"));
        for (String name : categories) {
            if (c != null && (name.equalsIgnoreCase(c.optString("display_title")) || name.equals(String.valueOf(c.optInt("id"))))) return true;
        }
        return false;
    }

    private static double distance(JSONObject w, double lat, double lon) {
        JSONObject l = w.optJSONObject("location");
        if (l == null || !l.has("latitude") || !l.has("longitude")) return Double.MAX_VALUE;
        return ActionApi.distance(lat, lon, l.optDouble("latitude"), l.optDouble("longitude"));
    }

    /** Tickets left and days left, from the entries made on this server. */
    static JSONObject decorate(ApiServer s, JSONObject w) throws JSONException {
        JSONObject out = Content.copy(w);
        int claimed = claimed(s, w.getInt("id"));
        out.put("claimed_so_far", claimed);
        if (w.has("total_available")) out.put("current_available", Math.max(0, w.optInt("total_available") - claimed));
        out.put("has_unclaimed_inventory", !w.has("total_available") || claimed < w.optInt("total_available"));
        Instant end = Content.time(w.optString("expiration_date", null));
        if (end != null) out.put("days_left", Math.max(0, (end.getEpochSecond() - s.now().getEpochSecond()) / 86400));
        return out;
    }

    private static int claimed(ApiServer s, int rewardId) {
        int n = 0;
        for (Account a : s.accounts.values()) for (JSONObject e : a.entries) if (e.optInt("reward") == rewardId) n += e.optInt("count", 1);
        return n;
    }

    private static Object enter(ApiServer s, Req r, JSONObject w) throws JSONException {
        Account u = r.user;
        int id = w.getInt("id");
        Instant now = s.now();
        if (u.blacklisted) throw Resp.fail(403, "detail", "This account cannot enter rewards.");
        JSONObject existing = null;
        for (JSONObject e : u.entries) if (e.optInt("reward") == id) existing = e;
        if (existing != null && !w.optBoolean("allow_multiple_enter")) return Resp.none(304);
        if (!Content.live(w, now)) throw Resp.fail(400, "detail", "This reward is not open for entries.");
        JSONArray confirm = s.content.settings.optJSONArray("email_confirmation_required_for");
        if (confirm != null && confirm.toString().contains("\"reward\"") && !u.emailConfirmed) {
            return Resp.json(202, new JSONObject().put("detail", "Please confirm your email address first."));
        }
        JSONObject minTier = w.optJSONObject("minimal_loyalty_tier");
        JSONObject tier = u.tier(s.content);
        if (minTier != null && (tier == null || tier.optInt("order") < minTier.optInt("order"))) {
            throw Resp.fail(400, "detail", "You need the " + minTier.optString("name") + " loyalty tier to enter this reward.");
        }
        if (w.has("total_available") && claimed(s, id) >= w.optInt("total_available")) throw Resp.fail(400, "detail", "There are no tickets left for this reward.");
        String type = entryType(w);
        if (type.equals("actions")) {
            for (int actionId : Content.ids(w.optJSONArray("actions"))) {
                if (!u.completed.containsKey(actionId)) throw Resp.fail(400, "detail", "Complete all the actions of this reward to enter.");
            }
        }
        int cost = type.equals("points") ? w.optInt("point_cost") : 0;
        JSONObject pc = w.optJSONObject("points_category");
        int category = pc != null ? pc.optInt("id") : s.content.setting("general_points_category", 0);
        if (u.balance(s.content, category) < cost) throw Resp.fail(400, "detail", "You do not have enough points to enter this reward.");
        u.addPoints(s.content, category, -cost);
        if (existing == null) {
            existing = new JSONObject().put("id", s.nextId("entry")).put("reward", id).put("entry_type", type).put("count", 0)
                .put("has_been_notified_of_drawing_outcome", false).put("has_been_refunded", false).put("winner", false)
                .put("status", "Live Reward").put("reward_entry_url", "http://" + r.header("Host") + "/v1/me/entered_rewards/");
            u.entries.add(existing);
        }
        existing.put("count", existing.optInt("count") + 1).put("ledger_entry", s.nextId("ledger"));
        String answer = Content.str(r.json(), "answer");
        if (answer != null) existing.put("_answer", answer);
        if (w.optBoolean("instant_win")) {
            JSONObject d = new JSONObject().put("id", s.nextId("redemption")).put("reward", id).put("win_date", now.toString())
                .put("expiry_date", now.plusSeconds(86400L * w.optInt("_claim_days", s.content.setting("claim_days", 14))).toString())
                .put("status", "Pending Offer")
                .put("offer_code", new JSONObject().put("code", s.hex(4).toUpperCase(Locale.ROOT)).put("is_used", false));
            u.redemptions.add(d);
            existing.put("winner", true).put("status", "Pending Offer").put("_redemption", d.getInt("id"));
        }
        return Resp.json(201, entry(s, u, existing));
    }

    /** The entered reward as sent; a draw whose date has passed is being decided. */
    private static JSONObject entry(ApiServer s, Account u, JSONObject e) throws JSONException {
        JSONObject out = Content.copy(e);
        JSONObject w = s.content.get("rewards", e.optInt("reward"));
        Instant draw = w == null ? null : Content.time(w.optString("drawing_date", null));
        if ("Live Reward".equals(e.optString("status")) && draw != null && !draw.isAfter(s.now())) out.put("status", "Winner Being Decided");
        for (JSONObject d : u.redemptions) {
            if (d.optInt("id") == e.optInt("_redemption", -1)) {
                JSONObject rd = redemption(s, d);
                out.put("reward_redemption", rd).put("status", rd.optString("status"));
            }
        }
        return (JSONObject) Content.out(out);
    }

    /** The redemption as sent; a pending offer past its expiry date has expired. */
    private static JSONObject redemption(ApiServer s, JSONObject d) throws JSONException {
        JSONObject out = Content.copy(d);
        Instant expiry = Content.time(d.optString("expiry_date", null));
        if ("Pending Offer".equals(d.optString("status")) && expiry != null && expiry.isBefore(s.now())) out.put("status", "Expired");
        return out;
    }

    private static JSONObject own(Req r) {
        for (JSONObject d : r.user.redemptions) if (d.optInt("id") == r.g(1)) return d;
        throw Resp.fail(404, "detail", "Not found.");
    }

    private static Object answerOffer(ApiServer s, Req r, JSONObject d, String status) throws JSONException {
        String current = redemption(s, d).optString("status");
        if (current.equals(status)) return Resp.none(304);
        if (!current.equals("Pending Offer")) throw Resp.fail(400, "detail", "This offer is no longer open (" + current + ").");
        d.put("status", status);
        if (status.equals("Tickets Claimed")) d.getJSONObject("offer_code").put("is_used", true);
        return redemption(s, d);
    }
}
