package app.di.component;

/**
 * Subcomponent of the default state, built from its two parents.
 */
public final class DefaultState {
    public final Object first;
    public final Object second;

    public DefaultState(Object first, Object second, Object unused) {
        this.first = first;
        this.second = second;
    }
}
