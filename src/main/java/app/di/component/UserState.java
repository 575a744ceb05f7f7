package app.di.component;

/**
 * Subcomponent of the user state, built from its two parents.
 */
public final class UserState {
    public final Object first;
    public final Object second;

    public UserState(Object first, Object second, Object unused) {
        this.first = first;
        this.second = second;
    }
}
