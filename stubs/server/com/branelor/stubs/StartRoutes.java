/*
 * Serves start-up reads straight from the server's seeded data. Classes are limited to those whose
 * members include the caller, and device bodies are merged into the stored device map.
 */
package com.branelor.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: what the app's start asks for (features, session, classes,
 * organization, calendars, the device registration).
 */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/v1/features", request -> BackendServer.Response.json(server.object("features")));
        server.route("GET", "/v1/session", request -> {
            Map<String, Object> user = server.user(request);
            return user == null ? BackendServer.Response.status(401, "no session") : BackendServer.Response.json(user);
        });
        server.route("GET", "/v1/classes", request -> {
            Map<String, Object> user = server.user(request);
            if (user == null) return BackendServer.Response.status(401, "no session");
            List<Object> classes = new ArrayList<>();
            for (Map<String, Object> c : server.list("classes")) {
                if (((List<?>) c.get("members")).contains(user.get("userId"))) classes.add(c);
            }
            return BackendServer.Response.json(classes);
        });
        server.route("GET", "/v1/organization", request -> BackendServer.Response.json(server.object("organization")));
        server.route("GET", "/v1/calendars", request -> BackendServer.Response.json(server.list("calendars")));
        server.route("PUT", "/v1/device", request -> {
            Map<String, Object> device = request.json();
            server.object("device").putAll(device);
            return BackendServer.Response.json(server.object("device"));
        });
    }
}
