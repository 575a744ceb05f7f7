/*
 * Provider that creates a new ChatState on every get from the first and second values of the given
 * ComponentModules, passing null as the third argument.
 */
package app.di2;

import app.di.DependencyProvider;
import app.di.component.ChatState;
import app.di.component.ComponentModules;

public class ChatStateFactory implements DependencyProvider<Object> {
    public final ComponentModules source;

    public ChatStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return new ChatState(source.first, source.second, null);
    }
}
