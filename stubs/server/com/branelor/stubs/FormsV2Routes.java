package com.branelor.stubs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the elements (questions) of one of the organization's v2 forms
 * (stubs/data/forms_v2.json; SectionsRoutes serves their list), and the submissions of their answers,
 * which it keeps in "form_v2_submissions". A submission is refused when a required element has no answer.
 */
final class FormsV2Routes {
    private FormsV2Routes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/v1/forms_v2/{id}/elements", request -> {
            Map<String, Object> form = BackendServer.find(server.list("forms_v2"), "id", request.params.get("id"));
            return form == null ? BackendServer.Response.status(404, "no form") : BackendServer.Response.json(form.get("elements"));
        });
        server.route("POST", "/v1/forms_v2/{uniqueId}/submissions", request -> {
            Map<String, Object> user = server.user(request);
            if (user == null) return BackendServer.Response.status(401, "no session");
            Map<String, Object> form = BackendServer.find(server.list("forms_v2"), "uniqueId", request.params.get("uniqueId"));
            if (form == null) return BackendServer.Response.status(404, "no form");
            Map<String, Object> body = request.json();
            List<?> answers = (List<?>) ((Map<?, ?>) ((Map<?, ?>) body.get("data")).get("attributes")).get("answers");
            for (Object element : (List<?>) form.get("elements")) {
                Map<?, ?> question = (Map<?, ?>) element;
                if (Boolean.TRUE.equals(question.get("required")) && !answered(answers, question.get("id"))) {
                    return BackendServer.Response.status(422, "required question " + question.get("id") + " has no answer");
                }
            }
            List<Map<String, Object>> submissions = server.list("form_v2_submissions");
            Map<String, Object> submission = new LinkedHashMap<>();
            submission.put("id", BackendServer.nextId(submissions));
            submission.put("formId", form.get("id"));
            submission.put("userId", user.get("userId"));
            submission.put("answers", answers);
            submissions.add(submission);
            return BackendServer.Response.json(submission);
        });
    }

    private static boolean answered(List<?> answers, Object questionId) {
        for (Object answer : answers) {
            Map<?, ?> it = (Map<?, ?>) answer;
            if (String.valueOf(it.get("questionId")).equals(String.valueOf(questionId))
                    && (it.get("choice") != null || it.get("shortAnswer") != null)) return true;
        }
        return false;
    }
}
