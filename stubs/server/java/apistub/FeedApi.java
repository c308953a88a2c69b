/*
 * Part of the stand-in for the app's API server (and for the email-check and messaging-platform
 * endpoints) used by the tests; it keeps its state in memory. FeedApi: issues, loyalty tiers,
 * articles (by id, trending, recommended), search over actions, articles, rewards and the other
 * content types, challenges (take, check in, progress) and events.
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

/**
 * Serves issues, tiers, articles, search and events straight from the loaded content, and keeps
 * per-user challenge state in each Account's challenges map: take creates the entry, checkin
 * advances it, and challenge renders it with counts over all in-memory accounts. Rewards and
 * actions in answers pass through RewardApi.decorate and ActionApi.decorate.
 */
final class FeedApi {
    private static final String[][] SEARCH_KINDS = {{"action", "actions"}, {"content", "articles"}, {"article", "articles"},
        {"reward", "rewards"}, {"campaign", "campaigns"}, {"event", "events"}, {"challenge", "challenges"}, {"issue", "issues"}};

    static void register(ApiServer s) {
        s.route("GET", "/v1/issues", false, r -> ApiServer.array(s.content.all("issues")));
        s.route("GET", "/v1/loyalty/tiers", false, r -> ApiServer.array(s.content.all("loyalty_tiers")));
        s.route("GET", "/v1/content", false, r -> {
            List<Integer> ids = r.qInts("id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : s.content.all("articles")) if (ids.isEmpty() ? a.optBoolean("is_live", true) : ids.contains(a.getInt("id"))) out.add(a);
            return s.page(r, out);
        });
        s.route("GET", "/v1/content/trending", false, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : s.content.all("articles")) if (a.optBoolean("is_live", true)) out.add(a);
            out.sort(Comparator.comparingInt(a -> a.optInt("rank", Integer.MAX_VALUE)));
            return s.page(r, out);
        });
        s.route("GET", "/v1/me/recommendations/content", true, r -> {
            List<Integer> issues = r.qInts("issue_id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : s.content.all("articles")) {
                if (a.optBoolean("is_live", true) && (issues.isEmpty() || issues.contains(issueId(a)))) out.add(a);
            }
            out.sort(Comparator.comparing((JSONObject a) -> !r.user.issues.contains(issueId(a))).thenComparing(a -> a.optInt("rank", Integer.MAX_VALUE)));
            return s.page(r, out);
        });
        s.route("GET", "/v1/search", false, r -> s.page(r, search(s, r)));
        s.route("GET", "/v1/challenges", false, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : s.content.all("challenges")) if (c.optBoolean("_active", true)) out.add(challenge(s, c, r.user));
            return s.page(r, out);
        });
        s.route("GET", "/v1/challenges/(\\d+)", false, r -> challenge(s, s.content.need("challenges", r.g(1)), r.user));
        s.route("POST", "/v1/challenges/(\\d+)/take", true, r -> take(s, r, s.content.need("challenges", r.g(1))));
        s.route("POST", "/v1/challenges/(\\d+)/checkin", true, r -> checkin(s, r, s.content.need("challenges", r.g(1))));
        s.route("GET", "/v1/events", false, r -> {
            List<Integer> ids = r.qInts("id");
            String country = r.q("relevant_countries");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : s.content.all("events")) {
                if (!ids.isEmpty() && !ids.contains(e.getInt("id"))) continue;
                if (r.qTrue("is_live") && !(e.optBoolean("is_live") && Content.live(e, s.now()))) continue;
                if (r.qTrue("show_in_app") && !e.optBoolean("_show_in_app", true)) continue;
                JSONArray countries = e.optJSONArray("relevant_countries");
                // Matches by searching the array's JSON text for the upper-cased code in quotes,
                // so relevant_countries=gb keeps an event listing ["GB","FR"]. Events with no
                // list, or an empty one, are kept for any country.
                if (country != null && countries != null && countries.length() > 0 && !countries.toString().contains("\"" + country.toUpperCase(Locale.ROOT) + "\"")) continue;
                JSONObject copy = Content.copy(e);
                JSONArray rewards = new JSONArray();
                JSONArray given = e.optJSONArray("rewards");
                for (int i = 0; given != null && i < given.length(); i++) rewards.put(RewardApi.decorate(s, given.getJSONObject(i)));
                out.add(copy.put("rewards", rewards));
            }
            return s.page(r, out);
        });
    }

    private static int issueId(JSONObject o) {
        JSONObject issue = o.optJSONObject("issue");
        return issue == null ? -1 : issue.optInt("id");
    }

    /** types, q, slug, issue, action_type (actions), category, point_cost_range and sort (rewards). */
    private static List<JSONObject> search(ApiServer s, Req r) throws JSONException {
        List<String> types = r.qList("types");
        if (types.isEmpty()) types.add("action");
        String q = r.q("q") == null ? null : r.q("q").toLowerCase(Locale.ROOT);
        String slug = r.q("slug");
        List<Integer> issues = r.qInts("issue");
        List<String> actionTypes = r.qList("action_type");
        List<String> categories = r.qList("category");
        List<String> range = r.qList("point_cost_range");
        List<JSONObject> out = new ArrayList<>();
        for (String type : types) {
            String kind = null;
            // A type may be the singular, the singular plus "s", or the content kind, so
            // "content", "contents" and "articles" all search articles. Any other type fails the
            // whole request with 400.
            for (String[] k : SEARCH_KINDS) if (type.equals(k[0]) || type.equals(k[0] + "s") || type.equals(k[1])) kind = k[1];
            if (kind == null) throw Resp.fail(400, "types", "Unknown content type \"" + type + "\".");
            for (JSONObject o : s.content.all(kind)) {
                if (kind.equals("actions") || kind.equals("rewards") || kind.equals("events")) {
                    if (!Content.live(o, s.now())) continue;
                }
                if (slug != null && !slug.equals(o.optString("slug", null))) continue;
                if (q != null && !matches(o, q)) continue;
                if (!issues.isEmpty() && (kind.equals("actions") || kind.equals("articles")) && !issues.contains(issueId(o))) continue;
                if (kind.equals("actions") && !actionTypes.isEmpty() && !actionTypes.contains(o.optString("type"))) continue;
                if (kind.equals("rewards")) {
                    if (!categories.isEmpty() && !RewardApi.inCategories(s, o, categories)) continue;
                    if (range.size() == 2 && (o.optInt("point_cost") < Integer.parseInt(range.get(0)) || o.optInt("point_cost") > Integer.parseInt(range.get(1)))) continue;
                }
                out.add(kind.equals("actions") ? ActionApi.decorate(s, o) : kind.equals("rewards") ? RewardApi.decorate(s, o) : o);
            }
        }
        String sort = r.q("sort");
        if ("point_cost_asc".equals(sort)) out.sort(Comparator.comparingInt(o -> o.optInt("point_cost")));
        else if ("newest".equals(sort)) out.sort(Comparator.comparing((JSONObject o) -> o.optString("release_date", "")).reversed());
        else if (q != null) out.sort(Comparator.comparing((JSONObject o) -> !title(o).toLowerCase(Locale.ROOT).contains(q)));
        return out;
    }

    private static String title(JSONObject o) {
        return o.optString("title", o.optString("name", o.optString("display_title", "")));
    }

    private static boolean matches(JSONObject o, String q) {
        for (String f : new String[] {"title", "name", "display_title", "description", "teaser", "about", "intro", "tagline"}) {
            if (o.optString(f, "").toLowerCase(Locale.ROOT).contains(q)) return true;
        }
        return false;
    }

    // ---- challenges ----

    private static long period(JSONObject c) {
        return "weekly".equals(c.optString("checkin_frequency")) ? 7 * 86400L : 86400L;
    }

    /** The challenge with the user's progress, check-ins and the counts of people taking it. */
    static JSONObject challenge(ApiServer s, JSONObject c, Account u) throws JSONException {
        JSONObject out = Content.copy(c);
        int id = c.getInt("id");
        JSONObject mine = u == null ? null : u.challenges.get(id);
        // The count starts from the file's _participants value and adds each in-memory account
        // with an unfinished entry. So one active user plus _participants 10 gives 11.
        int inProgress = c.optInt("_participants"), sameStep = 0;
        for (Account a : s.accounts.values()) {
            JSONObject p = a.challenges.get(id);
            if (p == null || p.optBoolean("is_finished")) continue;
            inProgress++;
            if (mine != null && p.optInt("current_step") == mine.optInt("current_step")) sameStep++;
        }
        out.put("users_in_process_count", inProgress).put("users_at_same_step_count", sameStep);
        JSONArray rewards = new JSONArray();
        JSONArray given = c.optJSONArray("rewards");
        for (int i = 0; given != null && i < given.length(); i++) rewards.put(RewardApi.decorate(s, given.getJSONObject(i)));
        out.put("rewards", rewards);
        out.put("is_in_progress", mine != null && !mine.optBoolean("is_finished"));
        if (mine != null) {
            JSONObject progress = new JSONObject().put("is_finished", mine.optBoolean("is_finished")).put("current_step", mine.optInt("current_step"));
            JSONArray checkins = mine.getJSONArray("checkins");
            Instant last = checkins.length() == 0 ? null : Instant.parse(checkins.getJSONObject(checkins.length() - 1).getString("created"));
            if (last != null) {
                progress.put("last_checkin_date", last.toString());
                progress.put("checkin_open_date", last.plusSeconds(period(c)).toString());
                progress.put("checkin_close_date", last.plusSeconds(2 * period(c)).toString());
            }
            out.put("user_challenge_progress", progress).put("user_challenge_checkins", checkins);
        }
        return out;
    }

    private static Object take(ApiServer s, Req r, JSONObject c) throws JSONException {
        JSONObject body = r.json();
        if (!body.has("notifications_enabled")) throw Resp.fail(400, "notifications_enabled", "This field is required.");
        JSONObject mine = r.user.challenges.get(c.getInt("id"));
        if (mine == null) {
            mine = new JSONObject().put("taken", s.now().toString()).put("current_step", 0).put("is_finished", false).put("checkins", new JSONArray());
            r.user.challenges.put(c.getInt("id"), mine);
        }
        mine.put("notifications_enabled", body.optBoolean("notifications_enabled"));
        return Resp.json(201, challenge(s, c, r.user));
    }

    /** One check-in a period (daily or weekly); enough successful ones finish the challenge and award its points. */
    private static Object checkin(ApiServer s, Req r, JSONObject c) throws JSONException {
        JSONObject body = r.json();
        if (!body.has("is_successful")) throw Resp.fail(400, "is_successful", "This field is required.");
        JSONObject mine = r.user.challenges.get(c.getInt("id"));
        if (mine == null) throw Resp.fail(400, "detail", "Take the challenge before checking in.");
        if (mine.optBoolean("is_finished")) throw Resp.fail(400, "detail", "This challenge is already completed.");
        JSONArray checkins = mine.getJSONArray("checkins");
        Instant now = s.now();
        if (checkins.length() > 0) {
            Instant last = Instant.parse(checkins.getJSONObject(checkins.length() - 1).getString("created"));
            // The next check-in opens one period after the last one, measured on ApiServer.now(),
            // which advanceClock can move. For a daily challenge checked in at time t, a request
            // before t + 86400 s is refused.
            if (now.isBefore(last.plusSeconds(period(c)))) throw Resp.fail(400, "detail", "You have already checked in for this period.");
        }
        boolean ok = body.optBoolean("is_successful");
        if (ok) mine.put("current_step", mine.optInt("current_step") + 1);
        checkins.put(new JSONObject().put("is_successful", ok).put("step_number", mine.optInt("current_step")).put("created", now.toString()));
        // A failed check-in is recorded but does not advance current_step. With the default of 5,
        // the fifth successful check-in finishes the challenge and adds its points to both
        // available and totalEarned.
        if (mine.optInt("current_step") >= c.optInt("successful_checkins_needed", 5)) {
            mine.put("is_finished", true);
            r.user.available += c.optInt("points");
            r.user.totalEarned += c.optInt("points");
        }
        int finished = 0;
        for (JSONObject p : r.user.challenges.values()) if (p.optBoolean("is_finished")) finished++;
        JSONObject user = new JSONObject().put("is_finished", mine.optBoolean("is_finished"));
        if (c.has("social_share_image") || c.has("success_image")) user.put("share_image", c.optString("social_share_image", c.optString("success_image")));
        return new JSONObject().put("completed_challenges", finished).put("user_challenge", user);
    }
}
