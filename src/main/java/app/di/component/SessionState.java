package app.di.component;

/**
 * Subcomponent of the session state, built from the component and its subcomponent.
 */
public final class SessionState {
    public final Object applicationComponent;
    public final Object subcomponent;

    public SessionState(Object applicationComponent, Object subcomponent, Object unused) {
        this.applicationComponent = applicationComponent;
        this.subcomponent = subcomponent;
    }
}
