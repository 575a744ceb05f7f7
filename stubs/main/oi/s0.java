package oi;

/**
 * Stand-in for an internal class of Google Play services measurement (outside code that can't be
 * had): the code reads b only to load the class.
 */
public final class s0 {
    public static final Object b = new Object();

    private s0() {
    }
}
