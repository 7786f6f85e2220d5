/*
 * Server stand-in (not app code): a small HTTP server, on the JDK's com.sun.net.httpserver and
 * Jackson, that replaces the backend the app talks to. The app reaches it by a setting only: the
 * Debug environment (http://demo-server.example/...) plus the JVM properties
 * http.proxyHost=127.0.0.1 and http.proxyPort=<port>; the absolute-form requests a proxy receives
 * are served by path, so the same calls also work sent straight to http://127.0.0.1:<port>/...
 * State and seed: StubState; calls: AuthApi (login, password change, auth sync), SyncApi (data
 * sync, reset, meal sync), OnlineApi (files, services, diary, documents, notification token).
 *
 * In-process: StubServer.start(0) returns the port, StubServer.stop() ends it.
 * On its own: java -cp <classes>:<jackson and bcrypt jars> it.galnolix.stubserver.StubServer [port [seed.json]]
 */
package it.galnolix.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static StubState state;

    private StubServer() {
    }

    /** Starts with fresh state from the default seed; port 0 picks a free port. Returns the port. */
    public static int start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized int start(int port, String seedPath) throws IOException {
        stop();
        state = StubState.load(seedPath);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The push tokens registered for a structure: device id → token. */
    public static synchronized Map<String, String> tokens(int cst) {
        synchronized (state) {
            return new LinkedHashMap<>(state.structures.get(cst).tokens);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : null);
        System.out.println("Server stand-in on 127.0.0.1:" + port
                + " (app: Debug environment, -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    // --------------------------------------------------------------------------- plumbing

    /** An answer: status, content type, body and extra headers. */
    record Reply(int status, String type, byte[] body, Map<String, String> headers) {
        static Reply json(Object node) {
            try {
                return new Reply(200, "application/json; charset=utf-8", StubState.JSON.writeValueAsBytes(node), Map.of());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Reply bytes(byte[] body, String type) {
            return new Reply(200, type, body, Map.of());
        }
    }

    /** An HTTP error answer, thrown from the handlers. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The parts of a request the handlers read. */
    record Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body, String rawQuery) {
        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        JsonNode json() {
            try {
                return StubState.JSON.readTree(body);
            } catch (IOException e) {
                throw new Fail(400, "JSON non valido");
            }
        }

        /** user and password of a Basic header, or null. */
        String[] basic(String name) {
            String h = header(name);
            if (h == null || !h.startsWith("Basic ")) return null;
            String pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : new String[]{pair.substring(0, colon), pair.substring(colon + 1)};
        }
    }

    private static void handle(HttpExchange ex) {
        Reply reply;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            String raw = ex.getRequestURI().getRawQuery();
            Map<String, String> query = new LinkedHashMap<>();
            if (raw != null) {
                for (String p : raw.split("&")) {
                    int eq = p.indexOf('=');
                    if (eq > 0) query.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, headers,
                    ex.getRequestBody().readAllBytes(), raw);
            StubState st = state;
            synchronized (st) {
                reply = route(st, req);
            }
        } catch (Fail f) {
            reply = new Reply(f.status, "text/plain; charset=utf-8", String.valueOf(f.getMessage()).getBytes(StandardCharsets.UTF_8),
                    f.status == 401 ? Map.of("WWW-Authenticate", "Basic realm=\"osscart\"") : Map.of());
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), Map.of());
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type());
            reply.headers().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    /** Dispatches on the path, whatever host or prefix the app's URL has. */
    private static Reply route(StubState st, Request req) {
        String p = req.path();
        boolean post = req.method().equals("POST");
        if (post && p.endsWith("/auth")) return AuthApi.auth(st, req);
        if (post && p.matches(".*/auth_[a-z]+/sync")) return AuthApi.authSync(st, req);
        if (post && p.matches(".*/oss_tab_[a-z]+/sync")) return SyncApi.dataSync(st, req);
        if (post && p.matches(".*/meals_[a-z]+/sync")) return SyncApi.mealSync(st, req);
        if (p.endsWith("/protectedfile")) return OnlineApi.file(st, req);
        if (p.endsWith("/notifications/token")) return OnlineApi.token(st, req);
        if (p.contains("/structure/")) return OnlineApi.structure(st, req);
        throw new Fail(404, "Risorsa non trovata: " + req.method() + " " + p);
    }
}
