/*
 * Formats the pattern with the first startIndex entries of args and checks that the result is
 * non-null, naming functionName if it is not; a startIndex beyond the array's length pads the
 * arguments with nulls.
 */
package app.text;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class StringFormatter {

    public static String format(Object[] args, int startIndex, String pattern, String functionName) {
        String format = String.format(pattern, Arrays.copyOf(args, startIndex));
        Intrinsics.checkNotNullExpressionValue(format, functionName);
        return format;
    }

}
