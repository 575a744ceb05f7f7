/*
 * Provider that creates a new UserState on each get from the first and second ComponentModules
 * values, with null as the last argument.
 */
package app.di2;

import app.di.DependencyProvider;
import app.di.component.ComponentModules;
import app.di.component.UserState;

public class UserStateFactory implements DependencyProvider<Object>{
    public final ComponentModules source;

    public UserStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return new UserState(source.first, source.second, null);
    }
}
