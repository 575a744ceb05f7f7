/*
 * Creates a LoginViewModel on each get() call. It resolves its five injected providers in field
 * declaration order and passes the results positionally to the constructor. The constructor only
 * stores the providers, so no dependency is obtained until get() runs. Each call therefore yields
 * a separate view model instance.
 */
package app.login.listeners;

import android.app.Application;

import auth.AuthRepository;

import classes.ClassesRepository;

import preferences.SharedPreferencesManager;

import settings.SettingsRepository;

public final class LoginViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Application> application;
    /**
     * Field names do not describe what each provider carries: match by type. apiProvider yields
     * AuthRepository, analyticsProvider ClassesRepository, preferencesProvider SettingsRepository
     * and networkProvider SharedPreferencesManager.
     */
    public final javax.inject.Provider<AuthRepository> apiProvider;
    public final javax.inject.Provider<ClassesRepository> analyticsProvider;
    public final javax.inject.Provider<SettingsRepository> preferencesProvider;
    public final javax.inject.Provider<SharedPreferencesManager> networkProvider;

    @Override
    public Object get() {
        Application application = this.application.get();
        AuthRepository apiProvider = this.apiProvider.get();
        ClassesRepository analyticsProvider = this.analyticsProvider.get();
        SettingsRepository preferencesProvider = this.preferencesProvider.get();
        SharedPreferencesManager networkProvider = this.networkProvider.get();
        // The argument order here, with application first, must follow the LoginViewModel
        // constructor's parameter order.
        return new LoginViewModel(
            application,
            apiProvider,
            analyticsProvider,
            preferencesProvider,
            networkProvider
        );
    }

    public LoginViewModelFactory(
            javax.inject.Provider<Application> application,
            javax.inject.Provider<AuthRepository> apiProvider,
            javax.inject.Provider<ClassesRepository> analyticsProvider,
            javax.inject.Provider<SettingsRepository> preferencesProvider,
            javax.inject.Provider<SharedPreferencesManager> networkProvider) {
        this.application = application;
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkProvider = networkProvider;
    }
}
