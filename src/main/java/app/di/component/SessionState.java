package app.di.component;

/**
 * Subcomponent of the session state, built from its two parents.
 */
public final class SessionState {
    public final Object first;
    public final Object second;

    public SessionState(Object first, Object second, Object unused) {
        this.first = first;
        this.second = second;
    }
}
