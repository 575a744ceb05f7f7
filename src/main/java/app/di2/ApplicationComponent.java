/*
 * Builds the app's object graph. Field initializers create the plain modules and a few shared
 * singletons. The constructor then wires each repository, DAO and API as a Provider, mostly
 * wrapped in single so each object is built on its first get and reused after. View models are not
 * cached here: each view model class gets one provider in viewModels, and viewModelFactory looks
 * the class up there when a screen asks ViewModelProvider for it, which pulls the dependencies
 * through their get calls at that moment. service turns the one retrofit provider into a provider
 * per API interface. The constructor ends by filling subcomponentFactories with screen factories
 * that receive this component, alone or paired with a ProductK.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.app.application.NewHopeApplication;
import com.branelor.db.BlackHatDb;
import com.branelor.calendar.ui.CalendarViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import androidx.room.Room;

import app.analytics.AnalyticsSource;
import app.auth.AuthAPI;
import app.api.feeds.SectionsFeedApi;
import app.livefeed.LiveFeedAPI;
import app.livefeed.data.LiveFeedDataSourceFactory;
import app.livefeed.ui.LiveFeedViewModel;
import app.mapper.ItemMapper;
import app.observers2.CombinedFilterViewModel;
import com.branelor.app.home.combined.ui.CombinedFeedViewModel;
import com.branelor.app.home.ui.HomeViewModel;
import com.branelor.rooms.streams.ui.StreamsViewModel;
import home.FeedFilterState;
import home.FilterMapper;
import home.HomeRepository;
import posts.PostsAPI;
import remote.HomeRemoteSource;
import app.listeners.MainActivityViewModel;
import app.listeners.StateHolderProvider;
import app.listeners.ViewModelFactory;
import manager.ManagerFunctions;
import rooms.RoomsSectionsMapper;
import app.forms.repository.FormRepository;
import app.forms.repository.FormsV2API;
import app.database.DatabaseModule;
import app.device.DeviceDao;
import app.device.GroupSuspendImpl;
import app.calendar.CalendarAPI;
import app.calendar.data.CalendarRepository;
import app.di.AppModule;
import app.forms.details.AdapterFactory;
import app.forms.details.FormV2DetailsViewModel;
import app.network.AuthConfig;
import app.network.RetrofitProvider;
import app.settings.SettingsSource;
import app.sync.SyncFactory;
import app.sync.SyncManager;
import app.token.TokenSource;
import app.user.UserApi;
import applications.ApplicationAPI;
import auth.AuthRepository;
import auth.AuthTokenInterceptor;
import classes.ClassesRepository;
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel;
import organization.OrganizationAPI;
import organization.OrganizationRepository;
import preferences.SharedPreferencesManager;
import profiler.ProfilerInterceptor;
import resources.ResourceProvider;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import schoolapp.SchoolAppRepository;
import session.SessionManager;
import sections.SectionsMenuViewModel;
import session.SessionSource;
import storage.StorageModule;
import subscribe.SubscribeViewModel;

/**
 * The app's dependency graph, written by hand in the shape of the generated component that the
 * factories of app/di2 expect: it builds the modules and providers once, and screens get their
 * view models through {@link #viewModelFactory}.
 */
public final class ApplicationComponent {
    public final ApplicationComponent component = this;
    public final Application application;

    /** Per-screen subcomponent factories, as the generated component keeps them. */
    public final List<Provider<Object>> subcomponentFactories = new ArrayList<>();

    /**
     * Written only by the constructor and read only by viewModelFactory. Keys are exact view model
     * classes. Each value builds the instance, either as a lambda that makes a new object on every
     * get or as a factory object handed providers.
     */
    private final Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> viewModels = new HashMap<>();

