/*
 * Builds a SettingsViewModel from nine dependencies: the constructor keeps one Provider per
 * dependency, and each get() asks every provider for a value and passes the nine results to a new
 * view model. Nothing is cached, so each get() returns a new SettingsViewModel, and whether it
 * shares repositories with other objects depends on how each provider scopes its values.
 */
package app.settings;

import auth.AuthRepository;
import classes.ClassesRepository;
import app.devices.DeviceRepository;
import javax.inject.Provider;
import organization.OrganizationRepository;
import preferences.SharedPreferencesManager;
import app.roomsdata.RoomsRepository;
import schoolapp.SchoolAppRepository;
import session.SessionManager;
import settings.SettingsRepository;

/**
 * Implements the raw Provider type, so get() returns Object and callers cast the result.
 */
public final class SettingsViewModelFactory implements Provider {
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<SettingsRepository> settingsRepositoryProvider;
    public final Provider<SchoolAppRepository> schoolAppRepositoryProvider;
    public final Provider<OrganizationRepository> organizationRepositoryProvider;
    public final Provider<RoomsRepository> roomsRepositoryProvider;
    public final Provider<ClassesRepository> classesRepositoryProvider;
    public final Provider<DeviceRepository> deviceRepositoryProvider;
    public final Provider<SessionManager> sessionManagerProvider;
    public final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get(); a null
     * provider fails only at get() with a NullPointerException.
     */
    public SettingsViewModelFactory(Provider<AuthRepository> authRepositoryProvider, Provider<SettingsRepository> settingsRepositoryProvider, Provider<SchoolAppRepository> schoolAppRepositoryProvider, Provider<OrganizationRepository> organizationRepositoryProvider, Provider<RoomsRepository> roomsRepositoryProvider, Provider<ClassesRepository> classesRepositoryProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<SessionManager> sessionManagerProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.schoolAppRepositoryProvider = schoolAppRepositoryProvider;
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.roomsRepositoryProvider = roomsRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    }

    @Override
    public Object get() {
        // Providers are called in field order, once each, so one that throws stops get() before
        // the later ones run.
        AuthRepository authRepository = this.authRepositoryProvider.get();
        SettingsRepository settingsRepository = this.settingsRepositoryProvider.get();
        SchoolAppRepository schoolAppRepository = this.schoolAppRepositoryProvider.get();
        OrganizationRepository organizationRepository = this.organizationRepositoryProvider.get();
        RoomsRepository roomsRepository = this.roomsRepositoryProvider.get();
        ClassesRepository classesRepository = this.classesRepositoryProvider.get();
        DeviceRepository deviceRepository = this.deviceRepositoryProvider.get();
        SessionManager sessionManager = this.sessionManagerProvider.get();
        SharedPreferencesManager sharedPreferencesManager = this.sharedPreferencesManagerProvider.get();
        // Values are passed in the order they were fetched: auth, settings, school app,
        // organization, rooms, classes, device, session, preferences.
        return new SettingsViewModel(authRepository, settingsRepository, schoolAppRepository, organizationRepository, roomsRepository, classesRepository, deviceRepository, sessionManager, sharedPreferencesManager);
    }
}
