package com.branelor.stubs;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the backend stand-in: a plain sign-in (the authorize page signs in the user named by
 * login_hint, u1 when none is named, and redirects to redirect_uri with the session token in the
 * fragment, or with an error), the terms of use page and the settings data.
 */
final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/oauth/authorize", request -> {
            String redirect = request.query.get("redirect_uri");
            if (redirect == null || redirect.isEmpty()) return BackendServer.Response.status(400, "no redirect_uri");
            String userId = request.query.getOrDefault("login_hint", "u1");
            if (BackendServer.find(server.list("users"), "userId", userId) == null) {
                return BackendServer.Response.redirect(redirect + "#error=access_denied&error_description="
                        + encode("Unknown user " + userId));
            }
            return BackendServer.Response.redirect(redirect + "#id_token=" + encode(server.issueToken(userId)));
        });
        server.route("GET", "/v1/terms", request ->
                BackendServer.Response.html(String.valueOf(server.object("settings").get("termsOfUse"))));
        server.route("GET", "/v1/settings", request -> {
            Map<String, Object> settings = server.object("settings");
            return BackendServer.Response.json(Map.of("title", settings.get("title")));
        });
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