    /**
     * Handed to ViewModelProvider, which keeps what create returns in its ViewModelStore. So a
     * provider here runs once per class and store, not on every lookup.
     */
    public final ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.Factory() {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Lookup is by the exact class. For example, create(SettingsViewModel.class) finds the
            // SettingsViewModelFactory put for it, but a subclass of a bound view model finds no
            // entry.
            Provider<? extends ViewModel> provider = viewModels.get(modelClass);
            if (provider == null) {
                // Fails at once with the class name, rather than handing null back to
                // ViewModelProvider.
                throw new IllegalArgumentException("No view model bound for " + modelClass.getName());
            }
            // The cast relies on each provider building an instance of its key's class. The map's
            // types cannot check this, so a wrong entry surfaces as a ClassCastException where the
            // caller uses the result.
            return (T) provider.get();
        }
    };

    // ---- start-up: modules, preferences, network and the repositories of the main screen
    public final AppModule appModule = new AppModule();
    /**
     * Field initializers such as these run before the constructor body, so the constructor can
     * already pass these modules to its providers.
     */
    public final AuthConfig authConfig = new AuthConfig();
    public final StorageModule storageModule = new StorageModule();
    public final network.NetworkModule networkModule = new network.NetworkModule();
    public final Provider<Application> applicationProvider;
    /**
     * One SharedPreferencesManager, built on first get by DispatcherAppProvider kind 1 over
     * storageModule. The cast in the constructor assumes that provider yields this type.
     */
    public final Provider<SharedPreferencesManager> preferences;
    /** The API base URL: the "auth_url" setting. */
    public final Provider<String> baseUrl;
    /** A Retrofit over the base URL read at each call, so a changed setting takes effect. */
    public final Provider<Retrofit> retrofit;
    public final Provider<AuthRepository> authRepository;
    public final Provider<ClassesRepository> classesRepository;
    public final Provider<OrganizationRepository> organizationRepository;
    public final Provider<SchoolAppRepository> schoolAppRepository;
    public final Provider<SessionManager> sessionManager;
    public final Provider<ResourceProvider> resourceProvider;
    /** The app's version, and the manager library's key values. */
    public final Provider<String> versionNumber;
    /**
     * One ManagerFunctions for the app; the sku provider is built over this provider.
     */
    public final Provider<ManagerFunctions> managerFunctions = single(ManagerFunctions::new);
    /** The school app's SKU, which the manager library keeps. */
    public final Provider<String> sku;
    /** 1: the app asks the platform which features it has. */
    public final Provider<Integer> featureFlag = () -> 1;

    // ---- sections menu (with the v2 forms list it asks), subscribe screen
    public final Provider<FormRepository> formRepository;

    // ---- local store and sync: the app's database, its DAOs and the sync manager
    public final DatabaseModule databaseModule = new DatabaseModule();
    /**
     * One database object. deviceDao and schoolDao take their DAOs from it, and dataDao's
     * AppProviders receives this provider.
     */
    public final Provider<BlackHatDb> blackHatDb;
    public final Provider<DeviceDao> deviceDao;
    /** The school DAO. */
    public final Provider<GroupSuspendImpl> schoolDao;
    public final Provider<app.device.DataDao> dataDao;
    /**
     * Wrapped in single, so every user gets the SyncManager from the first SyncFactory call.
     */
    public final Provider<SyncManager> syncManager;
    // ---- log in, settings, web view
    public final Provider<settings.SettingsRepository> settingsRepository;
    /** The class list's filter and sort state, reset by logout. */
    public final Provider<AnalyticsSource> analyticsSource = single(AnalyticsSource::new);
    public final Provider<app.roomsdata.RoomsRepository> roomsRepository;
    public final Provider<app.devices.DeviceRepository> deviceRepository;
    // ---- live feed, home with the combined feed, a class's stream
    public final Provider<ItemMapper> itemMapper = single(ItemMapper::new);
    /**
     * single keeps the first repository that its ApiServiceProvider returns. That provider gets
     * organizationRepository and a lambda that makes a new HomeRemoteSource at each call, over a
     * SectionsFeedApi provider from app.api.ServiceProvider kind 0.
     */
    public final Provider<HomeRepository> homeRepository;
    /** What the combined feed shows; shared by its filter and feed view models and the home screen. */
    public final Provider<FeedFilterState> feedFilterState = single(FeedFilterState::new);

    // ---- calendar: the calendar section's events and the calendar screen's view model
    public final Provider<CalendarRepository> calendarRepository;

    // ---- forms v2 list and details (over the sections menu's formRepository)
    // ---- rooms (message threads, attachments)
    public final Provider<app.rooms.RoomsInfoRepository> roomsInfoRepository;
    /**
     * One repository, shared by the thread view model, its ThreadDataSource and the submit
     * assignment ProviderFactory.
     */
    public final Provider<app.sync.MessagesThreadRepository> messagesThreadRepository;
    public final Provider<app.attachments.AttachmentsRepository> attachmentsRepository;
    /** The chat lists' store ("messages_list.db", as app.di2.ServiceProvider's default case builds it). */
    public final Provider<com.branelor.chat.messages.list.provider.repository.local.MessagesListDB> messagesListDb;
    /**
     * A plain object, not a Provider: the constructor builds it once, and every
     * ConversationsViewModel receives this same factory.
     */
    public final app.conversations.ConversationRepositoryFactory conversationRepositoryFactory;
    // ---- assignments, assessments, image editor
    public final Provider<app.assignments.AssignmentsRepository> assignmentsRepository;
    public final Provider<app.submission.SubmitAssignmentRepository> submitAssignmentRepository;

    // ---- documents, notifications, staff directory
    public final Provider<m8.DocumentsRepository> documentsRepository;

    /**
     * Assignment order matters: a lambda or method reference below may only name a final field
     * assigned on an earlier line, or the class does not compile. That order does not decide when
     * objects are built; most are built when their provider is first asked.
     */
    public ApplicationComponent(Application application) {
        this.application = application;
        // A plain lambda over the application passed in, since there is nothing to cache.
        applicationProvider = () -> application;
        preferences = single(() -> (SharedPreferencesManager) new DispatcherAppProvider(storageModule, applicationProvider, 1).get());
        // Not wrapped in single, so every get goes back to this provider. Retrofit and the
        // settings repository are given the provider itself, not a value read now.
        baseUrl = new app.api.ServiceProvider(authConfig, preferences, 1);
        // A local provider with one AuthTokenInterceptor, built with the shared preferences
        // manager the first time it is asked. Only RetrofitProvider holds it.
        Provider<AuthTokenInterceptor> tokenInterceptor = single(() -> new AuthTokenInterceptor(preferences.get()));
        @SuppressWarnings("unchecked")
        Provider<Retrofit> retrofitProvider = new RetrofitProvider(authConfig, baseUrl, GsonConverterFactory::create, tokenInterceptor, ProfilerInterceptor::new);
        // Left without single, so each retrofit.get() goes through RetrofitProvider. The service
        // method and every retrofit::get below reach it that way.
        retrofit = retrofitProvider;
        // ServiceProvider here is this package's own class, as no import names another.
        // retrofit::get is bound to the retrofit provider when this lambda runs, and
        // preferences.get() yields the shared manager.
        authRepository = single(() -> new AuthRepository((Provider<AuthAPI>) new ServiceProvider(new app.auth.AuthModule(), retrofit::get, 1), preferences.get()));
        // Getting the classes repository first builds the auth repository, if nothing has asked
        // for it yet.
        classesRepository = single(() -> new ClassesRepository(authRepository.get()));
        // the local store, before the repositories that keep their data in it
        blackHatDb = single(() -> Room.databaseBuilder(application, BlackHatDb.class, "blackhat.db").build());
        // Whichever of deviceDao and schoolDao is used first builds the database through
        // blackHatDb.
        deviceDao = single(() -> blackHatDb.get().deviceDao());
        schoolDao = single(() -> blackHatDb.get().schoolDao());
        // AppProviders kind 1 gets databaseModule and the database provider; single keeps the DAO
        // it first returns.
        dataDao = single(new app.di.AppProviders(databaseModule, blackHatDb, 1));
        // SyncFactory is given providers and constructor references. Each call of a constructor
        // reference makes a new source, while authRepository and analyticsSource hand out their
        // single instances. service(UserApi.class) creates the API at each get.
        @SuppressWarnings("unchecked")
        Provider<SyncManager> syncFactory = new SyncFactory(service(UserApi.class), SessionSource::new, TokenSource::new,
                SettingsSource::new, authRepository, analyticsSource);
        syncManager = single(syncFactory);
        // Holds the same school DAO instance that the subscribe screen receives. Its API provider
        // is ApiServiceProvider kind 3 over networkModule and retrofit.
        organizationRepository = single(() -> new OrganizationRepository((Provider<OrganizationAPI>) new ApiServiceProvider(networkModule, retrofit, 3), schoolDao.get()));
        // Holds the one device DAO; ApiInteractorProvider builds its ApplicationAPI over appModule
        // and retrofit.
        schoolAppRepository = single(() -> new SchoolAppRepository((Provider<ApplicationAPI>) new ApiInteractorProvider(appModule, retrofit), deviceDao.get()));
        sessionManager = single(() -> new SessionManager(authRepository.get()));
        resourceProvider = single(() -> new ResourceProvider(application));
        // Neither versionNumber nor sku is wrapped in single, so each get goes back to its
        // provider.
        versionNumber = new VersionClientProvider(appModule, 0);
        sku = new FragmentServiceProvider(appModule, managerFunctions, 0);
        // ViewModelFactory is handed providers rather than instances, so it decides which
        // dependencies it builds. RoomsSectionsMapper::new makes a new mapper at each call.
        viewModels.put(MainActivityViewModel.class, new ViewModelFactory(authRepository, classesRepository,
                schoolAppRepository, organizationRepository, preferences, RoomsSectionsMapper::new, featureFlag, sku,
                StateHolderProvider.Holder.INSTANCE, resourceProvider));
        // sections menu, subscribe screen
        formRepository = single(() -> new FormRepository(service(FormsV2API.class)));
        // Gets the single form repository, which the v2 forms list and the v2 form details view
        // models share.
        viewModels.put(SectionsMenuViewModel.class, () -> new SectionsMenuViewModel(organizationRepository.get(), formRepository.get()));
        // getSchools() is called while the view model is built. Its result is passed in together
        // with the shared preferences manager and the school DAO.
        viewModels.put(SubscribeViewModel.class, () -> new SubscribeViewModel(preferences.get(), organizationRepository.get().getSchools(), schoolDao.get()));
        // log in, settings, web view
        settingsRepository = single(() -> new settings.SettingsRepository(service(settings.SettingsAPI.class), preferences.get(), baseUrl));
        roomsRepository = single(() -> new app.roomsdata.RoomsRepository(analyticsSource.get(), classesRepository.get()));
        deviceRepository = single(() -> new app.devices.DeviceRepository(preferences.get()));
        // The login and settings view models are built by factory objects given providers, not by
        // lambdas.
        viewModels.put(app.login.listeners.LoginViewModel.class, new app.login.listeners.LoginViewModelFactory(
                applicationProvider, authRepository, classesRepository, settingsRepository, preferences));
        viewModels.put(app.settings.SettingsViewModel.class, new app.settings.SettingsViewModelFactory(authRepository,
                settingsRepository, schoolAppRepository, organizationRepository, roomsRepository, classesRepository,
                deviceRepository, sessionManager, preferences));
        // media sections (events, dining, news, athletics, forms)
        viewModels.put(eventsui.EventsViewModel.class, () -> new eventsui.EventsViewModel(organizationRepository.get(),
                new events.EventsRepository((Provider<events.EventsAPI>) new FragmentServiceProvider(appModule, retrofit, 1))));
        // Like the events view model above and the three after it, each media view model gets a
        // new repository over its own API provider. Only organizationRepository is the shared
        // single instance.
        viewModels.put(dining.DiningViewModel.class, () -> new dining.DiningViewModel(organizationRepository.get(),
                new dining.DiningRepository(service(dining.DiningAPI.class))));
        viewModels.put(news.NewsViewModel.class, () -> new news.NewsViewModel(organizationRepository.get(),
                new news.NewsRepository(service(news.NewsAPI.class))));
        viewModels.put(athletics.AthleticsViewModel.class, () -> new athletics.AthleticsViewModel(organizationRepository.get(),
                new athletics.AthleticsRepository((Provider<athletics.AthleticsAPI>) new ApiServiceProvider(networkModule, retrofit, 1))));
        viewModels.put(forms.FormsViewModel.class, () -> new forms.FormsViewModel(organizationRepository.get(),
                new forms.FormsRepository(service(forms.FormsAPI.class))));
        // calendar
        calendarRepository = single(() -> new CalendarRepository((Provider<CalendarAPI>) new ServiceProvider(networkModule, retrofit::get, 2)));
        // Gets the single calendar repository, whose API comes from ServiceProvider kind 2 over
        // networkModule and retrofit::get.
        viewModels.put(CalendarViewModel.class, () -> new CalendarViewModel(organizationRepository.get(), calendarRepository.get()));
        // forms v2
        viewModels.put(FormsV2ListViewModel.class, () -> new FormsV2ListViewModel(formRepository.get()));
        // Built by the details package's own ViewModelFactory, given the shared organization and
        // form repositories and AdapterFactory's holder instance.
        viewModels.put(FormV2DetailsViewModel.class, new app.forms.details.ViewModelFactory(organizationRepository, formRepository, AdapterFactory.Holder.INSTANCE));
        // live feed, home, combined feed, streams
        homeRepository = single(new ApiServiceProvider(organizationRepository, () -> new HomeRemoteSource((Provider<SectionsFeedApi>) new app.api.ServiceProvider(new app.remote.ApiModule(), retrofit, 0))));
        // itemMapper.get() runs twice, but single returns the same mapper both times, so the data
        // source and the view model share it.
        viewModels.put(LiveFeedViewModel.class, () -> new LiveFeedViewModel(
                new LiveFeedDataSourceFactory((Provider<LiveFeedAPI>) new app.network2.NetworkServiceProvider(new app.livefeed.LiveFeedModule(), retrofit::get, 0), itemMapper.get()), organizationRepository.get(), itemMapper.get()));
        viewModels.put(HomeViewModel.class, () -> new HomeViewModel(feedFilterState.get()));
        viewModels.put(CombinedFeedViewModel.class, () -> new CombinedFeedViewModel(homeRepository.get(), feedFilterState.get()));
        // Each filter view model gets a new FilterMapper next to the shared repository and filter
        // state.
        viewModels.put(CombinedFilterViewModel.class, () -> new CombinedFilterViewModel(homeRepository.get(), feedFilterState.get(), new FilterMapper()));
        // Receives the PostsAPI provider from service, so the Retrofit service is created only
        // when that provider's get is called.
        viewModels.put(StreamsViewModel.class, () -> new StreamsViewModel(classesRepository.get(), service(PostsAPI.class)));
        // rooms (message threads, attachments)
        roomsInfoRepository = single(() -> new app.rooms.RoomsInfoRepository(authRepository.get(), organizationRepository.get()));
        // The MessagesDao is made inside the single lambda, so the one repository keeps the one
        // MessagesDao made with it.
        messagesThreadRepository = single(() -> new app.sync.MessagesThreadRepository(service(app.rooms.RoomsAPI.class),
                new app.sync.MessagesDao(), classesRepository.get(), authRepository.get(), preferences.get()));
        attachmentsRepository = single(() -> new app.attachments.AttachmentsRepository(service(app.attachments.AttachmentsAPI.class)));
        // applicationProvider::get is bound now; the store is built on first get and then kept.
        messagesListDb = single(new ServiceProvider(new app.messages.MessagesModule(), applicationProvider::get, 3));
        // Every supplier here makes a new object per call. LocalSource wraps the chat DAO of the
        // single messagesListDb, and the classes repository is passed as its provider.
        conversationRepositoryFactory = new app.conversations.ConversationRepositoryFactory(
                () -> new remote.RemoteSource(service(app.rooms.RoomsAPI.class)), () -> new local.LocalSource(messagesListDb.get().chatDao()),
                crypto.CryptoSource::new, classesRepository, push.PushTokenSource::new, SessionSource::new,
                () -> new profile.ProfileSource(authRepository.get()));
        viewModels.put(com.branelor.rooms.conversations.ConversationsViewModel.class,
                () -> new com.branelor.rooms.conversations.ConversationsViewModel(conversationRepositoryFactory));
        // Each view model gets its own MessageMapper, shared with its ThreadDataSource. Both
        // messagesThreadRepository.get() calls return the same single repository.
        viewModels.put(app.rooms.thread.MessagesThreadViewModel.class, () -> {
            app.rooms.thread.MessageMapper mapper = new app.rooms.thread.MessageMapper();
            return new app.rooms.thread.MessagesThreadViewModel(roomsInfoRepository.get(), messagesThreadRepository.get(),
                    classesRepository.get(), attachmentsRepository.get(), mapper,
                    new app.rooms.thread.data.ThreadDataSource(messagesThreadRepository.get(), mapper));
        });
        // documents (DocumentsApi: AppProviders type 2), notifications (NotificationsAPI: ServiceProvider kind 0), staff
        documentsRepository = single(() -> new m8.DocumentsRepository((Provider<app.documents.DocumentsApi>) new app.di.AppProviders(appModule, retrofit, 2), organizationRepository.get()));
        // Shares the single documents repository with the detail view model below.
        viewModels.put(p8.ItemsViewModel.class, () -> new p8.ItemsViewModel(documentsRepository.get(), organizationRepository.get()));
        // The File only names a documents directory under the app's private files directory;
        // constructing it creates nothing on disk.
        viewModels.put(com.branelor.materials.documents.ui.DocumentsDetailViewModel.class, () -> new com.branelor.materials.documents.ui.DocumentsDetailViewModel(
                documentsRepository.get(), new java.io.File(application.getFilesDir(), "documents")));
        // Gets the single notification group DAO through dataDao, beside its API provider.
        viewModels.put(com.branelor.media.notifications.ui.NotificationsViewModel.class, () -> new com.branelor.media.notifications.ui.NotificationsViewModel(
                (Provider<app.notifications.NotificationsAPI>) new ServiceProvider(networkModule, retrofit::get, 0), dataDao.get()));
        // Each staff view model gets a new StaffRepository and StaffMemberMapper.
        viewModels.put(staff.StaffViewModel.class, () -> new staff.StaffViewModel(new source.StaffRepository(service(source.StaffApi.class)),
                new mapper.StaffMemberMapper(), organizationRepository.get()));
        // assignments (through ProviderFactory), assessments, image editor
        assignmentsRepository = single(() -> new app.assignments.AssignmentsRepository(service(app.assignments.AssignmentApi.class)));
        // The SubmitAssignmentApi provider comes from the static
        // AppProviders.createSubmitAssignmentApi over appModule and retrofit.
        submitAssignmentRepository = single(() -> new app.submission.SubmitAssignmentRepository((Provider<app.assignments.SubmitAssignmentApi>) app.di.AppProviders.createSubmitAssignmentApi(appModule, retrofit)));
        // ProviderFactory receives nine arguments, among them SingletonProvider's holder instance.
        // Its repository providers are the same single ones that the thread and rooms screens use.
        viewModels.put(app.observers.SubmitAssignmentViewModel.class, new app.observers.ProviderFactory(applicationProvider,
                authRepository, submitAssignmentRepository, classesRepository, messagesThreadRepository, roomsInfoRepository,
                app.di3.SingletonProvider.InstanceHolder.INSTANCE, attachmentsRepository, assignmentsRepository));
        // Each assessment view model gets a new AssessmentRepository over the AssessmentApi
        // service provider.
        viewModels.put(assessments.SubmitAssessmentViewModel.class,
                () -> new assessments.SubmitAssessmentViewModel(new assessments.AssessmentRepository(service(app.assessments.network.AssessmentApi.class))));
        // A constructor reference: this view model has no dependencies and is new on each create.
        viewModels.put(app.imageeditor.ImageEditorViewModel.class, app.imageeditor.ImageEditorViewModel::new);
        // List entries keep the order of these add calls. The six ModuleFactory entries get this
        // component itself.
        subcomponentFactories.add(new ModuleFactoryF(this));
        subcomponentFactories.add(new ModuleFactoryG(this));
        subcomponentFactories.add(new ModuleFactoryH(this));
        subcomponentFactories.add(new ModuleFactoryI(this));
        subcomponentFactories.add(new ModuleFactoryJ(this));
        subcomponentFactories.add(new ModuleFactoryK(this));
        // ProductK ignores its second argument, so null is passed. This pair of component and
        // ProductK goes to every factory from FactoryA1 to FactoryS1, so they all share one
        // ProductK.
        ComponentModules modules = new ComponentModules(this, new ProductK(this, null));
        subcomponentFactories.add(new FactoryA1(modules));
        subcomponentFactories.add(new FactoryB1(modules));
        subcomponentFactories.add(new FactoryC1(modules));
        subcomponentFactories.add(new FactoryD0(modules));
        subcomponentFactories.add(new FactoryD1(modules));
        subcomponentFactories.add(new FactoryE0(modules));
        subcomponentFactories.add(new FactoryE1(modules));
        subcomponentFactories.add(new FactoryF0(modules));
        subcomponentFactories.add(new FactoryF1(modules));
        subcomponentFactories.add(new FactoryG0(modules));
        subcomponentFactories.add(new FactoryG1(modules));
        subcomponentFactories.add(new FactoryH0(modules));
        subcomponentFactories.add(new FactoryH1(modules));
        subcomponentFactories.add(new FactoryI0(modules));
        subcomponentFactories.add(new FactoryI1(modules));
        subcomponentFactories.add(new FactoryJ0(modules));
        subcomponentFactories.add(new FactoryJ1(modules));
        subcomponentFactories.add(new FactoryK0(modules));
        subcomponentFactories.add(new FactoryK1(modules));
        subcomponentFactories.add(new FactoryL0(modules));
        subcomponentFactories.add(new FactoryL1(modules));
        subcomponentFactories.add(new FactoryM0(modules));
        subcomponentFactories.add(new FactoryM1(modules));
        subcomponentFactories.add(new FactoryN0(modules));
        subcomponentFactories.add(new FactoryN1(modules));
        subcomponentFactories.add(new FactoryO0(modules));
        subcomponentFactories.add(new FactoryO1(modules));
        subcomponentFactories.add(new FactoryP0(modules));
        subcomponentFactories.add(new FactoryP1(modules));
        subcomponentFactories.add(new FactoryQ0(modules));
        subcomponentFactories.add(new FactoryQ1(modules));
        subcomponentFactories.add(new FactoryR0(modules));
        subcomponentFactories.add(new FactoryR1(modules));
        subcomponentFactories.add(new FactoryS0(modules));
        subcomponentFactories.add(new FactoryS1(modules));
        // Fully qualified because the nested ComponentModules below hides
        // app.di.component.ComponentModules inside this class. Its second part is the modules pair
        // just built.
        app.di.component.ComponentModules stateModules = new app.di.component.ComponentModules(this, modules);
        // All eight state factories get this same stateModules object.
        subcomponentFactories.add(new ChatStateFactory(stateModules));
        subcomponentFactories.add(new CourseStateFactory(stateModules));
        subcomponentFactories.add(new DefaultStateFactory(stateModules));
        subcomponentFactories.add(new GradeStateFactory(stateModules));
        subcomponentFactories.add(new QuizStateFactory(stateModules));
        subcomponentFactories.add(new ReportStateFactory(stateModules));
        subcomponentFactories.add(new SessionStateFactory(stateModules));
        subcomponentFactories.add(new UserStateFactory(stateModules));
    }

    /** A Retrofit service of the platform's API, created at each call over the current base URL. */
    public <T> Provider<T> service(Class<T> api) {
        // Each get asks retrofit for its Retrofit and calls create again, so a new service
        // instance comes back every time. A caller that needs one instance keeps what it got or
        // wraps this in single.
        return () -> retrofit.get().create(api);
    }

    /** Builds once, on first use, what the given provider builds. */
    public static <T> Provider<T> single(Provider<T> provider) {
        // An anonymous class rather than a lambda, because it has to keep the instance field
        // between calls.
        return new Provider<T>() {
            private T instance;

            // Synchronized on this wrapper, so two threads asking first at the same moment still
            // build only one instance. Each single wrapper has its own lock.
            @Override
            public synchronized T get() {
                // Only a non-null result is kept: a provider that returns null leaves instance
                // null, and the next get calls it again. For example, the first get builds A and
                // stores it, and the second returns A without calling the provider.
                if (instance == null) {
                    instance = provider.get();
                }
                return instance;
            }
        };
    }

    public static ApplicationComponent of(Context context) {
        // getApplicationContext lets any context of the app be passed. The cast fails with
        // ClassCastException if the application is not the app's own Application subclass.
        return ((NewHopeApplication) context.getApplicationContext()).getComponent();
    }

    /** The component and the subcomponent that a screen factory builds its product from. */
    public static final class ComponentModules {
        /**
         * In the constructor above, this pair is built with the subcomponent set to a ProductK.
         */
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        /**
         * Neither argument is checked for null.
         */
        public ComponentModules(ApplicationComponent applicationComponent, Object subcomponent) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen at the component's level. */
    public static final class ProductA {
        /**
         * The only state these single-field products keep is the component they were built with.
         */
        public final ApplicationComponent component;

        /**
         * The second argument is ignored, so callers may pass null, as the constructor does for
         * ProductK.
         */
        public ProductA(ApplicationComponent component, Object unused) {
            this.component = component;
        }
    }

    /** Subcomponent factory of a screen at the component's level. */
    public static final class ProductA1 {
        public final ApplicationComponent component;

        public ProductA1(ApplicationComponent component, Object unused) {
            this.component = component;
        }
    }

    /** Subcomponent factory of a screen at the component's level. */
    public static final class ProductC1 {
        public final ApplicationComponent component;

        public ProductC1(ApplicationComponent component, Object unused) {
            this.component = component;
        }
    }

    /** Subcomponent factory of a screen at the component's level. */
    public static final class ProductI {
        public final ApplicationComponent component;

        public ProductI(ApplicationComponent component, Object unused) {
            this.component = component;
        }
    }

    /** Subcomponent factory of a screen at the component's level. */
    public static final class ProductK {
        public final ApplicationComponent component;

        /**
         * The ProductK shared through the modules pair is made with this constructor, with null as
         * the ignored argument.
         */
        public ProductK(ApplicationComponent component, Object unused) {
            this.component = component;
        }
    }

    /** Subcomponent factory of a screen at the component's level. */
    public static final class ProductS0 {
        public final ApplicationComponent component;

        public ProductS0(ApplicationComponent component, Object unused) {
            this.component = component;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductA0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        /**
         * The third argument is ignored; the component and the subcomponent are stored as given,
         * without a null check.
         */
        public ProductA0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductA2 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductA2(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductC {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductC(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductC0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductC0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductC2 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductC2(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductE {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        /**
         * As in ProductA0, only the first two arguments are kept.
         */
        public ProductE(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductE0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductE0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductE1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductE1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductE2 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductE2(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductG {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductG(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductG0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductG0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductG1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        /**
         * The trailing argument is dropped; nothing else is computed here.
         */
        public ProductG1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductG2 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductG2(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductI0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductI0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductI1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductI1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductI2 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductI2(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductK0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductK0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductK1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        /**
         * Stores both references as given; the last argument has no effect.
         */
        public ProductK1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductK2 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductK2(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductM {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductM(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductM0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductM0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductM1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductM1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductQ0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductQ0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductQ1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        /**
         * The third argument is discarded, as in every three-argument product here.
         */
        public ProductQ1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductS {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductS(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductS1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductS1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductU {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductU(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductU0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductU0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductU1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductU1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductW {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        /**
         * Keeps the component and the subcomponent unchanged.
         */
        public ProductW(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductW0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductW0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductW1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductW1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductY {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductY(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductY0 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        public ProductY0(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }

    /** Subcomponent factory of a screen inside a subcomponent. */
    public static final class ProductY1 {
        public final ApplicationComponent applicationComponent;
        public final Object subcomponent;

        /**
         * As with the other products, the subcomponent is typed Object and is stored without a
         * cast.
         */
        public ProductY1(ApplicationComponent applicationComponent, Object subcomponent, Object unused) {
            this.applicationComponent = applicationComponent;
            this.subcomponent = subcomponent;
        }
    }
}
