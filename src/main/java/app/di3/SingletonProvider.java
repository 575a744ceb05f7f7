package app.di3;

import app.inject.DependencyProvider;

public final class SingletonProvider implements DependencyProvider {

    public static final class InstanceHolder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }

    @Override
    public Object get() {
        // Each call creates a new Mapper. Only the provider itself is shared.
        return new Mapper();
    }
}
