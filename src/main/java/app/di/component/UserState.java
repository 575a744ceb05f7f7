package app.di.component;

/**
 * Subcomponent of the user state, built from the component and its subcomponent.
 */
public final class UserState {
    public final Object applicationComponent;
    public final Object subcomponent;

    public UserState(Object applicationComponent, Object subcomponent, Object unused) {
        this.applicationComponent = applicationComponent;
        this.subcomponent = subcomponent;
    }
}
