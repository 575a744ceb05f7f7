package app.di;

/** javax.inject.Provider under the name the state factories and service providers implement. */
public interface DependencyProvider<T> extends javax.inject.Provider<T> {
}
