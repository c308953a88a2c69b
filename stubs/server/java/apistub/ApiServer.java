/*
 * Stand-in for the app's API server (and for the email-check and messaging-platform endpoints),
 * used by the tests and by the start command in place of servers that can't be had. It keeps all
 * state in memory and reads its content (issues, campaigns, actions, articles, rewards, events,
 * challenges, ...) from stubs/server/content.json at start; the code holds only behaviour.
 *
 * Paths served: /v1/... (the app's API, base https://api.service.example/v1/ with the host
 * rewritten), /api/check (email check), /api/users/... (messaging platform) and /s3/... (the
 * signed upload target handed out by /v1/sign-s3/).
 *
 * Use: ApiServer s = ApiServer.start(); s.baseUrl(); ...; s.stop();
 * or:  java -cp <classes>:<org.json> apistub.ApiServer [port] [content.json]
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
    interface Handler {
        Object handle(Req r) throws Exception; // a Resp, or a JSONObject/JSONArray answered with 200
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String regex, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    final Content content;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();
    final Map<String, JSONObject> signedUploads = new HashMap<>();   // key -> fields handed out
    final Map<Integer, Integer> timesCompleted = new HashMap<>();     // action id -> completions here
    final SecureRandom random = new SecureRandom();
    final byte[] secret = new byte[32];
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, String> lastBodies = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final List<String> failing = new ArrayList<>();
    private long clockOffsetMillis;
    private HttpServer http;
    private ExecutorService pool;

    private ApiServer(Content content) throws JSONException {
        this.content = content;
        random.nextBytes(secret);
        UserApi.register(this);
        ActionApi.register(this);
        RewardApi.register(this);
        FeedApi.register(this);
        OutsideApi.register(this);
        JSONArray users = content.raw.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) UserApi.seed(this, users.getJSONObject(i));
    }

    /** Starts on 127.0.0.1 on a free port. */
    public static ApiServer start() throws IOException {
        return start(0, null);
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, null);
    }

    /** contentFile null: -Dapistub.content, else stubs/server/content.json in or above the working directory. */
    public static ApiServer start(int port, File contentFile) throws IOException {
        ApiServer s;
        try {
            s = new ApiServer(Content.load(contentFile));
        } catch (JSONException e) {
            throw new IOException("content.json: " + e.getMessage(), e);
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer s = start(port, args.length > 1 ? new File(args[1]) : null);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- read accessors for tests ----

    /** The user as GET /v1/me/ answers it, or null. */
    public synchronized JSONObject user(String email) {
        Account a = account(email);
        try {
            return a == null ? null : a.render(content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A valid token for the user, as if they had logged in. */
    public synchronized String tokenFor(String email) {
        Account a = account(email);
        return a == null ? null : newToken(a);
    }

    /** Points the user has in a points category (the general category is the spendable balance). */
    public synchronized int points(String email, int categoryId) {
        Account a = account(email);
        return a == null ? 0 : a.balance(content, categoryId);
    }

    /** Adds to the user's spendable points, as points earned outside the app (e.g. on the website). */
    public synchronized void awardPoints(String email, int points) {
        Account a = account(email);
        a.addPoints(content, content.setting("general_points_category", 0), points);
        a.totalEarned += points;
    }

    public synchronized List<Integer> completedActionIds(String email) {
        Account a = account(email);
        return a == null ? new ArrayList<Integer>() : new ArrayList<>(a.completed.keySet());
    }

    public synchronized List<Integer> enteredRewardIds(String email) {
        List<Integer> ids = new ArrayList<>();
        Account a = account(email);
        if (a != null) for (JSONObject e : a.entries) ids.add(e.optInt("reward"));
        return ids;
    }

    public synchronized List<Integer> followedIssueIds(String email) {
        Account a = account(email);
        return a == null ? new ArrayList<Integer>() : new ArrayList<>(a.issues);
    }

    public synchronized byte[] uploadedFile(String key) {
        return uploads.get(key);
    }

    /** Body of the last request to the path (trailing slash ignored), or null. */
    public synchronized String lastRequestBody(String path) {
        return lastBodies.get(path.replaceAll("/+$", ""));
    }

    /** "METHOD /path?query" of every request so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    /** The user's last started call of the action hung up without the key press that connects it. */
    public synchronized void callKeyNotPressed(String email, int actionId) {
        try {
            account(email).calls.get(actionId).put("key_pressed", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Requests to these paths (trailing slash ignored) answer 503 until the next call; none: all are served. */
    public synchronized void failPaths(String... paths) {
        failing.clear();
        for (String p : paths) failing.add(p.replaceAll("/+$", ""));
    }

    /** Moves the server's clock forward (check-in windows, offer expiry, draws). */
    public synchronized void advanceClock(long seconds) {
        clockOffsetMillis += seconds * 1000;
    }

    // ---- shared helpers ----

    Instant now() {
        return Instant.ofEpochSecond((System.currentTimeMillis() + clockOffsetMillis) / 1000);
    }

    int nextId(String kind) {
        int id = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, id);
        return id;
    }

    Account account(String email) {
        for (Account a : accounts.values()) if (a.email().equalsIgnoreCase(email == null ? "" : email.trim())) return a;
        return null;
    }

    String newToken(Account a) {
        String t = hex(20);
        tokens.put(t, a.id);
        return t;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    void route(String method, String regex, boolean auth, Handler h) {
        routes.add(new Route(method, regex, auth, h));
    }

    /** A page in the shape the app's Paginated reads: count, next, previous, results. */
    JSONObject page(Req r, List<?> items) throws JSONException {
        int offset = Math.max(0, r.qInt("offset", 0));
        int limit = r.qInt("limit", content.setting("default_page_limit", 20));
        if (limit <= 0) limit = items.size();
        JSONArray results = new JSONArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) results.put(Content.out(items.get(i)));
        JSONObject p = new JSONObject().put("count", items.size()).put("results", results);
        p.put("next", offset + limit < items.size() ? r.pageUrl(offset + limit) : JSONObject.NULL);
        p.put("previous", offset > 0 ? r.pageUrl(Math.max(0, offset - limit)) : JSONObject.NULL);
        return p;
    }

    static JSONArray array(List<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.put(Content.out(o));
        return a;
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                resp = dispatch(r);
            }
        } catch (Resp.Fail f) {
            resp = Resp.json(f.status, f.body);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, "{\"detail\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
        if (resp.body == null) {
            ex.sendResponseHeaders(resp.status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    private Resp dispatch(Req r) throws Exception {
        String query = r.ex.getRequestURI().getRawQuery();
        log.add(r.method + " " + r.path + (query == null ? "" : "?" + query));
        if (!r.method.equals("GET")) lastBodies.put(r.path, r.text());
        if (failing.contains(r.path)) throw Resp.fail(503, "detail", "Service unavailable.");
        if (r.path.startsWith("/v1/")) r.user = authenticate(r);
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            if (route.auth && r.user == null) throw Resp.fail(401, "detail", "Authentication credentials were not provided.");
            r.groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) r.groups[i] = m.group(i);
            Object out = route.handler.handle(r);
            return out instanceof Resp ? (Resp) out : Resp.ok(out);
        }
        throw pathKnown ? Resp.fail(405, "detail", "Method \"" + r.method + "\" not allowed.") : Resp.fail(404, "detail", "Not found.");
    }

    private Account authenticate(Req r) {
        String header = r.header("Authorization");
        if (header == null || header.trim().isEmpty()) return null;
        String[] parts = header.trim().split("\\s+");
        if (parts.length < 2) return null; // "Token " with no token: anonymous
        Integer id = parts[0].equalsIgnoreCase("Token") ? tokens.get(parts[1]) : null;
        if (id == null) throw Resp.fail(401, "detail", "Invalid token.");
        return accounts.get(id);
    }
}
