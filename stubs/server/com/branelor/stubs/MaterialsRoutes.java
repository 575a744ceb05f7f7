package com.branelor.stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the documents of the DOCUMENTS sections (stubs/data/documents.json;
 * signed-in users add folders and links and delete documents), the notifications and their groups
 * (notifications.json, notification_groups.json) and the staff directory (staff.json), paged by a
 * start index and a limit, filtered by department and searched by name, position or department.
 */
final class MaterialsRoutes {
    private MaterialsRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/v1/documents", request -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> document : server.list("documents")) {
                if (same(document.get("sectionId"), request.query.get("section_id"))) found.add(visible(document));
            }
            return BackendServer.Response.json(found);
        });
        server.route("POST", "/v1/documents", request -> {
            if (server.user(request) == null) return BackendServer.Response.status(401, "no session");
            Map<String, Object> body = request.json();
            String name = String.valueOf(body.getOrDefault("name", "")).trim();
            Object section = body.get("sectionId");
            if (name.isEmpty()) return BackendServer.Response.status(422, "a document needs a name");
            if (!(section instanceof Number) || ((Number) section).longValue() <= 0) {
                return BackendServer.Response.status(422, "no documents section");
            }
            List<Map<String, Object>> documents = server.list("documents");
            Map<String, Object> document = new LinkedHashMap<>();
            document.put("id", BackendServer.nextId(documents));
            document.put("sectionId", ((Number) section).longValue());
            document.put("name", name);
            document.put("type", body.getOrDefault("type", "folder"));
            document.put("url", body.get("url"));
            document.put("size", 0);
            document.put("updatedAt", java.time.LocalDate.now().toString());
            documents.add(document);
            return BackendServer.Response.json(visible(document));
        });
        server.route("GET", "/v1/documents/{id}", request -> {
            Map<String, Object> document = BackendServer.find(server.list("documents"), "id", request.params.get("id"));
            return document == null ? BackendServer.Response.status(404, "no document") : BackendServer.Response.json(visible(document));
        });
        server.route("DELETE", "/v1/documents/{id}", request -> {
            if (server.user(request) == null) return BackendServer.Response.status(401, "no session");
            Map<String, Object> document = BackendServer.find(server.list("documents"), "id", request.params.get("id"));
            if (document == null) return BackendServer.Response.status(404, "no document");
            server.list("documents").remove(document);
            return BackendServer.Response.json(Map.of());
        });
        server.route("GET", "/v1/documents/{id}/content", request -> {
            Map<String, Object> document = BackendServer.find(server.list("documents"), "id", request.params.get("id"));
            if (document == null || document.get("content") == null) return BackendServer.Response.status(404, "no content");
            return BackendServer.Response.bytes("application/octet-stream",
                    String.valueOf(document.get("content")).getBytes(StandardCharsets.UTF_8));
        });

        server.route("GET", "/v1/notification_groups", request -> BackendServer.Response.json(server.list("notification_groups")));
        server.route("GET", "/v1/notifications", request -> {
            int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
            int pageSize = Integer.parseInt(request.query.getOrDefault("page_size", "20"));
            String groups = request.query.getOrDefault("group_ids", "");
            List<String> groupIds = groups.isEmpty() ? null : Arrays.asList(groups.split(","));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> notification : server.list("notifications")) {
                if (groupIds == null || groupIds.contains(String.valueOf(number(notification.get("groupId"))))) {
                    found.add(Map.of("message", notification.get("message"), "date", notification.get("date")));
                }
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("notifications", slice(found, (page - 1) * pageSize, pageSize));
            list.put("totalPages", pages(found.size(), pageSize));
            list.put("totalCount", found.size());
            return BackendServer.Response.json(list);
        });

        server.route("GET", "/v1/staff", request -> staffPage(server, request, null));
        server.route("GET", "/v1/staff/search", request -> staffPage(server, request, request.query.getOrDefault("query", "")));
        server.route("GET", "/v1/staff/{id}", request -> {
            Map<String, Object> member = BackendServer.find(server.list("staff"), "id", request.params.get("id"));
            return member == null ? BackendServer.Response.status(404, "no staff member") : BackendServer.Response.json(member);
        });
    }

    /** The members of the department filter_id (all without one) matching query, from start, limit of them. */
    private static BackendServer.Response staffPage(BackendServer server, BackendServer.Request request, String query) {
        int start = Integer.parseInt(request.query.getOrDefault("start", "0"));
        int limit = Integer.parseInt(request.query.getOrDefault("limit", "20"));
        String filter = request.query.get("filter_id");
        String text = query == null ? "" : query.toLowerCase();
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> member : server.list("staff")) {
            if (filter != null && !same(member.get("departmentId"), filter)) continue;
            String words = (member.get("firstName") + " " + member.get("lastName") + " " + member.get("position") + " "
                    + member.get("department")).toLowerCase();
            if (!words.contains(text)) continue;
            Map<String, Object> row = new LinkedHashMap<>(member);
            row.remove("phone");
            row.remove("website");
            found.add(row);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", slice(found, start, limit));
        page.put("totalCount", found.size());
        page.put("pageCount", pages(found.size(), limit));
        return BackendServer.Response.json(page);
    }

    private static Map<String, Object> visible(Map<String, Object> document) {
        Map<String, Object> copy = new LinkedHashMap<>(document);
        copy.remove("content");
        copy.remove("sectionId");
        return copy;
    }

    private static List<Object> slice(List<Object> list, int from, int count) {
        int start = Math.min(list.size(), Math.max(0, from));
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + count)));
    }

    private static int pages(int count, int pageSize) {
        return pageSize <= 0 ? 0 : (count + pageSize - 1) / pageSize;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    private static boolean same(Object value, String text) {
        return text != null && value != null && String.valueOf(number(value)).equals(text);
    }
}
