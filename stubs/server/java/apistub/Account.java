/*
 * Part of the stand-in for the app's API server (and for the email-check and messaging-platform
 * endpoints) used by the tests; it keeps its state in memory. Account is one user of the stand-in
 * with everything the server remembers about them, and renders the User JSON the app reads.
 */
package apistub;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Account {
    final int id;
    /** first_name, last_name, email, address, gender, phone_number, postal_code, avatar_url, country_code. */
    final JSONObject profile = new JSONObject();
    String password;
    boolean emailConfirmed;
    boolean blacklisted;
    boolean receiveUpdates;
    String facebookToken;
    String referralCode;
    Integer referredBy;
    Instant referredAt;
    int available;                 // spendable points of the general category
    int totalEarned;               // lifetime points, for loyalty tiers
    final Map<Integer, Integer> categoryPoints = new LinkedHashMap<>();   // other categories
    final Map<Integer, Integer> referralPoints = new LinkedHashMap<>();
    final Map<Integer, JSONObject> completed = new LinkedHashMap<>();     // action id -> request body
    final Map<Integer, Instant> completedAt = new LinkedHashMap<>();
    List<Integer> issues = new ArrayList<>();
    List<Integer> rewardCategories = new ArrayList<>();
    List<Integer> unsubscribed = new ArrayList<>();
    final List<JSONObject> entries = new ArrayList<>();                   // entered rewards
    final List<JSONObject> redemptions = new ArrayList<>();
    final Map<Integer, JSONObject> challenges = new LinkedHashMap<>();    // challenge id -> progress
    final Map<Integer, JSONObject> calls = new LinkedHashMap<>();         // action id -> started call

    Account(int id) {
        this.id = id;
    }

    String email() {
        return profile.optString("email", "");
    }

    /** Balance used to pay for a reward of the given points category. */
    int balance(Content c, int categoryId) {
        return categoryId == c.setting("general_points_category", 0) ? available : categoryPoints.getOrDefault(categoryId, 0);
    }

    void addPoints(Content c, int categoryId, int points) {
        if (categoryId == c.setting("general_points_category", 0)) available += points;
        else categoryPoints.put(categoryId, categoryPoints.getOrDefault(categoryId, 0) + points);
    }

    /** Tier reached: the highest tier whose lifetime points and action count the user has. */
    JSONObject tier(Content c) {
        JSONObject best = null;
        for (JSONObject t : c.all("loyalty_tiers")) {
            if (totalEarned >= t.optInt("lifetime_earned_points") && completed.size() >= t.optInt("recent_actions")
                && (best == null || t.optInt("order") > best.optInt("order"))) best = t;
        }
        return best;
    }

    JSONObject nextTier(Content c) {
        JSONObject current = tier(c), next = null;
        int order = current == null ? Integer.MIN_VALUE : current.optInt("order");
        for (JSONObject t : c.all("loyalty_tiers")) {
            if (t.optInt("order") > order && (next == null || t.optInt("order") < next.optInt("order"))) next = t;
        }
        return next;
    }

    JSONObject render(Content c) throws JSONException {
        JSONObject u = new JSONObject();
        u.put("id", id);
        for (String k : new String[] {"first_name", "last_name", "email", "address", "gender", "phone_number", "postal_code", "avatar_url"}) {
            if (profile.has(k)) u.put(k, profile.get(k));
        }
        u.put("available_points", available);
        u.put("total_earned_points", totalEarned);
        u.put("email_confirmed", emailConfirmed);
        String code = profile.optString("country_code", null);
        if (code != null) u.put("country", new JSONObject().put("code", code).put("name", new Locale("", code).getDisplayCountry(Locale.ENGLISH)));
        u.put("completed_actions", new JSONArray(completed.keySet()));
        JSONObject tier = tier(c), next = nextTier(c);
        if (tier != null) u.put("loyalty_tier", Content.out(tier));
        if (next != null) {
            u.put("next_loyalty_tier", Content.out(next));
            u.put("points_to_next_tier", Math.max(0, next.optInt("lifetime_earned_points") - totalEarned));
            u.put("actions_to_next_tier", Math.max(0, next.optInt("recent_actions") - completed.size()));
        } else {
            u.put("points_to_next_tier", 0);
            u.put("actions_to_next_tier", 0);
        }
        return u;
    }
}
