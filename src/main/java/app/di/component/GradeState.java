package app.di.component;

/**
 * Subcomponent of the grade state, built from its two parents.
 */
public final class GradeState {
    public final Object first;
    public final Object second;

    public GradeState(Object first, Object second, Object unused) {
        this.first = first;
        this.second = second;
    }
}
