/*
 * Part of the stand-in for the app's API server (and for the email-check and messaging-platform
 * endpoints) used by the tests; it keeps its state in memory. UserApi: sign-up, login, Facebook
 * connect, logout, reset password, the profile (me/), followed issues and reward categories,
 * points, referral link and referred users, notification message types.
 */
package apistub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserApi {
    static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9.!#$%&'*+/=?^_`{|}~-]+@[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?)+$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9 ()-]{6,20}$");

    static void register(ApiServer s) {
        s.route("POST", "/v1/users", false, r -> signUp(s, r));
        s.route("POST", "/v1/me/login", false, r -> login(s, r));
        s.route("POST", "/v1/users/facebook_connect", false, r -> facebook(s, r));
        s.route("POST", "/v1/reset-password", false, r -> resetPassword(s, r));
        s.route("GET", "/v1/me", true, r -> r.user.render(s.content));
        s.route("PATCH", "/v1/me", true, r -> update(s, r));
        s.route("POST", "/v1/me/logout", true, r -> {
            s.tokens.remove(r.header("Authorization").trim().split("\\s+")[1]);
            return new JSONObject();
        });
        s.route("POST", "/v1/me/confirm_email", true, r -> {
            r.user.emailConfirmed = true; // the stand-in plays the user who follows the emailed link
            return new JSONObject().put("detail", "Confirmation email sent.");
        });
        s.route("GET", "/v1/me/issues", true, r -> ApiServer.array(pick(s, "issues", r.user.issues)));
        s.route("PATCH", "/v1/me/issues", true, r -> {
            r.user.issues = followIds(s, r, "issues");
            return ApiServer.array(pick(s, "issues", r.user.issues));
        });
        s.route("GET", "/v1/me/rewards/categories", true, r -> ApiServer.array(pick(s, "reward_categories", r.user.rewardCategories)));
        s.route("PATCH", "/v1/me/rewards/categories", true, r -> {
            r.user.rewardCategories = followIds(s, r, "reward_categories");
            return ApiServer.array(pick(s, "reward_categories", r.user.rewardCategories));
        });
        s.route("GET", "/v1/me/points", true, r -> {
            JSONArray items = new JSONArray();
            for (JSONObject c : s.content.all("points_categories")) {
                items.put(new JSONObject().put("category", Content.out(c)).put("points", r.user.balance(s.content, c.getInt("id"))));
            }
            return new JSONObject().put("items", items);
        });
        s.route("GET", "/v1/me/referral_link", true, r -> new JSONObject()
            .put("referral_link", s.content.settings.optString("referral_link_base") + r.user.referralCode)
            .put("referral_code", r.user.referralCode));
        s.route("GET", "/v1/me/referred_users", true, r -> referred(s, r.user));
        s.route("GET", "/v1/me/notifications/message_types", true, r ->
            new JSONObject().put("unsubscribed_message_type_ids", new JSONArray(r.user.unsubscribed)));
        s.route("POST", "/v1/me/notifications/message_types", true, r -> {
            r.user.unsubscribed = messageTypeIds(s, r.json().optJSONArray("unsubscribed_message_type_ids"));
            return new JSONObject().put("unsubscribed_message_type_ids", new JSONArray(r.user.unsubscribed));
        });
    }

    /** A user given in content.json ("users"). */
    static void seed(ApiServer s, JSONObject u) throws JSONException {
        Account a = create(s, u);
        a.password = u.optString("password");
        a.emailConfirmed = u.optBoolean("email_confirmed");
        a.blacklisted = u.optBoolean("blacklisted");
        a.available = u.optInt("available_points");
        a.totalEarned = u.optInt("total_earned_points", a.available);
        JSONObject cats = u.optJSONObject("category_points");
        for (Iterator<String> it = cats == null ? null : cats.keys(); it != null && it.hasNext(); ) {
            String k = it.next();
            a.categoryPoints.put(Integer.parseInt(k), cats.getInt(k));
        }
        a.issues = Content.ids(u.optJSONArray("issues"));
        a.rewardCategories = Content.ids(u.optJSONArray("reward_categories"));
        if (u.has("token")) s.tokens.put(u.getString("token"), a.id);
    }

    private static Account create(ApiServer s, JSONObject fields) throws JSONException {
        Account a = new Account(s.nextId("user"));
        a.referralCode = s.hex(4);
        setProfile(a, fields);
        s.accounts.put(a.id, a);
        return a;
    }

    private static void setProfile(Account a, JSONObject f) throws JSONException {
        String[][] names = {{"first_name", "firstName"}, {"last_name", "lastName"}, {"email"}, {"address"}, {"gender"},
            {"phone_number", "phoneNumber"}, {"postal_code", "postalCode"}, {"avatar_url", "avatarUrl"},
            {"country_code", "countryCode", "country_id", "countryId", "country"}};
        for (String[] alias : names) {
            for (String n : alias) {
                if (!f.has(n) || f.isNull(n)) continue;
                Object v = f.get(n);
                if (v instanceof JSONObject) v = ((JSONObject) v).optString("code"); // country given as {"code": ..}
                String text = v.toString().trim();
                a.profile.put(alias[0], alias[0].equals("country_code") ? text.toUpperCase(Locale.ROOT) : alias[0].equals("email") ? text.toLowerCase(Locale.ROOT) : text);
                break;
            }
        }
    }

    private static Object signUp(ApiServer s, Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject errors = new JSONObject();
        String email = r.field("email");
        if (email == null || email.trim().isEmpty()) errors.put("email", list("This field is required."));
        else if (!EMAIL.matcher(email.trim()).matches()) errors.put("email", list("Enter a valid email address."));
        else if (s.account(email) != null) errors.put("email", list("A user with that email already exists."));
        String password = r.field("password");
        int min = s.content.setting("min_password_length", 6);
        if (password == null || password.isEmpty()) errors.put("password", list("This field is required."));
        else if (password.trim().length() < min) errors.put("password", list("This password is too short. It must contain at least " + min + " characters."));
        else if (!password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) errors.put("password", list("The password must contain a letter and a digit."));
        requireText(r, errors, "first_name", "first_name", "firstName");
        requireText(r, errors, "last_name", "last_name", "lastName");
        requireText(r, errors, "postal_code", "postal_code", "postalCode");
        String country = r.field("country_code", "countryCode", "country_id", "countryId", "country");
        if (b.optJSONObject("country") != null) country = b.optJSONObject("country").optString("code");
        if (country == null || country.trim().isEmpty()) errors.put("country_code", list("This field is required."));
        else if (!Arrays.asList(Locale.getISOCountries()).contains(country.trim().toUpperCase(Locale.ROOT))) errors.put("country_code", list("Select a valid country."));
        if (errors.length() > 0) throw Resp.fail(400, errors);
        Account a = create(s, b);
        a.password = password;
        a.receiveUpdates = "true".equals(r.field("receive_updates", "receiveUpdates", "email_opt_in", "emailOptIn"));
        String code = r.field("referral_code", "referralCode");
        for (Account other : s.accounts.values()) if (code != null && code.equals(other.referralCode) && other != a) referral(s, other, a);
        return Resp.json(201, a.render(s.content));
    }

    private static Object login(ApiServer s, Req r) throws JSONException {
        JSONObject errors = new JSONObject();
        String email = r.field("email", "username");
        String password = r.field("password");
        if (email == null || email.trim().isEmpty()) errors.put("email", list("This field is required."));
        if (password == null || password.isEmpty()) errors.put("password", list("This field is required."));
        if (errors.length() > 0) throw Resp.fail(400, errors);
        Account a = s.account(email);
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw Resp.fail(400, "non_field_errors", "Unable to log in with provided credentials.");
        }
        return new JSONObject().put("token", s.newToken(a));
    }

    /** Any non-empty access token is a Facebook identity; the first connect creates its user. */
    private static Object facebook(ApiServer s, Req r) throws JSONException {
        String fb = r.field("access_token", "accessToken", "token", "facebook_token");
        if (fb == null || fb.trim().isEmpty()) throw Resp.fail(400, "non_field_errors", "A Facebook access token is required.");
        Account a = null;
        for (Account x : s.accounts.values()) if (fb.equals(x.facebookToken)) a = x;
        if (a == null) {
            String tag = Integer.toHexString(fb.hashCode() & 0x7fffffff);
            JSONObject p = new JSONObject().put("first_name", "Facebook").put("last_name", "User " + tag)
                .put("email", "fb." + tag + "@" + s.content.settings.optString("facebook_email_domain", "facebook.example"));
            a = create(s, p);
            a.facebookToken = fb;
            a.emailConfirmed = true;
            a.receiveUpdates = "true".equals(r.field("email_opt_in", "emailOptIn", "receive_updates"));
        }
        return new JSONObject().put("token", s.newToken(a));
    }

    /** 2xx either way; an unknown address comes back with "errors", which the app reads as a failure. */
    private static Object resetPassword(ApiServer s, Req r) throws JSONException {
        String email = r.field("email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw Resp.fail(400, "email", "Enter a valid email address.");
        if (s.account(email) == null) return new JSONObject().put("errors", "No account uses this email address.");
        return new JSONObject().put("detail", "Password reset e-mail has been sent.");
    }

    private static Object update(ApiServer s, Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject errors = new JSONObject();
        String email = r.field("email");
        if (email != null) {
            Account other = s.account(email);
            if (!EMAIL.matcher(email.trim()).matches()) errors.put("email", list("Enter a valid email address."));
            else if (other != null && other != r.user) errors.put("email", list("A user with that email already exists."));
        }
        for (String[] f : new String[][] {{"first_name", "firstName"}, {"last_name", "lastName"}, {"postal_code", "postalCode"}}) {
            if ((b.has(f[0]) || b.has(f[1])) && (r.field(f) == null || r.field(f).trim().isEmpty())) errors.put(f[0], list("This field may not be blank."));
        }
        String country = r.field("country_code", "countryCode", "country_id", "countryId");
        if (country != null && !Arrays.asList(Locale.getISOCountries()).contains(country.trim().toUpperCase(Locale.ROOT))) {
            errors.put("country_code", list("Select a valid country."));
        }
        String phone = r.field("phone_number", "phoneNumber");
        if (phone != null && !phone.trim().isEmpty() && !PHONE.matcher(phone.trim()).matches()) errors.put("phone_number", list("Enter a valid phone number."));
        if (errors.length() > 0) throw Resp.fail(400, errors);
        String before = r.user.email();
        setProfile(r.user, b);
        if (!before.equals(r.user.email())) r.user.emailConfirmed = false;
        return r.user.render(s.content);
    }

    private static List<Integer> followIds(ApiServer s, Req r, String kind) {
        JSONObject b = r.json();
        JSONArray ids = b.optJSONArray("follow_ids");
        if (ids == null) throw Resp.fail(400, "follow_ids", "This field is required.");
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            int id = ids.optInt(i, -1);
            if (s.content.get(kind, id) == null) throw Resp.fail(400, "follow_ids", "Invalid pk \"" + ids.opt(i) + "\" - object does not exist.");
            if (!out.contains(id)) out.add(id);
        }
        return out;
    }

    private static List<Integer> messageTypeIds(ApiServer s, JSONArray ids) {
        if (ids == null) throw Resp.fail(400, "unsubscribed_message_type_ids", "This field is required.");
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            int id = ids.optInt(i, -1);
            if (s.content.get("message_types", id) == null) throw Resp.fail(400, "unsubscribed_message_type_ids", "Unknown message type " + ids.opt(i) + ".");
            if (!out.contains(id)) out.add(id);
        }
        return out;
    }

    static List<JSONObject> pick(ApiServer s, String kind, List<Integer> ids) {
        List<JSONObject> out = new ArrayList<>();
        for (int id : ids) if (s.content.get(kind, id) != null) out.add(s.content.get(kind, id));
        return out;
    }

    /** A new user signed up with the referral code of referrer: points in categories that award them. */
    private static void referral(ApiServer s, Account referrer, Account newcomer) {
        newcomer.referredBy = referrer.id;
        newcomer.referredAt = s.now();
        for (JSONObject c : s.content.all("points_categories")) {
            JSONObject rule = c.optJSONObject("_referral");
            if (!c.optBoolean("award_referral_points") || rule == null) continue;
            int id = c.optInt("id");
            int got = referrer.referralPoints.getOrDefault(id, 0);
            int add = Math.min(rule.optInt("points_per_referral"), rule.optInt("max_referral_points") - got);
            if (add <= 0) continue;
            referrer.referralPoints.put(id, got + add);
            referrer.addPoints(s.content, id, add);
            referrer.totalEarned += add;
        }
    }

    private static JSONObject referred(ApiServer s, Account me) throws JSONException {
        JSONArray users = new JSONArray();
        for (Account a : s.accounts.values()) {
            if (a.referredBy == null || a.referredBy != me.id) continue;
            JSONObject u = new JSONObject().put("first_name", a.profile.optString("first_name")).put("last_name", a.profile.optString("last_name"));
            JSONObject rendered = a.render(s.content);
            if (rendered.has("country")) u.put("country", rendered.get("country"));
            u.put("referral_date", a.referredAt.toString());
            users.put(u);
        }
        JSONObject categories = new JSONObject(), rules = new JSONObject();
        for (JSONObject c : s.content.all("points_categories")) {
            JSONObject rule = c.optJSONObject("_referral");
            if (!c.optBoolean("award_referral_points") || rule == null) continue;
            String id = String.valueOf(c.optInt("id"));
            categories.put(id, new JSONObject().put("category_name", c.optString("name")).put("points", me.referralPoints.getOrDefault(c.optInt("id"), 0)));
            rules.put(id, new JSONObject().put("category_name", c.optString("name"))
                .put("referrals_required", rule.optInt("referrals_required")).put("max_referral_points", rule.optInt("max_referral_points")));
        }
        return new JSONObject().put("users", users).put("category_referrals", categories).put("category_rules", rules);
    }

    private static void requireText(Req r, JSONObject errors, String field, String... names) throws JSONException {
        String v = r.field(names);
        if (v == null || v.trim().isEmpty()) errors.put(field, list("This field is required."));
    }

    static JSONArray list(String message) {
        return new JSONArray().put(message);
    }
}
