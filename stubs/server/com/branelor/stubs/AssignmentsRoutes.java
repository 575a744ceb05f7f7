package com.branelor.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the backend stand-in: the assignments of the classes (stubs/data/assignments.json) with
 * each student's submission (submissions.json; turning in keeps the text and the files uploaded
 * for the "assignments" context, a teacher grades it), and the assessments (assessments.json) with
 * the answers submitted (kept in "assessment_submissions": choices get their points at once, text
 * answers wait for the teacher).
 */
final class AssignmentsRoutes {
    private AssignmentsRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/v1/assignments/{id}", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            Map<String, Object> assignment = BackendServer.find(server.list("assignments"), "id", request.params.get("id"));
            if (assignment == null) return notFound();
            String studentId = "parent".equals(me.get("role")) ? "u1" : String.valueOf(me.get("userId"));
            return BackendServer.Response.json(Map.of("assignment", withSubmission(server, assignment, studentId)));
        });
        server.route("POST", "/v1/assignments/{id}/submission", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            if (!"student".equals(me.get("role"))) return BackendServer.Response.status(403, "only students turn work in");
            Map<String, Object> assignment = BackendServer.find(server.list("assignments"), "id", request.params.get("id"));
            if (assignment == null) return notFound();
            String studentId = String.valueOf(me.get("userId"));
            Map<String, Object> submission = submission(server, assignment, studentId);
            if (!String.valueOf(submission.getOrDefault("grade", "")).isEmpty()) return BackendServer.Response.status(409, "already graded");
            Map<String, Object> body = request.json();
            List<Object> files = new ArrayList<>();
            for (Object id : (List<?>) body.getOrDefault("attachments", List.of())) {
                Map<String, Object> file = BackendServer.find(server.list("attachments"), "id", id);
                if (file == null || !"assignments".equals(file.get("context")) || !studentId.equals(file.get("owner"))) {
                    return BackendServer.Response.status(400, "no upload " + id);
                }
                files.add(new LinkedHashMap<>(Map.of("id", id, "title", file.get("title"), "type", 2,
                        "url", server.url() + "v1/attachments/files/" + file.get("file_name"), "mimeType", file.get("content_type"))));
            }
            String now = now();
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("id", "sc-" + submission.get("id"));
            content.put("text", String.valueOf(body.getOrDefault("text", "")));
            content.put("attachments", files);
            submission.put("content", content);
            submission.put("isTurnedIn", true);
            submission.put("state", "turned_in");
            submission.put("turnedInDate", now);
            submission.put("isLate", now.compareTo(String.valueOf(assignment.get("dueDate"))) > 0);
            if (!server.list("submissions").contains(submission)) server.list("submissions").add(submission);
            return BackendServer.Response.json(Map.of("assignment", withSubmission(server, assignment, studentId)));
        });
        server.route("PUT", "/v1/assignments/{id}/submissions/{studentId}", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            Map<String, Object> assignment = BackendServer.find(server.list("assignments"), "id", request.params.get("id"));
            if (assignment == null) return notFound();
            if (!me.get("userId").equals(((Map<?, ?>) assignment.get("teacher")).get("userId"))) return BackendServer.Response.status(403, "not the teacher");
            Map<String, Object> submission = submission(server, assignment, request.params.get("studentId"));
            if (!Boolean.TRUE.equals(submission.get("isTurnedIn"))) return BackendServer.Response.status(409, "not turned in");
            Map<String, Object> body = request.json();
            submission.put("grade", String.valueOf(body.get("grade")));
            submission.put("score", String.valueOf(body.get("grade")));
            submission.put("feedback", String.valueOf(body.getOrDefault("feedback", "")));
            submission.put("state", "graded");
            return BackendServer.Response.json(Map.of("assignment", withSubmission(server, assignment, request.params.get("studentId"))));
        });

        server.route("GET", "/v1/assessments/{id}/questions", request -> {
            if (server.user(request) == null) return unauthorized();
            Map<String, Object> assessment = BackendServer.find(server.list("assessments"), "id", request.params.get("id"));
            if (assessment == null) return notFound();
            List<Object> questions = new ArrayList<>();
            for (Object item : (List<?>) assessment.get("questions")) {
                Map<String, Object> question = new LinkedHashMap<>(cast(item));
                List<Object> choices = new ArrayList<>();
                for (Object choice : (List<?>) question.get("choices")) {
                    Map<String, Object> open = new LinkedHashMap<>(cast(choice));
                    open.remove("correctAnswer");
                    choices.add(open);
                }
                question.put("choices", choices);
                questions.add(question);
            }
            return BackendServer.Response.json(Map.of("questions", questions));
        });
        server.route("POST", "/v1/assessments/{id}/answers", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            Map<String, Object> assessment = BackendServer.find(server.list("assessments"), "id", request.params.get("id"));
            if (assessment == null) return notFound();
            if (answersOf(server, assessment, me) != null) return BackendServer.Response.status(409, "already submitted");
            Map<String, Object> given = new LinkedHashMap<>();
            for (Object item : (List<?>) request.json().getOrDefault("answers", List.of())) given.put(String.valueOf(cast(item).get("questionId")), cast(item));
            List<Object> answers = new ArrayList<>();
            boolean graded = true;
            for (Object item : (List<?>) assessment.get("questions")) {
                Map<String, Object> question = cast(item);
                Map<String, Object> answer = cast(given.get(String.valueOf(question.get("id"))));
                if (answer == null) {
                    if (Boolean.TRUE.equals(question.get("requiredAnswer"))) return BackendServer.Response.status(422, "no answer to " + question.get("id"));
                    continue;
                }
                Map<String, Object> kept = new LinkedHashMap<>();
                kept.put("id", "an-" + (answers.size() + 1));
                kept.put("questionId", question.get("id"));
                kept.put("answerText", answer.get("answerText"));
                Object choiceId = answer.get("questionChoiceId");
                kept.put("questionChoiceIds", choiceId == null ? List.of() : List.of(choiceId));
                if (((List<?>) question.get("choices")).isEmpty()) {
                    graded = false;
                } else {
                    Map<String, Object> choice = BackendServer.find(castList(question.get("choices")), "id", choiceId);
                    if (choice == null) return BackendServer.Response.status(400, "no choice " + choiceId);
                    kept.put("pointsGiven", Boolean.TRUE.equals(choice.get("correctAnswer")) ? question.get("points") : "0");
                    kept.put("feedback", "");
                }
                answers.add(kept);
            }
            Map<String, Object> submission = new LinkedHashMap<>();
            submission.put("assessmentId", assessment.get("id"));
            submission.put("userId", me.get("userId"));
            submission.put("status", graded ? "graded" : "submitted");
            submission.put("answers", answers);
            server.list("assessment_submissions").add(submission);
            return BackendServer.Response.json(Map.of("status", submission.get("status")));
        });
        server.route("GET", "/v1/assessments/{id}/student_submission", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            Map<String, Object> assessment = BackendServer.find(server.list("assessments"), "id", request.params.get("id"));
            if (assessment == null) return notFound();
            Map<String, Object> submission = answersOf(server, assessment, me);
            if (submission == null) return BackendServer.Response.json(Map.of());
            return BackendServer.Response.json(Map.of("submission", Map.of("status", submission.get("status")), "answers", submission.get("answers")));
        });
        server.route("GET", "/v1/assessments/{id}/student_results", request -> {
            Map<String, Object> me = server.user(request);
            if (me == null) return unauthorized();
            Map<String, Object> assessment = BackendServer.find(server.list("assessments"), "id", request.params.get("id"));
            if (assessment == null) return notFound();
            Map<String, Object> submission = answersOf(server, assessment, me);
            if (submission == null) return BackendServer.Response.status(404, "not submitted");
            return BackendServer.Response.json(Map.of("submission", Map.of("status", submission.get("status")),
                    "teacher", assessment.get("teacher"), "answers", submission.get("answers")));
        });
    }

    /** The assignment with the student's submission (an empty one, not kept, until work is turned in). */
    private static Map<String, Object> withSubmission(BackendServer server, Map<String, Object> assignment, String studentId) {
        Map<String, Object> result = new LinkedHashMap<>(assignment);
        result.put("submission", submission(server, assignment, studentId));
        return result;
    }

    private static Map<String, Object> submission(BackendServer server, Map<String, Object> assignment, String studentId) {
        for (Map<String, Object> submission : server.list("submissions")) {
            if (assignment.get("id").equals(submission.get("assignmentId")) && studentId.equals(submission.get("studentId"))) return submission;
        }
        Map<String, Object> user = BackendServer.find(server.list("users"), "userId", studentId);
        Map<String, Object> empty = new LinkedHashMap<>();
        empty.put("id", "s-" + assignment.get("id") + "-" + studentId);
        empty.put("assignmentId", assignment.get("id"));
        empty.put("studentId", studentId);
        empty.put("state", "assigned");
        empty.put("isTurnedIn", false);
        empty.put("grade", "");
        if (user != null) {
            empty.put("firstName", user.get("firstName"));
            empty.put("lastName", user.get("lastName"));
        }
        return empty;
    }

    private static Map<String, Object> answersOf(BackendServer server, Map<String, Object> assessment, Map<String, Object> me) {
        for (Map<String, Object> submission : server.list("assessment_submissions")) {
            if (assessment.get("id").equals(submission.get("assessmentId")) && me.get("userId").equals(submission.get("userId"))) return submission;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> castList(Object value) {
        return (List<Map<String, Object>>) value;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static BackendServer.Response unauthorized() {
        return BackendServer.Response.status(401, "no session");
    }

    private static BackendServer.Response notFound() {
        return BackendServer.Response.status(404, "not found");
    }
}
