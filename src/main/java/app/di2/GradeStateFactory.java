/*
 * Provider that makes a new GradeState per get from the source's first and second values, passing
 * null as the final argument.
 */
package app.di2;

import app.di.DependencyProvider;
import app.di.component.ComponentModules;
import app.di.component.GradeState;

public class GradeStateFactory implements DependencyProvider<Object> {
    public final ComponentModules source;

    public GradeStateFactory(ComponentModules source) {
        this.source = source;
    }
    @Override
    public Object get() {
        return new GradeState(source.first, source.second, null);
    }
}
