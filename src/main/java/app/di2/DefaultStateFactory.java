/*
 * Each get returns a new DefaultState made from the first and second values of the shared
 * ComponentModules, with null as the third argument.
 */
package app.di2;

import app.di.DependencyProvider;
import app.di.component.ComponentModules;
import app.di.component.DefaultState;

public class DefaultStateFactory implements DependencyProvider<Object>{
    public final ComponentModules source;

    public DefaultStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return new DefaultState(source.first, source.second, null);
    }
}
