/*
 * Part of the stand-in for the app's API server, covering the two outside services the app calls:
 * the email check (/api/check, Mailboxlayer style) and the messaging platform's user endpoints
 * (/api/users/..., Iterable style). It keeps its state in memory (subscriptions live on the
 * stand-in's own users).
 */
package apistub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OutsideApi {
    static void register(ApiServer s) {
        s.route("GET", "/api/check", false, r -> checkEmail(s, r.q("email")));
        s.route("POST", "/api/users/updateSubscriptions", false, r -> {
            JSONObject b = r.json();
            Account a = s.account(b.optString("email"));
            if (a == null) return Resp.json(400, new JSONObject().put("msg", "User not found.").put("code", "BadParams"));
            JSONArray ids = b.optJSONArray("unsubscribedMessageTypeIds");
            if (ids != null) a.unsubscribed = Content.ids(ids);
            return new JSONObject().put("msg", "").put("code", "Success").put("params", new JSONObject());
        });
        s.route("GET", "/api/users/getByEmail", false, r -> iterableUser(s, r.q("email")));
        s.route("GET", "/api/users/([^/]+)", false, r -> iterableUser(s, r.groups[1]));
    }

    private static JSONObject iterableUser(ApiServer s, String email) throws JSONException {
        Account a = s.account(email);
        if (a == null) return new JSONObject(); // the platform answers {} for an unknown user
        JSONObject fields = new JSONObject().put("unsubscribedMessageTypeIds", new JSONArray(a.unsubscribed));
        return new JSONObject().put("user", new JSONObject().put("email", a.email()).put("userId", String.valueOf(a.id)).put("dataFields", fields));
    }

    /**
     * Judges the address for real: syntax, a did_you_mean for a domain a typo away from a known
     * mail domain (no MX is trusted for such a domain), disposable domains and role addresses.
     */
    static JSONObject checkEmail(ApiServer s, String email) throws JSONException {
        if (email == null) email = "";
        email = email.trim();
        JSONObject cfg = s.content.raw.optJSONObject("email_check") == null ? new JSONObject() : s.content.raw.optJSONObject("email_check");
        List<String> known = strings(cfg.optJSONArray("known_domains"));
        int at = email.lastIndexOf('@');
        String user = at > 0 ? email.substring(0, at) : email;
        String domain = at > 0 ? email.substring(at + 1).toLowerCase(Locale.ROOT) : "";
        boolean format = UserApi.EMAIL.matcher(email).matches();
        String suggestion = "";
        if (format && !known.contains(domain)) {
            int best = 3;
            for (String k : known) {
                int d = distance(domain, k);
                if (d < best && d <= Math.max(1, k.length() / 4)) {
                    best = d;
                    suggestion = user + "@" + k;
                }
            }
        }
        boolean mx = format && suggestion.isEmpty() && domain.matches(".*\\.[a-z]{2,}$");
        boolean disposable = strings(cfg.optJSONArray("disposable_domains")).contains(domain);
        boolean role = strings(cfg.optJSONArray("role_names")).contains(user.toLowerCase(Locale.ROOT));
        boolean free = known.contains(domain);
        double score = !format ? 0 : !mx ? 0.32 : disposable ? 0.48 : role ? 0.64 : 0.96;
        return new JSONObject().put("email", email).put("did_you_mean", suggestion).put("user", user).put("domain", domain)
            .put("format_valid", format).put("mx_found", mx).put("smtp_check", mx && !disposable)
            .put("role", role).put("disposable", disposable).put("free", free).put("score", score);
    }

    private static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i).toLowerCase(Locale.ROOT));
        return out;
    }

    /** Edit distance counting a swap of two neighbouring letters as one edit. */
    static int distance(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) d[i][0] = i;
        for (int j = 0; j <= b.length(); j++) d[0][j] = j;
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
            }
        }
        return d[a.length()][b.length()];
    }
}
