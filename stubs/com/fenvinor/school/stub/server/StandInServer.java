/*
 * Stand-in for the app's backend server, which can't be had here: a plain HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the app's POST forms in the app's
 * envelope {"code":"00000000","message":...,"result":...} (or a failure code and message), from a
 * data set loaded from a JSON file: data.json beside this class, or a file handed to it. Routes
 * says which endpoint answers from which collection, and how. It also serves a few pages under the
 * WAP base (wap/), and under static/ one small mp4, one small mp3 and a PNG for any other name.
 * "{base}" in the data stands for this server's address, e.g. "{base}static/course1.png".
 *
 * The app is pointed at it by the system property school.server (MaUrlConstant reads it).
 * Start it alone: java ... com.fenvinor.school.stub.server.StandInServer PORT [DATA_FILE]
 */
package com.fenvinor.school.stub.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** The system property that points the app at a stand-in, e.g. http://127.0.0.1:8080/ */
    public static final String PROPERTY = "school.server";

    static final String OK = "00000000";
    static final String BAD_REQUEST = "10000001";
    static final String NOT_FOUND = "10000002";
    static final String UNKNOWN_SERVICE = "10000003";
    static final String WRONG_CODE = "10000004";
    static final String REFUSED = "10000005";
    static final String NOT_PAID = "20000001";
    /** The code the service answers a user's write without a user_id with; the app then opens the login. */
    static final String NOT_LOGGED_IN = "00001096";

    private static final String PREFIX = "school/";

    /** The system-properties key of a Runnable that stops the shared stand-in now listening, of whichever class loader. */
    private static final String LISTENING = "school.server.listening";

    private static StandInServer shared;

    private final Runnable stopper = this::stop;

    private final Store store = new Store();
    private final Path dataFile;
    private final List<JsonObject> requests = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    /** A stand-in with the data set shipped beside this class. */
    public StandInServer() {
        this(null);
    }

    /** A stand-in with the data set of the given file (null: the shipped one). */
    public StandInServer(Path dataFile) {
        this.dataFile = dataFile;
        reset();
    }

    /**
     * The one stand-in of this class loader, started at first use on the port of the school.server
     * property when that is set (else on a free port, and the property is then set to it).
     * Call it before the app's classes first read MaUrlConstant. A test in another Robolectric
     * sandbox (e.g. in native graphics mode) loads its own copy of this class: the copy whose
     * shared() was called last listens on the port, and the one before stops.
     */
    public static synchronized StandInServer shared() {
        Object listening = System.getProperties().get(LISTENING);
        if (shared != null && listening == shared.stopper) {
            return shared;
        }
        if (listening instanceof Runnable) {
            ((Runnable) listening).run();
        }
        String set = System.getProperty(PROPERTY);
        int port = set == null ? 0 : Math.max(URI.create(set).getPort(), 0);
        shared = (shared == null ? new StandInServer() : shared).start(port);
        if (set == null) {
            System.setProperty(PROPERTY, shared.baseUrl());
        }
        System.getProperties().put(LISTENING, shared.stopper);
        return shared;
    }

    public StandInServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: cannot listen on 127.0.0.1:" + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base, under a path (school/). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/" + PREFIX;
    }

    public String wapBaseUrl() {
        return baseUrl() + "wap/";
    }

    // ---- the data set, for a test or a run ----

    /** Loads the data set again from its file, dropping everything written since. */
    public StandInServer reset() {
        return load(dataFile);
    }

    /** Replaces the data set with the file's (null: the shipped one). */
    public StandInServer load(Path file) {
        try (Reader r = file == null
                ? new InputStreamReader(StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)
                : Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            synchronized (store) {
                store.load(r);
                requests.clear();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** Adds a record (JSON object text) to a collection, e.g. for one test. */
    public void addRecord(String collection, String json) {
        synchronized (store) {
            store.add(collection, JsonParser.parseString(json).getAsJsonObject());
        }
    }

    /** Replaces a collection's records with these (JSON object texts), e.g. for one test. */
    public void setRecords(String collection, String... json) {
        synchronized (store) {
            store.remove(collection, o -> true);
            for (String j : json) {
                store.add(collection, JsonParser.parseString(j).getAsJsonObject());
            }
        }
    }

    /** Copies of a collection's records, e.g. "orders", "feedback", "follows", "posts". */
    public List<JsonObject> records(String collection) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            store.objects(collection).forEach(o -> out.add(o.deepCopy()));
            return out;
        }
    }

    /** The parameters of every request made to the endpoint path, oldest first. */
    public List<JsonObject> requests(String path) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : requests) {
                if (r.get("path").getAsString().equals(path)) {
                    out.add(r.getAsJsonObject("params").deepCopy());
                }
            }
            return out;
        }
    }

    /** The last SMS code issued for the phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            String code = null;
            for (JsonObject o : store.objects("sms")) {
                if (Store.values(o, "phone").contains(phone)) {
                    code = o.get("code").getAsString();
                }
            }
            return code;
        }
    }

    /**
     * Marks an order paid: the only way any order becomes paid. The order of a gift (a course,
     * trade_type 1, bought for others, owner 1) then has its gift recorded under the order's id.
     * False when there is no such order.
     */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            JsonObject order = store.byId("orders", orderId);
            if (order == null) {
                return false;
            }
            order.addProperty("paid", true);
            order.addProperty("status", "paid");
            if (Store.values(order, "trade_type").contains("1") && Store.values(order, "owner").contains("1")
                    && store.byId("gifts", orderId) == null) {
                JsonObject gift = new JsonObject();
                for (String f : new String[]{"id", "user_id", "trade_type", "target_id", "amount"}) {
                    if (order.has(f)) {
                        gift.add(f, order.get(f).deepCopy());
                    }
                }
                Routes.gift(store, gift, order);
            }
            return true;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            path = (path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path).replaceAll("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("wap/")) {
                String page = path.substring(4).replaceAll("\\.html?$", "");
                send(ex, 200, "text/html; charset=utf-8", file("wap/" + (page.isEmpty() ? "index" : page) + ".html"));
            } else if (path.startsWith("static/")) {
                String kind = path.endsWith(".mp4") ? "sample.mp4" : path.endsWith(".mp3") ? "sample.mp3" : "placeholder.png";
                String mime = kind.endsWith(".mp4") ? "video/mp4" : kind.endsWith(".mp3") ? "audio/mpeg" : "image/png";
                send(ex, 200, mime, file(kind));
            } else if (path.equals("_stand-in/sms_code")) {
                String code = smsCode(params.getOrDefault("phone", ""));
                send(ex, code == null ? 404 : 200, "text/plain; charset=utf-8", bytes(code == null ? "" : code));
            } else {
                send(ex, 200, "application/json; charset=utf-8", bytes(api(path.replaceAll("\\.htm$", ""), params)));
            }
        } finally {
            ex.close();
        }
    }

    private String api(String path, Map<String, String> params) {
        Route.Reply reply;
        synchronized (store) {
            JsonObject logged = new JsonObject();
            logged.addProperty("path", path);
            JsonObject p = new JsonObject();
            params.forEach(p::addProperty);
            logged.add("params", p);
            requests.add(logged);
            Route route = Routes.TABLE.get(path);
            if (path.equals("index.php")) {
                reply = Route.Reply.fail(REFUSED, "no other environment here");
            } else if (route == null) {
                reply = Route.Reply.fail(UNKNOWN_SERVICE, "unknown service " + path);
            } else {
                reply = route.serve(new Route.Call(path, params, store, this));
            }
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", reply.code);
        envelope.addProperty("message", reply.message);
        envelope.addProperty("success", OK.equals(reply.code));
        envelope.add("result", reply.result == null ? JsonNull.INSTANCE : reply.result);
        return envelope.toString().replace("{base}", baseUrl());
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] file(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            status = 404;
            type = "text/plain; charset=utf-8";
            body = bytes("not found");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
    }

    /** Starts a stand-in alone: StandInServer PORT [DATA_FILE] (port 0: a free one). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer(args.length > 1 ? Paths.get(args[1]) : null).start(port);
        System.out.println("stand-in server at " + server.baseUrl() + " ; point the app at it with -D" + PROPERTY
                + "=" + server.baseUrl() + " ; SMS codes at " + server.baseUrl() + "_stand-in/sms_code?phone=...");
    }
}
