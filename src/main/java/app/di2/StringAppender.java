/*
 * Appends the value and then the suffix to the builder and returns its full text; for example,
 * "ab" with 7 and "px" gives "ab7px".
 */
package app.di2;

public final class StringAppender {
    public static String appendTo(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        String result = builder.toString();
        return result;
    }
}
