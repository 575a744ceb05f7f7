package app.di2;

import javax.inject.Provider;
import app.di.component.ComponentModules;
import app.di.component.QuizState;

public class QuizStateFactory implements Provider<Object> {
    public final ComponentModules source;

    public QuizStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // Builds a new QuizState on every call; the third argument is always null.
        return new QuizState(source.first, source.second, null);
    }
}
