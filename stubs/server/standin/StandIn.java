/*
 * Stand-in for the app's backend, the server behind app.network.api.MobileApi, which can't be had here.
 * A small HTTP server on loopback: it answers each endpoint from in-memory state (State) seeded by the
 * files in stubs/seed. Bodies are JSON objects wrapped in "MOBILE_APPLICATION", as the app's DTOs read
 * them. The files the app loads by address (pages, PDFs, pictures) come from Files. Not part of the app's classes. Start it alone with the README's command; tests start it in-process.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandIn {

    /** One endpoint: reads the call and returns the inner object of the answer. */
    public interface Endpoint {
        JsonObject answer(Call call);
    }

    /** A file the app loads by address: its bytes for the path, or null when there is none. */
    public interface Download {
        byte[] bytes(String path);
    }

    /**
     * Addresses the stand-in hands out begin with this; each answer puts in its place the address
     * the app reached the stand-in by.
     */
    public static final String SELF = "$server";

    /** Thrown to answer "Fail" with a message the app shows. */
    public static class Fail extends RuntimeException {
        public final JsonObject extra = new JsonObject();

        public Fail(String message) {
            super(message);
        }
    }

    public volatile State state;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Download> files = new LinkedHashMap<>();
    private HttpServer http;

    public StandIn(State state) {
        this.state = state;
        General.register(this);
        Account.register(this);
        Wallet.register(this);
        Recharge.register(this);
        Bills.register(this);
        Dmt.register(this);
        Aeps.register(this);
        Reports.register(this);
        Children.register(this);
        Slabs.register(this);
        Profile.register(this);
        Files.register(this);
    }

    /** Back to the seed: forgets every session and record. */
    public void reset() throws IOException {
        state = State.load();
    }

    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Serves the files whose paths begin with the prefix. */
    public void file(String prefix, Download download) {
        files.put(prefix, download);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        Endpoint endpoint = routes.get(path);
        for (Map.Entry<String, Download> file : files.entrySet()) {
            if (endpoint != null || !path.startsWith(file.getKey())) continue;
            byte[] bytes;
            synchronized (state) {
                bytes = file.getValue().bytes(path);
            }
            if (bytes != null) {
                send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png"
                        : path.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=utf-8", bytes);
                return;
            }
        }
        JsonObject inner;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            inner = State.fail("No such endpoint: " + path);
        } else {
            try {
                State state = this.state;
                Call call = new Call(ex, state);
                synchronized (state) {
                    inner = endpoint.answer(call);
                }
                if (!inner.has("response")) inner.addProperty("response", "Success");
            } catch (Fail f) {
                inner = State.fail(f.getMessage());
                for (String k : f.extra.keySet()) inner.add(k, f.extra.get(k));
            }
        }
        JsonObject out = new JsonObject();
        out.add("MOBILE_APPLICATION", inner);
        String self = "http://" + ex.getRequestHeaders().getFirst("Host");
        send(ex, status, "application/json; charset=utf-8", out.toString().replace(SELF, self).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A request: its query, its "Authentication" header and the fields of its MOBILE_APPLICATION body. */
    public static class Call {
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String auth;
        public final JsonObject body;
        private final State state;

        Call(HttpExchange ex, State state) throws IOException {
            this.state = state;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            auth = ex.getRequestHeaders().getFirst("Authentication");
            JsonObject body = new JsonObject();
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!text.isBlank()) {
                    JsonElement parsed = JsonParser.parseString(text);
                    if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
                }
            }
            this.body = body.has("MOBILE_APPLICATION") && body.get("MOBILE_APPLICATION").isJsonObject()
                    ? body.getAsJsonObject("MOBILE_APPLICATION") : body;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** A body field (or query parameter) as text, "" when absent. */
        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
            String q = query.get(key);
            return q == null ? "" : q.trim();
        }

        /** The field, or Fail with "<label> is required" when it is empty. */
        public String need(String key, String label) {
            String v = str(key);
            if (v.isEmpty()) throw new Fail(label + " is required");
            return v;
        }

        /** A positive amount from the field, or Fail. */
        public double amount(String key) {
            try {
                double v = Double.parseDouble(str(key));
                if (v > 0) return v;
            } catch (NumberFormatException ignored) {
            }
            throw new Fail("Enter a valid amount");
        }

        /** The signed-in account: the session token, user id and "Authentication" header must match. */
        public JsonObject user() {
            return state.session(auth, str("userId"), str("tokenNumber"));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandIn server = new StandIn(State.load());
        server.start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + ", " + server.routes.size() + " endpoints");
    }
}
