package app.di.component;

/**
 * Subcomponent of the quiz state, built from the component and its subcomponent.
 */
public final class QuizState {
    public final Object applicationComponent;
    public final Object subcomponent;

    public QuizState(Object applicationComponent, Object subcomponent, Object unused) {
        this.applicationComponent = applicationComponent;
        this.subcomponent = subcomponent;
    }
}
