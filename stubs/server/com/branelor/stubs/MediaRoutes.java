package com.branelor.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the media sections' data (events of the event calendars, dining
 * menus, news articles, athletics games) seeded from stubs/data/media_*.json, and the forms'
 * submissions, kept in "media_form_submissions".
 */
final class MediaRoutes {
    private MediaRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/v1/events", request -> {
            List<String> calendars = Arrays.asList(request.query.getOrDefault("calendars", "").split(","));
            List<Map<String, Object>> events = new ArrayList<>();
            for (Map<String, Object> event : server.list("media_events")) {
                if (calendars.contains(String.valueOf(event.get("calendarId")))) events.add(event);
            }
            events.sort(Comparator.comparing(event -> String.valueOf(event.get("date"))));
            return BackendServer.Response.json(events);
        });
        server.route("GET", "/v1/dining/{section}/menu", request -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> menu = (Map<String, Object>) server.object("media_dining").get(request.params.get("section"));
            if (menu == null) return BackendServer.Response.status(404, "no dining section " + request.params.get("section"));
            Map<String, Object> answer = new LinkedHashMap<>(menu);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) menu.get("items");
            answer.put("items", inCategory(items, request.query.get("category")));
            return BackendServer.Response.json(answer);
        });
        server.route("GET", "/v1/news/{section}", request -> {
            List<Map<String, Object>> articles = new ArrayList<>();
            for (Map<String, Object> article : server.list("media_news")) {
                if (String.valueOf(article.get("sectionId")).equals(request.params.get("section"))) articles.add(article);
            }
            articles = inCategory(articles, request.query.get("category"));
            articles.sort(Comparator.comparing((Map<String, Object> article) -> String.valueOf(article.get("date"))).reversed());
            return BackendServer.Response.json(articles);
        });
        server.route("GET", "/v1/athletics/{section}/games", request -> {
            List<Map<String, Object>> games = new ArrayList<>();
            for (Map<String, Object> game : server.list("media_athletics")) {
                if (String.valueOf(game.get("sectionId")).equals(request.params.get("section"))) games.add(game);
            }
            return BackendServer.Response.json(games);
        });
        server.route("POST", "/v1/forms/{section}/submissions", request -> {
            List<Map<String, Object>> submissions = server.list("media_form_submissions");
            Map<String, Object> submission = new LinkedHashMap<>(request.json());
            submission.put("id", BackendServer.nextId(submissions));
            submission.put("sectionId", Long.valueOf(request.params.get("section")));
            Map<String, Object> user = server.user(request);
            submission.put("userId", user == null ? null : user.get("userId"));
            submissions.add(submission);
            return BackendServer.Response.json(submission);
        });
    }

    // The items of the given category; all of them without one.
    private static List<Map<String, Object>> inCategory(List<Map<String, Object>> items, String category) {
        if (category == null) return new ArrayList<>(items);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get("categoryId")).equals(category)) found.add(item);
        }
        return found;
    }
}
