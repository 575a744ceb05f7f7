package app.di2;

import javax.inject.Provider;
import app.di.component.ComponentModules;
import app.di.component.CourseState;

public class CourseStateFactory implements Provider<Object> {
    public final ComponentModules source;

    public CourseStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // Builds a new CourseState on every call; the third argument is always null.
        return new CourseState(source.first, source.second, null);
    }
}
