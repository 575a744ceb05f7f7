package ji;

/**
 * Stand-in for an internal interface of Google Play services measurement (outside code that can't
 * be had): a set of flags, whose a() reads one flag.
 */
public interface gc_2 {
    Object a();
}
