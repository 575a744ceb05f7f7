package app.observers;

import android.app.Application;

import analytics.Tracker;
import auth.AuthRepository;
import classes.ClassesRepository;
import config.ConfigRepository;
import javax.inject.Provider;
import services.ServiceApi;
import session.SessionManager;
import settings.SettingsStore;

/**
 * Builds a SubmitAssignmentViewModel from nine providers. Providers are only stored here, and none
 * is asked for a value until get() runs.
 */
public final class ProviderFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<AuthRepository> clientProvider;
    public final Provider<ServiceApi> serviceProvider;
    public final Provider<ClassesRepository> storeProvider;
    public final Provider<SessionManager> sessionProvider;
    public final Provider<ConfigRepository> configProvider;
    public final Provider<Cache> cacheProvider;
    public final Provider<SettingsStore> settingsProvider;
    public final Provider<Tracker> trackerProvider;

    public ProviderFactory(Provider<Application> applicationProvider, Provider<AuthRepository> clientProvider, Provider<ServiceApi> serviceProvider, Provider<ClassesRepository> storeProvider, Provider<SessionManager> sessionProvider, Provider<ConfigRepository> configProvider, Provider<Cache> cacheProvider, Provider<SettingsStore> settingsProvider, Provider<Tracker> trackerProvider) {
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
    public static ProviderFactory create(Provider<Application> applicationProvider, Provider<AuthRepository> clientProvider, Provider<ServiceApi> serviceProvider, Provider<ClassesRepository> storeProvider, Provider<SessionManager> sessionProvider, Provider<ConfigRepository> configProvider, Provider<Cache> cacheProvider, Provider<SettingsStore> settingsProvider, Provider<Tracker> trackerProvider) {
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
