package app.login.listeners;

import android.app.Application;

import auth.AuthRepository;

import classes.ClassesRepository;

import preferences.SharedPreferencesManager;

import settings.SettingsRepository;

/**
 * Each get() creates a new LoginViewModel.
 */
public final class LoginViewModelFactory implements lm.a_2 {
    public final lm.a_2<Application> application;
    public final lm.a_2<AuthRepository> apiProvider;
    public final lm.a_2<ClassesRepository> analyticsProvider;
    public final lm.a_2<SettingsRepository> preferencesProvider;
    public final lm.a_2<SharedPreferencesManager> networkProvider;

    @Override
    public Object get() {
        Application application = this.application.get();
        AuthRepository apiProvider = this.apiProvider.get();
        ClassesRepository analyticsProvider = this.analyticsProvider.get();
        SettingsRepository preferencesProvider = this.preferencesProvider.get();
        SharedPreferencesManager networkProvider = this.networkProvider.get();
        // Arguments are positional, so follow the types, not the field names: Application, auth,
        // classes, settings, preferences.
        return new LoginViewModel(
            application,
            apiProvider,
            analyticsProvider,
            preferencesProvider,
            networkProvider
        );
    }

    /**
     * Providers are stored without checks, so a null provider fails only when get() runs.
     */
    public LoginViewModelFactory(
            lm.a_2<Application> application,
            lm.a_2<AuthRepository> apiProvider,
            lm.a_2<ClassesRepository> analyticsProvider,
            lm.a_2<SettingsRepository> preferencesProvider,
            lm.a_2<SharedPreferencesManager> networkProvider) {
        this.application = application;
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkProvider = networkProvider;
    }
}
