/*
 * Two static helpers: one throws a NullPointerException when an int argument is zero, and the
 * other maps a value linearly.
 */
package app.di2;

public final class Checks {
    public static void requireNonNullWithMessage(int value, String message) {
        if (value == 0) {
            NullPointerException exception = new NullPointerException(app.util.Checks.nullParameterMessage(message));
            app.util.Checks.sanitizeStackTrace(exception, app.util.Checks.class.getName());
            throw exception;
        }
    }

    public static float lerp(float value, float from, float scale, float offset) {
        // For example, value 5, from 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
        return (value - from) * scale + offset;
    }
}
