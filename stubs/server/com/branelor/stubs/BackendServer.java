package com.branelor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The backend stand-in: a small HTTP server on the loopback interface standing in for the school
 * platform's API. It keeps the platform's data in memory, seeded from stubs/data/*.json (one value
 * per file, named after it), and serves the endpoints the app's Retrofit interfaces declare with
 * real reads and writes. Each area of the app registers its routes from its own *Routes class.
 */
public final class BackendServer implements AutoCloseable {
    /** Handles one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    public final Map<String, Object> data = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        load(Paths.get(System.getProperty("stubs.data", "stubs/data")));
        StartRoutes.register(this);
        SectionsRoutes.register(this);
        LoginRoutes.register(this);
        MediaRoutes.register(this);
        CalendarRoutes.register(this);
        FormsV2Routes.register(this);
        FeedRoutes.register(this);
        RoomsRoutes.register(this);
        MaterialsRoutes.register(this);
        AssignmentsRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the given port; 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The base URL the app's "auth_url" setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Registers a handler for a path such as /v1/threads/{id}/messages. */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    // ---- data helpers for the routes

    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> object(String name) {
        return (Map<String, Object>) data.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get(key)).equals(String.valueOf(value))) return item;
        }
        return null;
    }

    public static long nextId(List<Map<String, Object>> list) {
        long max = 0;
        for (Map<String, Object> item : list) {
            Object id = item.get("id");
            if (id instanceof Number) max = Math.max(max, ((Number) id).longValue());
        }
        return max + 1;
    }

    /** Signs a user in: a new session token for the user with the given userId. */
    public synchronized String issueToken(String userId) {
        Map<String, Object> user = find(list("users"), "userId", userId);
        if (user == null) throw new IllegalArgumentException("no user " + userId);
        String token = UUID.randomUUID().toString();
        list("sessions").add(new LinkedHashMap<>(Map.of("token", token, "userId", userId)));
        return token;
    }

    /** The signed-in user of a request, or null. */
    public synchronized Map<String, Object> user(Request request) {
        if (request.token == null) return null;
        Map<String, Object> session = find(list("sessions"), "token", request.token);
        return session == null ? null : find(list("users"), "userId", session.get("userId"));
    }

    // ---- serving

    private void load(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String name = file.getFileName().toString();
                if (name.endsWith(".json")) {
                    data.put(name.substring(0, name.length() - 5), Json.parse(Files.readString(file)));
                }
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (Exception e) {
            response = Response.status(500, e.toString());
        }
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().add("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            Request request = new Request(method, path, query(exchange.getRequestURI().getRawQuery()), params, body, token,
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            synchronized (this) {
                return route.handler.handle(request);
            }
        }
        return Response.status(404, "no route for " + method + " " + path);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> params;
        public final byte[] body;
        public final String token;
        public final String contentType;

        Request(String method, String path, Map<String, String> query, Map<String, String> params, byte[] body,
                String token, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.params = params;
            this.body = body;
            this.token = token;
            this.contentType = contentType;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> json() {
            return (Map<String, Object>) Json.parse(text());
        }
    }

    /** What a handler answers. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            return new Response(200, "application/json", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain", message.getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        public static Response redirect(String location) {
            Response response = new Response(302, "text/plain", new byte[0]);
            response.headers.put("Location", location);
            return response;
        }
    }
}
