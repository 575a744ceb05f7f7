package app.di.component;

/**
 * Subcomponent of the default state, built from the component and its subcomponent.
 */
public final class DefaultState {
    public final Object applicationComponent;
    public final Object subcomponent;

    public DefaultState(Object applicationComponent, Object subcomponent, Object unused) {
        this.applicationComponent = applicationComponent;
        this.subcomponent = subcomponent;
    }
}
