/*
 * Registers handlers that serve class chat rooms, their messages and attachments from the server's
 * shared lists (chats, messages, attachments, users, classes), with uploaded bytes kept in the
 * attachment_files map keyed by file_name. Most chat routes go through chatOf, which gives 404
 * unless the signed-in user is a participant. Messages are ordered by the text of created_at,
 * newest first; now() writes fixed-width UTC text, so messages sent here sort by time. A send
 * whose delivery_id is already stored returns that message instead of adding another. Uploads
 * start unconfirmed, and the attachment DELETE route removes only the caller's unconfirmed files
 * in the same context.
 */
package com.branelor.stubs;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the backend stand-in: the rooms of a class (stubs/data/chats.json), their messages
 * (messages.json: send, resend by delivery id, delete, flag, unflag, read receipts) and the
 * attachments uploaded for them (attachments.json; the files' bytes are kept in memory).
 */
final class RoomsRoutes {
    private RoomsRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/v1/classes/{classId}/chats", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            List<Map<String, Object>> chats = new ArrayList<>();
            for (Map<String, Object> chat : server.list("chats")) {
                if (request.params.get("classId").equals(chat.get("class_id")) && participants(chat).contains(me.get("userId"))) {
                    chats.add(chatDTO(server, chat, me));
                }
            }
            chats.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("last_message_send_at"))).reversed());
            return BackendServer.Response.json(chats);
        });
        server.route("POST", "/v1/classes/{classId}/chats", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            Map<String, Object> roomClass = BackendServer.find(server.list("classes"), "id", request.params.get("classId"));
            List<?> users = (List<?>) request.json().get("participants");
            if (roomClass == null || users == null || users.isEmpty()) return BackendServer.Response.status(400, "no participants");
            List<Object> participants = new ArrayList<>(List.of(me.get("userId")));
            List<String> names = new ArrayList<>();
            for (Object userId : users) {
                if (!((List<?>) roomClass.get("members")).contains(userId)) return BackendServer.Response.status(400, "not in class " + userId);
                if (!participants.contains(userId)) participants.add(userId);
                Map<String, Object> user = BackendServer.find(server.list("users"), "userId", userId);
                names.add(user.get("firstName") + " " + user.get("lastName"));
            }
            Map<String, Object> chat = new LinkedHashMap<>();
            chat.put("id", "ch" + (server.list("chats").size() + 1));
            chat.put("class_id", roomClass.get("id"));
            chat.put("term_id", "2024");
            chat.put("channel", "class");
            chat.put("title", String.join(", ", names));
            chat.put("participants", participants);
            server.list("chats").add(chat);
            return BackendServer.Response.json(chatDTO(server, chat, me));
        });
        server.route("GET", "/v1/classes/{classId}/participants", request -> {
            if (server.user(request) == null) return unauthorized();
            Map<String, Object> roomClass = BackendServer.find(server.list("classes"), "id", request.params.get("classId"));
            if (roomClass == null) return BackendServer.Response.status(404, "no class");
            List<Object> students = new ArrayList<>();
            List<Object> teachers = new ArrayList<>();
            for (Object userId : (List<?>) roomClass.get("members")) {
                Map<String, Object> user = BackendServer.find(server.list("users"), "userId", userId);
                ("teacher".equals(user.get("role")) ? teachers : students).add(participant(user));
            }
            return BackendServer.Response.json(Map.of("students", students, "teachers", teachers));
        });
        server.route("GET", "/v1/chats/{chatId}/participants", request -> {
            Map<String, Object> chat = chatOf(server, request);
            if (chat == null) return notFound();
            List<Object> people = new ArrayList<>();
            for (Object userId : participants(chat)) {
                people.add(participant(BackendServer.find(server.list("users"), "userId", userId)));
            }
            return BackendServer.Response.json(people);
        });
        server.route("GET", "/v1/chats/{chatId}/messages", request -> {
            Map<String, Object> chat = chatOf(server, request);
            if (chat == null) return notFound();
            int page = Integer.parseInt(request.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(request.query.getOrDefault("size", "20"));
            List<Map<String, Object>> messages = messages(server, chat.get("id"));
            List<Object> result = new ArrayList<>();
            for (int i = page * size; i < Math.min(messages.size(), (page + 1) * size); i++) {
                result.add(messageDTO(server, messages.get(i)));
            }
            return BackendServer.Response.json(result);
        });
        server.route("POST", "/v1/chats/{chatId}/messages", request -> {
            Map<String, Object> chat = chatOf(server, request);
            if (chat == null) return notFound();
            Map<String, Object> me = server.user(request);
            Map<String, Object> body = request.json();
            Object deliveryId = body.get("delivery_id");
            Map<String, Object> sent = deliveryId == null ? null : BackendServer.find(server.list("messages"), "id", deliveryId);
            if (sent != null) return BackendServer.Response.json(messageDTO(server, sent));
            List<Object> attachments = new ArrayList<>();
            for (Object id : (List<?>) body.getOrDefault("attachments", List.of())) {
                Map<String, Object> attachment = BackendServer.find(server.list("attachments"), "id", id);
                if (attachment == null) return BackendServer.Response.status(400, "no attachment " + id);
                attachment.put("confirmed", true);
                attachments.add(id);
            }
            String now = now();
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("id", deliveryId != null ? deliveryId : "m" + System.nanoTime());
            message.put("chat_thread_id", chat.get("id"));
            message.put("content", body.get("content"));
            message.put("created_at", now);
            message.put("created_by", me.get("userId"));
            message.put("attachments", attachments);
            message.put("read_by", new ArrayList<>(List.of(new LinkedHashMap<>(Map.of("userId", me.get("userId"), "read_at", now)))));
            message.put("flagged", false);
            message.put("flag_id", null);
            server.list("messages").add(message);
            return BackendServer.Response.json(messageDTO(server, message));
        });
        server.route("DELETE", "/v1/chats/{chatId}/messages/{messageId}", request -> {
            Map<String, Object> chat = chatOf(server, request);
            Map<String, Object> message = BackendServer.find(server.list("messages"), "id", request.params.get("messageId"));
            if (chat == null || message == null || !chat.get("id").equals(message.get("chat_thread_id"))) return notFound();
            if (!server.user(request).get("userId").equals(message.get("created_by"))) return BackendServer.Response.status(403, "not yours");
            server.list("messages").remove(message);
            return BackendServer.Response.status(204, "");
        });
        server.route("POST", "/v1/chats/{chatId}/messages/{messageId}/flag", request -> {
            Map<String, Object> chat = chatOf(server, request);
            Map<String, Object> message = BackendServer.find(server.list("messages"), "id", request.params.get("messageId"));
            if (chat == null || message == null || !chat.get("id").equals(message.get("chat_thread_id"))) return notFound();
            if (!Boolean.TRUE.equals(message.get("flagged"))) {
                message.put("flagged", true);
                message.put("flag_id", "f" + System.nanoTime());
                message.put("flagged_by", server.user(request).get("userId"));
            }
            return BackendServer.Response.json(messageDTO(server, message));
        });
        server.route("POST", "/v1/message_flags/{flagId}/unflag", request -> {
            if (server.user(request) == null) return unauthorized();
            Map<String, Object> message = BackendServer.find(server.list("messages"), "flag_id", request.params.get("flagId"));
            Object id = ((Map<?, ?>) request.json().get("chat_thread_message")).get("id");
            if (message == null || !message.get("id").equals(id)) return notFound();
            message.put("flagged", false);
            message.put("flag_id", null);
            message.remove("flagged_by");
            return BackendServer.Response.json(messageDTO(server, message));
        });
        server.route("POST", "/v1/chats/{chatId}/read", request -> {
            Map<String, Object> chat = chatOf(server, request);
            if (chat == null) return notFound();
            Object userId = server.user(request).get("userId");
            String now = now();
            for (Map<String, Object> message : messages(server, chat.get("id"))) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> readBy = (List<Map<String, Object>>) message.get("read_by");
                if (BackendServer.find(readBy, "userId", userId) == null) {
                    readBy.add(new LinkedHashMap<>(Map.of("userId", userId, "read_at", now)));
                }
            }
            return BackendServer.Response.status(204, "");
        });
        server.route("GET", "/v1/chats/{chatId}/attachments", request -> {
            Map<String, Object> chat = chatOf(server, request);
            if (chat == null) return notFound();
            List<Object> attachments = new ArrayList<>();
            for (Map<String, Object> message : messages(server, chat.get("id"))) {
                if (Boolean.TRUE.equals(message.get("flagged"))) continue;
                for (Object id : (List<?>) message.get("attachments")) {
                    attachments.add(attachmentDTO(server, BackendServer.find(server.list("attachments"), "id", id)));
                }
            }
            return BackendServer.Response.json(attachments);
        });
        server.route("POST", "/v1/attachments/{context}", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            List<Map<String, Object>> all = server.list("attachments");
            String id = "a" + System.nanoTime();
            String name = request.query.getOrDefault("name", "file");
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("id", id);
            attachment.put("title", name);
            attachment.put("content_type", request.contentType == null ? "application/octet-stream" : request.contentType.split(";")[0]);
            attachment.put("file_name", id + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
            attachment.put("context", request.params.get("context"));
            attachment.put("confirmed", false);
            attachment.put("owner", me.get("userId"));
            all.add(attachment);
            server.object("attachment_files").put((String) attachment.get("file_name"), request.body);
            return BackendServer.Response.json(Map.of("id", id, "name", name, "mime_type", attachment.get("content_type"), "url", fileUrl(server, attachment)));
        });
        server.route("DELETE", "/v1/attachments/{context}", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            for (Object id : (List<?>) request.json().get("ids")) {
                Map<String, Object> attachment = BackendServer.find(server.list("attachments"), "id", id);
                if (attachment != null && !Boolean.TRUE.equals(attachment.get("confirmed")) && me.get("userId").equals(attachment.get("owner"))
                        && request.params.get("context").equals(attachment.get("context"))) {
                    server.list("attachments").remove(attachment);
                    server.object("attachment_files").remove(attachment.get("file_name"));
                }
            }
            return BackendServer.Response.status(204, "");
        });
        server.route("POST", "/v1/attachments/{context}/confirm", request -> {
            if (server.user(request) == null) return unauthorized();
            for (Object id : (List<?>) request.json().get("ids")) {
                Map<String, Object> attachment = BackendServer.find(server.list("attachments"), "id", id);
                if (attachment != null) attachment.put("confirmed", true);
            }
            return BackendServer.Response.status(204, "");
        });
        server.route("GET", "/v1/attachments/files/{fileName}", request -> {
            Map<String, Object> attachment = BackendServer.find(server.list("attachments"), "file_name", request.params.get("fileName"));
            if (attachment == null) return notFound();
            Object bytes = server.object("attachment_files").get(attachment.get("file_name"));
            byte[] body = bytes != null ? (byte[]) bytes : String.valueOf(attachment.get("text")).getBytes(StandardCharsets.UTF_8);
            return BackendServer.Response.bytes(String.valueOf(attachment.get("content_type")), body);
        });
    }

    private static BackendServer.Response unauthorized() {
        return BackendServer.Response.status(401, "no session");
    }

    private static BackendServer.Response notFound() {
        return BackendServer.Response.status(404, "not found");
    }

    private static List<?> participants(Map<String, Object> chat) {
        return (List<?>) chat.get("participants");
    }

    /** The chat of the request's path when the signed-in user takes part in it. */
    private static Map<String, Object> chatOf(BackendServer server, BackendServer.Request request) {
        Map<String, Object> me = server.user(request);
        Map<String, Object> chat = BackendServer.find(server.list("chats"), "id", request.params.get("chatId"));
        return me == null || chat == null || !participants(chat).contains(me.get("userId")) ? null : chat;
    }

    /** A chat's messages, newest first. */
    private static List<Map<String, Object>> messages(BackendServer server, Object chatId) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> message : server.list("messages")) {
            if (chatId.equals(message.get("chat_thread_id"))) messages.add(message);
        }
        messages.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("created_at"))).reversed());
        return messages;
    }

    private static Map<String, Object> chatDTO(BackendServer server, Map<String, Object> chat, Map<String, Object> me) {
        List<Map<String, Object>> messages = messages(server, chat.get("id"));
        int unread = 0;
        int attachments = 0;
        int flagged = 0;
        for (Map<String, Object> message : messages) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> readBy = (List<Map<String, Object>>) message.get("read_by");
            if (BackendServer.find(readBy, "userId", me.get("userId")) == null) unread++;
            attachments += ((List<?>) message.get("attachments")).size();
            if (Boolean.TRUE.equals(message.get("flagged"))) flagged++;
        }
        List<Object> people = new ArrayList<>();
        for (Object userId : participants(chat)) {
            people.add(participant(BackendServer.find(server.list("users"), "userId", userId)));
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", chat.get("id"));
        dto.put("term_id", chat.get("term_id"));
        dto.put("class_id", chat.get("class_id"));
        dto.put("channel", chat.get("channel"));
        dto.put("title", chat.get("title"));
        dto.put("attachment_count", attachments);
        dto.put("last_message_content", messages.isEmpty() ? null : messages.get(0).get("content"));
        dto.put("last_message_send_at", messages.isEmpty() ? null : messages.get(0).get("created_at"));
        dto.put("unread_messages", unread > 0);
        dto.put("unread_messages_count", unread);
        dto.put("total_participants", people.size());
        dto.put("flagged_message", flagged);
        dto.put("participants", people);
        return dto;
    }

    private static Map<String, Object> participant(Map<String, Object> user) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", String.valueOf(user.get("id")));
        dto.put("firstName", user.get("firstName"));
        dto.put("lastName", user.get("lastName"));
        dto.put("email", user.get("email"));
        dto.put("avatarUrl", "");
        dto.put("entityType", user.get("role"));
        dto.put("userId", user.get("userId"));
        return dto;
    }

    private static Map<String, Object> messageDTO(BackendServer server, Map<String, Object> message) {
        List<Object> attachments = new ArrayList<>();
        for (Object id : (List<?>) message.get("attachments")) {
            attachments.add(attachmentDTO(server, BackendServer.find(server.list("attachments"), "id", id)));
        }
        List<Object> receipts = new ArrayList<>();
        for (Object read : (List<?>) message.get("read_by")) {
            Map<?, ?> receipt = (Map<?, ?>) read;
            receipts.add(Map.of("participant", participant(BackendServer.find(server.list("users"), "userId", receipt.get("userId"))),
                    "read_at", receipt.get("read_at")));
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", message.get("id"));
        dto.put("delivery_id", message.get("id"));
        dto.put("chat_thread_id", message.get("chat_thread_id"));
        dto.put("content", message.get("content"));
        dto.put("created_at", message.get("created_at"));
        dto.put("created_by", participant(BackendServer.find(server.list("users"), "userId", message.get("created_by"))));
        dto.put("attachments", attachments);
        dto.put("read_receipts", receipts);
        dto.put("flagged", message.get("flagged"));
        dto.put("flag_details", message.get("flag_id") == null ? null : Map.of("message_flag_id", message.get("flag_id")));
        return dto;
    }

    private static Map<String, Object> attachmentDTO(BackendServer server, Map<String, Object> attachment) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", attachment.get("id"));
        dto.put("title", attachment.get("title"));
        dto.put("content_type", attachment.get("content_type"));
        dto.put("url", fileUrl(server, attachment));
        dto.put("flagged", false);
        return dto;
    }

    private static String fileUrl(BackendServer server, Map<String, Object> attachment) {
        return server.url() + "v1/attachments/files/" + attachment.get("file_name");
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
