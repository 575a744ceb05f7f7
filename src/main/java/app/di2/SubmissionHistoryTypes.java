/*
 * Integer codes 1 to 5 for submission history event kinds, with conversion in both directions
 * between code and name. For those five values, toName and fromName undo each other.
 */
package app.di2;

import java.util.Objects;

public final class SubmissionHistoryTypes {
    public static final int HISTORY_EVENT_ASSIGNMENT_EDITED = 5;
    public static final int HISTORY_EVENT_ASSIGNMENT_SHARED = 4;
    public static final int HISTORY_EVENT_STATUS_CHANGE = 2;
    public static final int HISTORY_EVENT_SUBMIT_CONTENT = 3;
    public static final int HISTORY_EVENT_UNSPECIFIED = 1;

    /**
     * An unknown code such as 0 or 6 yields the text "null" rather than a null reference, so
     * passing that result to fromName throws.
     */
    public static String toName(int value) {
        if (value == HISTORY_EVENT_UNSPECIFIED) {
            return "HISTORY_EVENT_UNSPECIFIED";
        } else if (value == HISTORY_EVENT_STATUS_CHANGE) {
            return "HISTORY_EVENT_STATUS_CHANGE";
        } else if (value == HISTORY_EVENT_SUBMIT_CONTENT) {
            return "HISTORY_EVENT_SUBMIT_CONTENT";
        } else if (value == HISTORY_EVENT_ASSIGNMENT_SHARED) {
            return "HISTORY_EVENT_ASSIGNMENT_SHARED";
        } else if (value == HISTORY_EVENT_ASSIGNMENT_EDITED) {
            return "HISTORY_EVENT_ASSIGNMENT_EDITED";
        } else {
            return "null";
        }
    }

    /**
     * Matching is exact and case-sensitive, so "history_event_unspecified" is rejected.
     */
    public static int fromName(String name) {
        // A null name throws NullPointerException with this message before any comparison is made.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("HISTORY_EVENT_UNSPECIFIED")) {
            return HISTORY_EVENT_UNSPECIFIED;
        } else if (name.equals("HISTORY_EVENT_STATUS_CHANGE")) {
            return HISTORY_EVENT_STATUS_CHANGE;
        } else if (name.equals("HISTORY_EVENT_SUBMIT_CONTENT")) {
            return HISTORY_EVENT_SUBMIT_CONTENT;
        } else if (name.equals("HISTORY_EVENT_ASSIGNMENT_SHARED")) {
            return HISTORY_EVENT_ASSIGNMENT_SHARED;
        } else if (name.equals("HISTORY_EVENT_ASSIGNMENT_EDITED")) {
            return HISTORY_EVENT_ASSIGNMENT_EDITED;
        } else {
            // Any other name throws IllegalArgumentException, and its message ends with the
            // rejected name.
            throw new IllegalArgumentException("No enum constant com.branelor.submit_assignment_provider.domain.SubmissionHistoryType." + name);
        }
    }
}
