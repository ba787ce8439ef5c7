// Stand-in for the app's backend API gateway: not the real service. A small in-memory HTTP server on a
// loopback port for tests and local runs; every answer is computed from the state held in Store and from
// the request. Point the app at it with -Dveed.api.baseUrl=<baseUrl()> and -Dveed.tracking.baseUrl=<baseUrl()>.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStub {

    static final Gson GSON = new GsonBuilder().create();

    final Store store = new Store();
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    private ApiStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        AuthRoutes.register(this);
        ContentRoutes.register(this);
        MiscRoutes.register(this);
        CoinRoutes.register(this);
    }

    /** Starts the stand-in on the given loopback port (0 = any free port). */
    public static ApiStub start(int port) throws IOException {
        ApiStub stub = new ApiStub(port);
        stub.server.start();
        return stub;
    }

    /** Base URL ending in "/", as Retrofit needs it. */
    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        String host = a.getAddress().getHostAddress();
        if (host.contains(":")) host = "[" + host + "]";
        return "http://" + host + ":" + a.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiStub stub = start(port);
        System.out.println("API stand-in listening on " + stub.baseUrl());
        System.out.println("Run the app with -Dveed.api.baseUrl=" + stub.baseUrl()
                + " -Dveed.tracking.baseUrl=" + stub.baseUrl());
        Thread.currentThread().join();
    }

    // ---- test-only admin hooks (plain Java; not reachable over HTTP) ----

    public void setMinAppVersion(int version) { synchronized (store) { store.minAppVersion = version; } }

    public void setMaintenance(boolean down) { synchronized (store) { store.maintenance = down; } }

    public void banUser(String email) { synchronized (store) { store.userByEmail(email).banned = true; } }

    public void banDevice(String deviceId) { synchronized (store) { store.bannedDevices.add(deviceId); } }

    /** Premium is always unpaid unless a test sets it here. */
    public void setPremium(String email, boolean premium) { synchronized (store) { store.userByEmail(email).premium = premium; } }

    /** Switches the AI chatbot on for the user (off by default; its answers stay unavailable). */
    public void setAiChatbot(String email, boolean enabled) { synchronized (store) { store.userByEmail(email).aiChatbot = enabled; } }

    /** Blocks sign-up for an e-mail domain: the e-mail check then answers "not_available". */
    public void blockEmailDomain(String domain) { synchronized (store) { store.blockedDomains.add(domain.toLowerCase()); } }

    /** When on, users created by register get the first seeded university, major and semester, skipping onboarding. */
    public void setOnboardNewUsers(boolean on) { synchronized (store) { store.onboardNewUsers = on; } }

    /** Invalidates every issued access token (refresh tokens stay valid), to exercise the refresh path. */
    public void expireAccessTokens() { synchronized (store) { store.accessTokens.clear(); } }

    /** The token of the user's pending password reset (what the reset mail's link carries), or null. */
    public String resetToken(String email) { synchronized (store) { return store.userByEmail(email).resetToken; } }

    /** The token of the user's pending e-mail verification (what the verification mail's link carries), or null once verified. */
    public String verifyToken(String email) { synchronized (store) { return store.userByEmail(email).verifyToken; } }

    /** Drops every access and refresh token of the user, as a password reset elsewhere does. */
    public void revokeTokens(String email) { synchronized (store) { store.revokeTokens(store.userByEmail(email).id); } }

    /** Creates a user; when onboarded, the user gets the first seeded university, major and semester. */
    public int createUser(String email, String password, String name, boolean onboarded) {
        synchronized (store) {
            Store.User u = store.newUser(email, password);
            u.name = name;
            if (onboarded) store.onboard(u);
            return u.id;
        }
    }

    /** Adds a document with the given bytes to a course; returns its id. */
    public int addDocument(int ownerId, int courseId, String fileName, byte[] bytes) {
        synchronized (store) { return store.newDocument(ownerId, courseId, fileName, "", bytes).id; }
    }

    /** Adds a posted course question; returns its id. */
    public int addQuestion(int ownerId, int courseId, String text) {
        synchronized (store) {
            Store.Question q = new Store.Question();
            q.id = store.nextId(); q.type = "course"; q.contextId = courseId; q.ownerId = ownerId; q.created = true; q.text = text;
            store.questions.put(q.id, q);
            return q.id;
        }
    }

    /** Gives a question a poll with the options (ids as the create path makes them); one vote per user unless multiVote. */
    public void addPoll(int questionId, boolean multiVote, String... options) {
        synchronized (store) {
            Store.Question q = store.questions.get(questionId);
            q.multiVote = multiVote;
            int i = 0;
            for (String o : options) q.poll.add(Store.m("option_id", q.id * 100 + i++, "option", o, "voters", new HashSet<Integer>()));
        }
    }

    /** Adds a posted answer to a question; returns its id. */
    public int addAnswer(int ownerId, int questionId, String text) {
        synchronized (store) {
            Store.Answer a = new Store.Answer();
            a.id = store.nextId(); a.questionId = questionId; a.ownerId = ownerId; a.created = true; a.text = text;
            store.answers.put(a.id, a);
            return a.id;
        }
    }

    /** Adds a public flashcard set to a course, one card per {term, definition} pair; returns its id. */
    public int addCardSet(int ownerId, int courseId, String title, String[][] cards) {
        synchronized (store) {
            Store.CardSet s = new Store.CardSet();
            s.id = store.nextId(); s.ownerId = ownerId; s.courseId = courseId; s.title = title; s.semesterId = store.semesters.get(0).id;
            for (String[] c : cards) {
                Store.Card k = new Store.Card(); k.id = store.nextId(); k.term = c[0]; k.definition = c[1]; k.order = s.cards.size(); s.cards.add(k);
            }
            store.cardSets.put(s.id, s);
            return s.id;
        }
    }

    /** Adds an unread personal notification for a user. */
    public void addNotification(String email, String message) {
        synchronized (store) { store.notify(store.userByEmail(email).id, "system", message, new LinkedHashMap<>()); }
    }

    public void addAnnouncement(String header, String text) { synchronized (store) { store.newAnnouncement(header, text); } }

    /** Events received on the tracking host, oldest first. */
    public List<Map<String, Object>> trackedEvents() { synchronized (store) { return new ArrayList<>(store.trackedEvents); } }

    /** Number of requests received for a path (relative to the base URL, no leading slash). */
    public int requestCount(String path) { synchronized (store) { return store.requestCounts.getOrDefault(path, 0); } }

    public int userId(String email) { synchronized (store) { return store.userByEmail(email).id; } }

    /** The user's nickname and studies (university, programs, semester), as the studies endpoint answers them. */
    public String profile(String email) {
        synchronized (store) { Store.User u = store.userByEmail(email); return u.name + " " + store.studies(u); }
    }

    /** The user's status in the course-expert (KE) programme, e.g. "on board"; empty for none. */
    public void setCourseExpertStatus(String email, String status) { synchronized (store) { store.userByEmail(email).courseExpertStatus = status; } }

    public int karma(String email) { synchronized (store) { return store.balance(store.userByEmail(email).id, "karma"); } }

    /** Adds credits (the coin balance) to a user's ledger, e.g. to exercise purchases with coins. */
    public void grantCredits(String email, int amount) {
        synchronized (store) { store.ledger(store.userByEmail(email).id, "credits", amount, "granted by test"); }
    }

    public int credits(String email) { synchronized (store) { return store.balance(store.userByEmail(email).id, "credits"); } }

    // ---- routing ----

    interface Handler { Object handle(Req r) throws Exception; }

    static final class Route {
        final String method; final Pattern pattern; final List<String> names = new ArrayList<>();
        final boolean auth; final Handler handler;
        Route(String method, String template, boolean auth, Handler handler) {
            this.method = method; this.auth = auth; this.handler = handler;
            StringBuilder re = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last))).append("/?");
            pattern = Pattern.compile(re.toString());
        }
    }

    /** A route open without a token. */
    void open(String method, String template, Handler h) { routes.add(new Route(method, template, false, h)); }

    /** A route needing a valid bearer token. */
    void auth(String method, String template, Handler h) { routes.add(new Route(method, template, true, h)); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            path = java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            String method = ex.getRequestMethod();
            Req req = new Req(this, ex, path);
            Object result;
            int status = 200;
            synchronized (store) {
                store.requestCounts.merge(path, 1, Integer::sum);
                Route route = null;
                Matcher matcher = null;
                boolean pathKnown = false;
                for (Route r : routes) {
                    Matcher m = r.pattern.matcher(path);
                    if (m.matches()) {
                        pathKnown = true;
                        if (r.method.equals(method)) { route = r; matcher = m; break; }
                    }
                }
                try {
                    if (route == null) {
                        throw pathKnown ? new ApiError(405, 405, 405000, "method not allowed")
                                : new ApiError(404, 404, 404000, "no such endpoint: " + method + " " + path);
                    }
                    for (int i = 0; i < route.names.size(); i++) req.path.put(route.names.get(i), matcher.group(i + 1));
                    if (store.maintenance && !path.equals("legacy-api/v1/system/status") && !path.equals("app-api-version")) {
                        throw new ApiError(503, 503, 503000, "down for maintenance");
                    }
                    if (req.params.containsKey("__invalid_json")) throw new ApiError(400, 400, 400000, "The request body is not valid JSON.");
                    if (route.auth) req.user = store.authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                    result = route.handler.handle(req);
                    if (result instanceof Status) { status = ((Status) result).status; result = ((Status) result).body; }
                } catch (ApiError e) {
                    status = e.status;
                    result = e;
                }
            }
            if (result instanceof ApiError) {
                ApiError e = (ApiError) result;
                if (e.granted) ex.getResponseHeaders().add("x-sd-granted", "1");
                send(ex, e.status, "application/json", GSON.toJson(e.body()).getBytes("UTF-8"));
            } else if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(ex, raw.status, raw.contentType, raw.bytes);
            } else if (result == null) {
                send(ex, status == 200 ? 204 : status, null, new byte[0]);
            } else {
                send(ex, status, "application/json", GSON.toJson(result).getBytes("UTF-8"));
            }
        } catch (Throwable t) {
            byte[] b = GSON.toJson(new ApiError(500, 500, 500000, String.valueOf(t)).body()).getBytes("UTF-8");
            try { send(ex, 500, "application/json", b); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean empty = body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** An error answer in the shape ApiResponseError parses: {"error":{message,type,code,error_subcode,...}}. */
    static final class ApiError extends RuntimeException {
        final int status; final int code; final int subcode; String field; String userMsg; boolean granted;
        ApiError(int status, int code, int subcode, String message) {
            super(message); this.status = status; this.code = code; this.subcode = subcode;
        }
        ApiError field(String f, String userMessage) { field = f; userMsg = userMessage; return this; }
        ApiError granted() { granted = true; return this; }
        Map<String, Object> body() {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("message", getMessage());
            err.put("type", status >= 500 ? "ServerException" : "ApiException");
            err.put("code", code);
            err.put("error_subcode", subcode);
            err.put("error_user_msg", userMsg != null ? userMsg : getMessage());
            if (field != null) err.put("field", field);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("error", err);
            return m;
        }
    }

    static ApiError notFound(String what) { return new ApiError(404, 404, 404000, what + " not found").granted(); }

    static ApiError forbidden(String what) { return new ApiError(403, 403, 403001, what).granted(); }

    static ApiError invalid(String field, String message) { return new ApiError(422, 422, 422000, message).field(field, message); }

    /** A non-JSON answer (file bytes). */
    static final class Raw {
        final int status; final String contentType; final byte[] bytes;
        Raw(int status, String contentType, byte[] bytes) { this.status = status; this.contentType = contentType; this.bytes = bytes; }
    }

    /** A JSON answer with a status other than 200. */
    static final class Status {
        final int status; final Object body;
        Status(int status, Object body) { this.status = status; this.body = body; }
    }
}
