package app.di.component;

/**
 * Subcomponent of the grade state, built from the component and its subcomponent.
 */
public final class GradeState {
    public final Object applicationComponent;
    public final Object subcomponent;

    public GradeState(Object applicationComponent, Object subcomponent, Object unused) {
        this.applicationComponent = applicationComponent;
        this.subcomponent = subcomponent;
    }
}
