package app.di.component;

/**
 * Subcomponent of the report state, built from the component and its subcomponent.
 */
public final class ReportState {
    public final Object applicationComponent;
    public final Object subcomponent;

    public ReportState(Object applicationComponent, Object subcomponent, Object unused) {
        this.applicationComponent = applicationComponent;
        this.subcomponent = subcomponent;
    }
}
