package app.listeners;

import resources.ResourceProvider;

import auth.AuthRepository;

import rooms.RoomsSectionsMapper;

import organization.OrganizationRepository;

import classes.ClassesRepository;

import preferences.SharedPreferencesManager;

import schoolapp.SchoolAppRepository;

/**
 * Each get() builds a new MainActivityViewModel and calls every provider once.
 */
public final class ViewModelFactory implements lm.a_2 {
    public final lm.a_2<AuthRepository> reportsProvider;
    public final lm.a_2<ClassesRepository> analyticsProvider;
    public final lm.a_2<SchoolAppRepository> authProvider;
    public final lm.a_2<OrganizationRepository> districtProvider;
    public final lm.a_2<SharedPreferencesManager> preferencesProvider;
    public final lm.a_2<RoomsSectionsMapper> networkProvider;
    public final lm.a_2<Integer> dayNightProvider;
    public final lm.a_2<String> baseUrlProvider;
    public final lm.a_2<RoomCategory> stateHolderProvider;
    public final lm.a_2<ResourceProvider> resourceProvider;

    @Override
    public Object get() {
        // Field names don't match their types. Arguments are passed by position, so keep the type
        // order: auth, classes, school app, organization, preferences, mapper, int, String,
        // RoomCategory, resources.
        AuthRepository apiProvider = this.reportsProvider.get();
        ClassesRepository analyticsProvider = this.analyticsProvider.get();
        SchoolAppRepository authProvider = this.authProvider.get();
        OrganizationRepository districtProvider = this.districtProvider.get();
        SharedPreferencesManager preferencesProvider = this.preferencesProvider.get();
        RoomsSectionsMapper networkProvider = this.networkProvider.get();
        // A null Integer from the provider throws NullPointerException on unboxing.
        int dayNight = this.dayNightProvider.get().intValue();
        String baseUrl = this.baseUrlProvider.get();
        RoomCategory stateHolderProvider = this.stateHolderProvider.get();
        ResourceProvider resourceProvider = this.resourceProvider.get();
        return new MainActivityViewModel(
            apiProvider,
            analyticsProvider,
            authProvider,
            districtProvider,
            preferencesProvider,
            networkProvider,
            dayNight,
            baseUrl,
            stateHolderProvider,
            resourceProvider
        );
    }

    /**
     * Providers are stored without checks, so a null one fails only on the first get().
     */
    public ViewModelFactory(
            lm.a_2<AuthRepository> reportsProvider,
            lm.a_2<ClassesRepository> analyticsProvider,
            lm.a_2<SchoolAppRepository> authProvider,
            lm.a_2<OrganizationRepository> districtProvider,
            lm.a_2<SharedPreferencesManager> preferencesProvider,
            lm.a_2<RoomsSectionsMapper> networkProvider,
            lm.a_2<Integer> dayNightProvider,
            lm.a_2<String> baseUrlProvider,
            lm.a_2<RoomCategory> stateHolderProvider,
            lm.a_2<ResourceProvider> resourceProvider) {
        this.reportsProvider = reportsProvider;
        this.analyticsProvider = analyticsProvider;
        this.authProvider = authProvider;
        this.districtProvider = districtProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkProvider = networkProvider;
        this.dayNightProvider = dayNightProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.stateHolderProvider = stateHolderProvider;
        this.resourceProvider = resourceProvider;
    }
}
