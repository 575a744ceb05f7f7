package app.di2;

import javax.inject.Provider;

import app.di.component.QuizState;

public class QuizStateFactory implements Provider<Object> {
    public final ApplicationComponent.ComponentModules source;

    public QuizStateFactory(ApplicationComponent.ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // Builds a new QuizState on every call; the third argument is always null.
        return new QuizState(source.applicationComponent, source.subcomponent, null);
    }
}
