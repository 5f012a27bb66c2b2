// Stand-in backend for the app's (unavailable) server, for tests and runs by hand.
// StubServer: the HTTPS front (JDK com.sun.net.httpserver), serving every host of
// /work/shared/API.md on 127.0.0.1; each call is dispatched on the lower-cased last path
// segment to Store, which holds the state loaded from the seed file.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final Map<String, SSLContext> SSL = new HashMap<>(); // keystore loads, reused by later starts
    private final HttpsServer server;
    private final ExecutorService pool;
    private final Store store;
    /** How replies are laid out, for tests of a client's reading: one JSON line (the default), indented over lines, or empty. */
    public enum Layout { LINE, LINES, EMPTY }
    public volatile Layout layout = Layout.LINE;

    private StubServer(HttpsServer server, ExecutorService pool, Store store) {
        this.server = server;
        this.pool = pool;
        this.store = store;
    }

    /**
     * Starts a server with fresh state from seedFile, on 127.0.0.1:port (or the address in stub.addr; 0 picks a free port),
     * using the PKCS12 keystore at keystore with the given password (store and key).
     */
    public static StubServer start(int port, Path seedFile, Path keystore, String password) throws Exception {
        SSLContext ssl;
        synchronized (SSL) {
            ssl = SSL.get(keystore.toAbsolutePath() + "\n" + password);
        }
        if (ssl == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keystore)) {
                ks.load(in, password.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            synchronized (SSL) {
                SSL.put(keystore.toAbsolutePath() + "\n" + password, ssl);
            }
        }
        Store store = new Store(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        StubServer stub = new StubServer(server, pool, store);
        server.createContext("/", stub::serve);
        server.start();
        return stub;
    }

    /** The bound port (useful when started with port 0). */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            String call = parts.length == 0 ? "" : parts[parts.length - 1].toLowerCase();
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (!Store.CALLS.contains(call)) {
                reply(ex, 404, Store.err("404", "Unknown path " + path));
            } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                reply(ex, 405, Store.err("405", "Only POST is allowed"));
            } else {
                Map<String, Object> r;
                synchronized (store) {
                    r = store.handle(call, form(new String(raw, StandardCharsets.UTF_8)));
                }
                if (layout == Layout.EMPTY) {
                    ex.sendResponseHeaders(200, -1);
                } else {
                    reply(ex, 200, layout == Layout.LINES ? Json.writeLines(r) : r);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, Store.err("500", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, Object body) throws IOException {
        byte[] b = ((body instanceof String ? body : Json.write(body)) + "\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Form body k=v&... (URL-encoded UTF-8); for a repeated key the last value wins. */
    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    /**
     * Runs on 127.0.0.1:443. Args (each optional, in order) or system properties:
     * port (stub.port, 443), seed file (stub.seed, stubs/backend/seed.json),
     * keystore (stub.keystore, target/stub.p12, made by the build), password (stub.password, changeit).
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(arg(args, 0, "stub.port", "443"));
        Path seed = Paths.get(arg(args, 1, "stub.seed", "stubs/backend/seed.json"));
        Path ks = Paths.get(arg(args, 2, "stub.keystore", "target/stub.p12"));
        StubServer s = start(port, seed, ks, arg(args, 3, "stub.password", "changeit"));
        System.out.println("Stub backend listening on https://127.0.0.1:" + s.port() + " (seed " + seed + ")");
    }

    private static String arg(String[] args, int i, String prop, String def) {
        return args.length > i ? args[i] : System.getProperty(prop, def);
    }
}
