/*
 * Provider whose get() builds a new Mapper on every call; InstanceHolder keeps one shared provider
 * instance.
 */
package app.di3;

import javax.inject.Provider;

public final class SingletonProvider implements Provider {

    public static final class InstanceHolder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }

    @Override
    public Object get() {
        return new Mapper();
    }
}
