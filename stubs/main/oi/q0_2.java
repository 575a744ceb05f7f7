package oi;

/**
 * Stand-in for an internal interface of Google Play services measurement (outside code that can't
 * be had: not on Maven Central, no public API): something that hands out a flag value.
 */
public interface q0_2 {
    Object a();
}
