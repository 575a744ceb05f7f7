package app.di.component;

/**
 * Subcomponent of the chat state, built from its two parents.
 */
public final class ChatState {
    public final Object first;
    public final Object second;

    public ChatState(Object first, Object second, Object unused) {
        this.first = first;
        this.second = second;
    }
}
