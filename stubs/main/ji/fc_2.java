package ji;

/**
 * Stand-in for an internal class of Google Play services measurement (outside code that can't be
 * had): v is the shared instance and u hands out the flags; here the flag is off.
 */
public final class fc_2 {
    /** Hands out the flags. */
    public interface Supplier {
        Object a();
    }

    public static final fc_2 v = new fc_2();

    public final Supplier u = () -> (gc_2) () -> Boolean.FALSE;

    private fc_2() {
    }
}
