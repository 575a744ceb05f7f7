package app.di2;

import javax.inject.Provider;

import app.di.component.DefaultState;

public class DefaultStateFactory implements Provider<Object>{
    public final ApplicationComponent.ComponentModules source;

    public DefaultStateFactory(ApplicationComponent.ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // Builds a new DefaultState on every call; the third argument is always null.
        return new DefaultState(source.applicationComponent, source.subcomponent, null);
    }
}
