package app.di.component;

/**
 * The two parents a screen state's subcomponent is built from.
 */
public final class ComponentModules {
    public final Object first;
    public final Object second;

    public ComponentModules(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
