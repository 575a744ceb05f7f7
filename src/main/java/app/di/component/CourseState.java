package app.di.component;

/**
 * Subcomponent of the course state, built from the component and its subcomponent.
 */
public final class CourseState {
    public final Object applicationComponent;
    public final Object subcomponent;

    public CourseState(Object applicationComponent, Object subcomponent, Object unused) {
        this.applicationComponent = applicationComponent;
        this.subcomponent = subcomponent;
    }
}
