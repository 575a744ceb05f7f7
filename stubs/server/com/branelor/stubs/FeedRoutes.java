package com.branelor.stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the live feed's pages (live_feed.json) with placeholder images, a
 * section's combined feed pages with its filters (combined_feeds.json), and a class's stream posts
 * (stream_posts.json).
 */
final class FeedRoutes {
    private FeedRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/v1/live_feed", request -> {
            int page = number(request.query.get("page"), 1);
            int size = number(request.query.get("page_size"), 20);
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : page(server.list("live_feed"), page, size)) {
                Map<String, Object> copy = new LinkedHashMap<>(post);
                List<Object> images = new ArrayList<>();
                for (Object image : (List<?>) post.get("images")) {
                    Map<String, Object> absolute = new LinkedHashMap<>((Map<String, Object>) image);
                    absolute.put("url", server.url() + absolute.get("url"));
                    images.add(absolute);
                }
                copy.put("images", images);
                posts.add(copy);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("posts", posts);
            body.put("page", (long) page);
            body.put("total_pages", (long) pages(server.list("live_feed").size(), size));
            return BackendServer.Response.json(body);
        });
        // A placeholder: one solid square whose colour follows the image's number.
        server.route("GET", "/v1/images/{name}", request -> {
            int n = number(request.params.get("name").replace(".png", ""), 0);
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((n * 37 % 360) / 360f, 0.6f, 0.9f);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) image.setRGB(x, y, color.getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return BackendServer.Response.bytes("image/png", out.toByteArray());
        });
        server.route("GET", "/v2/s/{section_id}/combined_feeds.json", request -> {
            String filter = request.query.get("filter_id");
            int page = number(request.query.get("page_no"), 1);
            int size = number(request.query.get("page_size"), 10);
            List<Map<String, Object>> feeds = new ArrayList<>();
            for (Map<String, Object> feed : server.list("combined_feeds")) {
                if (String.valueOf(feed.get("section_id")).equals(request.params.get("section_id"))
                        && (filter == null || String.valueOf(feed.get("filter_id")).equals(filter))) {
                    feeds.add(feed);
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("feeds", page(feeds, page, size));
            body.put("page_no", (long) page);
            body.put("total_pages", (long) pages(feeds.size(), size));
            return BackendServer.Response.json(body);
        });
        server.route("GET", "/v1/classes/{class_id}/posts", request -> {
            Map<String, Object> user = server.user(request);
            if (user == null) return BackendServer.Response.status(401, "no session");
            Map<String, Object> roomClass = BackendServer.find(server.list("classes"), "id", request.params.get("class_id"));
            if (roomClass == null || !((List<?>) roomClass.get("members")).contains(user.get("userId"))) {
                return BackendServer.Response.status(404, "no such class");
            }
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : server.list("stream_posts")) {
                if (request.params.get("class_id").equals(post.get("class_id"))) posts.add(post);
            }
            return BackendServer.Response.json(posts);
        });
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, int page, int size) {
        int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }
}
