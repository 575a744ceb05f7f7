/*
 * Integer codes for three bound kinds, with a lookup back to their names; toName returns the
 * literal text "null" for any other value, such as 0 or 4.
 */
package app.di2;

public final class BoundTypes {
    public static final int FLEXIBLE_LOWER_BOUND = 3;
    public static final int FLEXIBLE_UPPER_BOUND = 2;
    public static final int INFLEXIBLE = 1;

    public static String toName(int value) {
        if (value == INFLEXIBLE) {
            return "INFLEXIBLE";
        } else if (value == FLEXIBLE_UPPER_BOUND) {
            return "FLEXIBLE_UPPER_BOUND";
        } else if (value == FLEXIBLE_LOWER_BOUND) {
            return "FLEXIBLE_LOWER_BOUND";
        } else {
            return "null";
        }
    }
}
