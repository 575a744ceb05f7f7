package app.di.component;

/**
 * Subcomponent of the chat state, built from the component and its subcomponent.
 */
public final class ChatState {
    public final Object applicationComponent;
    public final Object subcomponent;

    public ChatState(Object applicationComponent, Object subcomponent, Object unused) {
        this.applicationComponent = applicationComponent;
        this.subcomponent = subcomponent;
    }
}
