package app.observers;

import android.app.Application;

import analytics.Tracker;
import auth.AuthRepository;
import classes.ClassesRepository;
import config.ConfigRepository;
import di.DependencyProvider;
import services.ServiceApi;
import session.SessionManager;
import settings.SettingsStore;

/**
 * Builds a SubmitAssignmentViewModel from nine providers. Providers are only stored here, and none
 * is asked for a value until get() runs.
 */
public final class ProviderFactory implements DependencyProvider {
    public final DependencyProvider<Application> applicationProvider;
    public final DependencyProvider<AuthRepository> clientProvider;
    public final DependencyProvider<ServiceApi> serviceProvider;
    public final DependencyProvider<ClassesRepository> storeProvider;
    public final DependencyProvider<SessionManager> sessionProvider;
    public final DependencyProvider<ConfigRepository> configProvider;
    public final DependencyProvider<Cache> cacheProvider;
    public final DependencyProvider<SettingsStore> settingsProvider;
    public final DependencyProvider<Tracker> trackerProvider;

    public ProviderFactory(DependencyProvider<Application> applicationProvider, DependencyProvider<AuthRepository> clientProvider, DependencyProvider<ServiceApi> serviceProvider, DependencyProvider<ClassesRepository> storeProvider, DependencyProvider<SessionManager> sessionProvider, DependencyProvider<ConfigRepository> configProvider, DependencyProvider<Cache> cacheProvider, DependencyProvider<SettingsStore> settingsProvider, DependencyProvider<Tracker> trackerProvider) {
        this.applicationProvider = applicationProvider;
        this.clientProvider = clientProvider;
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Static entry point equivalent to calling the constructor with the same providers in the same
     * order.
     */
    public static ProviderFactory create(DependencyProvider<Application> applicationProvider, DependencyProvider<AuthRepository> clientProvider, DependencyProvider<ServiceApi> serviceProvider, DependencyProvider<ClassesRepository> storeProvider, DependencyProvider<SessionManager> sessionProvider, DependencyProvider<ConfigRepository> configProvider, DependencyProvider<Cache> cacheProvider, DependencyProvider<SettingsStore> settingsProvider, DependencyProvider<Tracker> trackerProvider) {
        return new ProviderFactory(applicationProvider, clientProvider, serviceProvider, storeProvider, sessionProvider, configProvider, cacheProvider, settingsProvider, trackerProvider);
    }

    @Override
    public Object get() {
        // Every call asks each provider again and returns a new view model, so nothing is shared
        // between calls by this factory. The argument order must follow the view model
        // constructor's parameter order.
        return new SubmitAssignmentViewModel(applicationProvider.get(), clientProvider.get(), serviceProvider.get(), storeProvider.get(), sessionProvider.get(), configProvider.get(), cacheProvider.get(), settingsProvider.get(), trackerProvider.get());
    }
}
