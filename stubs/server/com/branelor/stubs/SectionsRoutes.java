package com.branelor.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: what the sections menu loads (the organization's v2 forms list,
 * seeded from forms_v2.json).
 */
final class SectionsRoutes {
    private SectionsRoutes() {
    }

    static void register(BackendServer server) {
        // One page (from 1) of the forms whose name holds "search".
        server.route("GET", "/v1/forms_v2", request -> {
            int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
            int pageSize = Integer.parseInt(request.query.getOrDefault("page_size", "20"));
            String search = request.query.getOrDefault("search", "").toLowerCase();
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> form : server.list("forms_v2")) {
                if (String.valueOf(form.get("name")).toLowerCase().contains(search)) matching.add(form);
            }
            int from = Math.min((page - 1) * pageSize, matching.size());
            int to = Math.min(from + pageSize, matching.size());
            return BackendServer.Response.json(Map.of("forms", matching.subList(from, to)));
        });
    }
}
