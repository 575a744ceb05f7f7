package com.branelor.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the events of a calendar section, each with its date (yyyy-MM-dd),
 * from stubs/data/calendar_events.json.
 */
final class CalendarRoutes {
    private CalendarRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/v1/calendar/{section_id}/events", request -> {
            String sectionId = request.params.get("section_id");
            List<Object> events = new ArrayList<>();
            for (Map<String, Object> event : server.list("calendar_events")) {
                if (String.valueOf(event.get("sectionId")).equals(sectionId)) events.add(event);
            }
            return BackendServer.Response.json(events);
        });
    }
}
