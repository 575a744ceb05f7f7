/*
 * Each get builds a new SessionState from the first and second values of the given
 * ComponentModules, passing null as the third argument.
 */
package app.di2;

import app.di.DependencyProvider;
import app.di.component.ComponentModules;
import app.di.component.SessionState;

public class SessionStateFactory implements DependencyProvider<Object>{
    public final ComponentModules source;

    public SessionStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return new SessionState(source.first, source.second, null);
    }
}
