package app.settings;

import app.auth.AuthRepository;
import app.classes.ClassesRepository;
import app.devices.DeviceRepository;
import app.inject.DependencyProvider;
import app.organization.OrganizationRepository;
import app.preferences.SharedPreferencesManager;
import app.roomsdata.RoomsRepository;
import app.schoolapp.SchoolAppRepository;
import app.session.SessionManager;
import app.settingsdata.SettingsRepository;

/**
 * Each get() builds a new SettingsViewModel from nine providers, and nothing is cached between
 * calls.
 */
public final class ViewModelProviderFactory implements DependencyProvider {
    public final DependencyProvider<AuthRepository> authRepositoryProvider;
    public final DependencyProvider<SettingsRepository> settingsRepositoryProvider;
    public final DependencyProvider<SchoolAppRepository> schoolAppRepositoryProvider;
    public final DependencyProvider<OrganizationRepository> organizationRepositoryProvider;
    public final DependencyProvider<RoomsRepository> roomsRepositoryProvider;
    public final DependencyProvider<ClassesRepository> classesRepositoryProvider;
    public final DependencyProvider<DeviceRepository> deviceRepositoryProvider;
    public final DependencyProvider<SessionManager> sessionManagerProvider;
    public final DependencyProvider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * The providers are stored exactly as given. None of them is called before get().
     */
    public ViewModelProviderFactory(DependencyProvider<AuthRepository> authRepositoryProvider, DependencyProvider<SettingsRepository> settingsRepositoryProvider, DependencyProvider<SchoolAppRepository> schoolAppRepositoryProvider, DependencyProvider<OrganizationRepository> organizationRepositoryProvider, DependencyProvider<RoomsRepository> roomsRepositoryProvider, DependencyProvider<ClassesRepository> classesRepositoryProvider, DependencyProvider<DeviceRepository> deviceRepositoryProvider, DependencyProvider<SessionManager> sessionManagerProvider, DependencyProvider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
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
        // Every dependency is fetched again on each call, so each view model receives whatever the
        // providers return at that moment. The fetch order here is the order the providers are
        // asked.
        AuthRepository authRepository = this.authRepositoryProvider.get();
        SettingsRepository settingsRepository = this.settingsRepositoryProvider.get();
        SchoolAppRepository schoolAppRepository = this.schoolAppRepositoryProvider.get();
        OrganizationRepository organizationRepository = this.organizationRepositoryProvider.get();
        RoomsRepository roomsRepository = this.roomsRepositoryProvider.get();
        ClassesRepository classesRepository = this.classesRepositoryProvider.get();
        DeviceRepository deviceRepository = this.deviceRepositoryProvider.get();
        SessionManager sessionManager = this.sessionManagerProvider.get();
        SharedPreferencesManager sharedPreferencesManager = this.sharedPreferencesManagerProvider.get();
        // The argument order follows the SettingsViewModel constructor. Each type appears only
        // once, so a swapped argument will not compile.
        return new SettingsViewModel(authRepository, settingsRepository, schoolAppRepository, organizationRepository, roomsRepository, classesRepository, deviceRepository, sessionManager, sharedPreferencesManager);
    }
}
