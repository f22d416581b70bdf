// Stand-in for the app's backend (test code): an HTTP server on 127.0.0.1:18080 (the app's base_url) that
// answers ApiService's endpoints from in-memory state. JDK com.sun.net.httpserver + Gson.
package com.obvotix.sj.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@link #start()} starts it once per JVM (later calls return the running one).
 * Every answer is {code, msg, data}: code 0 "success" with the endpoint's result as data, or an
 * {@link ApiError}'s code and msg with data null (1001: login no longer valid); a {@link Reply} sets its own
 * msg. Unknown paths: HTTP 404, code -1.
 * Paths starting with "api/" need a valid token (see {@link Call#token()}).
 * Uploaded files are served back at GET /files/&lt;name&gt;; an endpoint that returns bytes answers with that PNG.
 */
public class StandInServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;
    public static final String BASE_URL = "http://" + HOST + ":" + PORT + "/";

    private static StandInServer running;

    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Store store = new Store(this::log);
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;

    public StandInServer() {
        AccountEndpoints.register(this);
        ReferenceEndpoints.register(this);
        try {
            Class.forName("com.obvotix.sj.server.Server2Endpoints")
                    .getMethod("register", StandInServer.class).invoke(null, this);
        } catch (ClassNotFoundException e) {
            log("Server2Endpoints not present");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Server2Endpoints.register failed", e);
        }
    }

    /** Starts the stand-in on 127.0.0.1:18080, or returns the one already running in this JVM. */
    public static synchronized StandInServer start() {
        if (running != null) return running;
        StandInServer s = new StandInServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on " + BASE_URL, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        running = s;
        s.log("listening on " + BASE_URL);
        return s;
    }

    /** Stops it; the next {@link #start()} makes a fresh one (empty store). */
    public synchronized void stop() {
        synchronized (StandInServer.class) {
            if (http != null) {
                http.stop(0);
                executor.shutdownNow();
                http = null;
            }
            if (running == this) running = null;
        }
        log("stopped");
    }

    /** Registers an endpoint; "/open/x" and "open/x" are the same key. */
    public void on(String path, Endpoint e) {
        routes.put(normalise(path), e);
    }

    public Store store() {
        return store;
    }

    /** What the stand-in did, oldest first (a copy). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    public Gson gson() {
        return gson;
    }

    static String normalise(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = normalise(ex.getRequestURI().getPath());
            if (path.startsWith("files/") && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveFile(ex, path.substring(6));
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
            }
            byte[] body = readAll(ex.getRequestBody());
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, body, store);
            Endpoint e = routes.get(path);
            if (e == null) {
                log(call + " -> 404");
                send(ex, 404, envelope(-1, "no such endpoint: " + path, null));
                return;
            }
            Map<String, Object> answer;
            synchronized (store) {
                try {
                    if (path.startsWith("api/")) call.user();
                    Object data = e.handle(call);
                    if (data instanceof byte[]) { // an image the endpoint made
                        log(call + " -> image/png, " + ((byte[]) data).length + " bytes");
                        send(ex, 200, "image/png", (byte[]) data);
                        return;
                    }
                    answer = data instanceof Reply
                            ? envelope(0, ((Reply) data).msg, ((Reply) data).data)
                            : envelope(0, "success", data);
                } catch (ApiError err) {
                    answer = envelope(err.code, err.getMessage(), null);
                }
            }
            String json = gson.toJson(answer);
            log(call + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(ex, 200, json);
        } catch (RuntimeException | Error t) {
            log("error: " + t);
            t.printStackTrace(System.out);
            send(ex, 500, gson.toJson(envelope(-1, "stand-in error: " + t, null)));
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private void send(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, gson.toJson(answer));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload up;
        synchronized (store) {
            up = store.upload(name);
        }
        if (up == null) {
            log("GET files/" + name + " -> 404");
            ex.sendResponseHeaders(404, -1);
            return;
        }
        send(ex, 200, up.contentType != null ? up.contentType : guessType(name), up.bytes);
        log("GET files/" + name + " -> " + up.bytes.length + " bytes");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the stand-in until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
