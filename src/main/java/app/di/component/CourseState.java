package app.di.component;

/**
 * Subcomponent of the course state, built from its two parents.
 */
public final class CourseState {
    public final Object first;
    public final Object second;

    public CourseState(Object first, Object second, Object unused) {
        this.first = first;
        this.second = second;
    }
}
