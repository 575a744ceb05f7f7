/*
 * Builds a MainActivityViewModel on demand from ten injected providers. Each get() call asks every
 * provider once, in field declaration order, and passes the results positionally to the view model
 * constructor, so each call yields a new view model. Whether the dependencies themselves are new
 * objects depends on each provider's own scoping. The constructor only stores the providers, so
 * nothing is resolved until get() runs.
 */
package app.listeners;

import resources.ResourceProvider;

import auth.AuthRepository;

import rooms.RoomsSectionsMapper;

import organization.OrganizationRepository;

import classes.ClassesRepository;

import preferences.SharedPreferencesManager;

import schoolapp.SchoolAppRepository;

public final class ViewModelFactory implements javax.inject.Provider {
    /**
     * Field names do not describe what each provider carries: match by type. For example,
     * reportsProvider yields the AuthRepository that becomes the first constructor argument, and
     * networkProvider yields the RoomsSectionsMapper.
     */
    public final javax.inject.Provider<AuthRepository> reportsProvider;
    public final javax.inject.Provider<ClassesRepository> analyticsProvider;
    public final javax.inject.Provider<SchoolAppRepository> authProvider;
    public final javax.inject.Provider<OrganizationRepository> districtProvider;
    public final javax.inject.Provider<SharedPreferencesManager> preferencesProvider;
    public final javax.inject.Provider<RoomsSectionsMapper> networkProvider;
    /**
     * get() unboxes this value with intValue, so this provider must never yield null.
     */
    public final javax.inject.Provider<Integer> dayNightProvider;
    public final javax.inject.Provider<String> baseUrlProvider;
    public final javax.inject.Provider<RoomCategory> stateHolderProvider;
    public final javax.inject.Provider<ResourceProvider> resourceProvider;

    @Override
    public Object get() {
        AuthRepository apiProvider = this.reportsProvider.get();
        ClassesRepository analyticsProvider = this.analyticsProvider.get();
        SchoolAppRepository authProvider = this.authProvider.get();
        OrganizationRepository districtProvider = this.districtProvider.get();
        SharedPreferencesManager preferencesProvider = this.preferencesProvider.get();
        RoomsSectionsMapper networkProvider = this.networkProvider.get();
        // The boxed Integer is converted to a primitive int here because the view model takes the
        // day/night value as an int.
        int dayNight = this.dayNightProvider.get().intValue();
        String baseUrl = this.baseUrlProvider.get();
        RoomCategory stateHolderProvider = this.stateHolderProvider.get();
        ResourceProvider resourceProvider = this.resourceProvider.get();
        // Arguments follow the same order as the fields above: auth, classes, school app,
        // organization, preferences, mapper, day/night, base URL, RoomCategory, resources.
        // Reordering them changes which dependency the view model receives in each parameter slot.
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
     * Parameters arrive in the same order as the fields and are stored one-to-one, with no
     * validation or early provider calls.
     */
    public ViewModelFactory(
            javax.inject.Provider<AuthRepository> reportsProvider,
            javax.inject.Provider<ClassesRepository> analyticsProvider,
            javax.inject.Provider<SchoolAppRepository> authProvider,
            javax.inject.Provider<OrganizationRepository> districtProvider,
            javax.inject.Provider<SharedPreferencesManager> preferencesProvider,
            javax.inject.Provider<RoomsSectionsMapper> networkProvider,
            javax.inject.Provider<Integer> dayNightProvider,
            javax.inject.Provider<String> baseUrlProvider,
            javax.inject.Provider<RoomCategory> stateHolderProvider,
            javax.inject.Provider<ResourceProvider> resourceProvider) {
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
