package app.di2;

import javax.inject.Provider;
import app.di.component.ChatState;


public class ChatStateFactory implements Provider<Object> {
    public final ApplicationComponent.ComponentModules source;

    public ChatStateFactory(ApplicationComponent.ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // Builds a new ChatState on every call; the third argument is always null.
        return new ChatState(source.applicationComponent, source.subcomponent, null);
    }
}
