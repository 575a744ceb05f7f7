package app.di.component;

/**
 * Subcomponent of the quiz state, built from its two parents.
 */
public final class QuizState {
    public final Object first;
    public final Object second;

    public QuizState(Object first, Object second, Object unused) {
        this.first = first;
        this.second = second;
    }
}
