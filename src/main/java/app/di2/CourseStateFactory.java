/*
 * Each get builds a fresh CourseState from the source modules' first and second values, with null
 * for the last argument; no instance is kept.
 */
package app.di2;

import app.di.DependencyProvider;
import app.di.component.ComponentModules;
import app.di.component.CourseState;

public class CourseStateFactory implements DependencyProvider<Object> {
    public final ComponentModules source;

    public CourseStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return new CourseState(source.first, source.second, null);
    }
}
