/*
 * Each get creates a separate QuizState from the first and second ComponentModules values, with
 * null supplied for the third parameter.
 */
package app.di2;

import app.di.DependencyProvider;
import app.di.component.ComponentModules;
import app.di.component.QuizState;

public class QuizStateFactory implements DependencyProvider<Object> {
    public final ComponentModules source;

    public QuizStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return new QuizState(source.first, source.second, null);
    }
}
