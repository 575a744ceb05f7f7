package app.di2;

import javax.inject.Provider;

import app.di.component.UserState;

public class UserStateFactory implements Provider<Object>{
    public final ApplicationComponent.ComponentModules source;

    public UserStateFactory(ApplicationComponent.ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // Builds a new UserState on every call; the third argument is always null.
        return new UserState(source.applicationComponent, source.subcomponent, null);
    }
}
