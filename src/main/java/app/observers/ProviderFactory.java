/*
 * Builds a new SubmitAssignmentViewModel each time get is called, drawing one instance from each
 * of nine injected providers. The providers are stored as given and only read inside get, so
 * whether a dependency is shared or fresh depends entirely on its provider. create is a static
 * shorthand for the constructor with the same parameter order.
 */
package app.observers;

import android.app.Application;

import app.assignments.AssignmentsRepository;
import auth.AuthRepository;
import classes.ClassesRepository;
import app.rooms.RoomsInfoRepository;
import javax.inject.Provider;
import app.submission.SubmitAssignmentRepository;
import session.SessionManager;
import app.attachments.AttachmentsRepository;

/**
 * Implements the raw Provider type, so get returns Object and callers must cast the result to the
 * view model.
 */
public final class ProviderFactory implements Provider {
    /**
     * Several field names do not match the types they supply. The constructor's argument order,
     * repeated in get, is what ties each provider to its view-model parameter, so reordering
     * either side breaks that link.
     */
    public final Provider<Application> applicationProvider;
    public final Provider<AuthRepository> clientProvider;
    public final Provider<SubmitAssignmentRepository> serviceProvider;
    public final Provider<ClassesRepository> storeProvider;
    public final Provider<app.sync.MessagesThreadRepository> sessionProvider;
    public final Provider<RoomsInfoRepository> configProvider;
    public final Provider<app.di3.Mapper> cacheProvider;
    public final Provider<AttachmentsRepository> settingsProvider;
    public final Provider<AssignmentsRepository> trackerProvider;

    public ProviderFactory(Provider<Application> applicationProvider, Provider<AuthRepository> clientProvider, Provider<SubmitAssignmentRepository> serviceProvider, Provider<ClassesRepository> storeProvider, Provider<app.sync.MessagesThreadRepository> sessionProvider, Provider<RoomsInfoRepository> configProvider, Provider<app.di3.Mapper> cacheProvider, Provider<AttachmentsRepository> settingsProvider, Provider<AssignmentsRepository> trackerProvider) {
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
     * Same arguments and order as the constructor, which it calls directly. It adds no checks or
     * caching.
     */
    public static ProviderFactory create(Provider<Application> applicationProvider, Provider<AuthRepository> clientProvider, Provider<SubmitAssignmentRepository> serviceProvider, Provider<ClassesRepository> storeProvider, Provider<app.sync.MessagesThreadRepository> sessionProvider, Provider<RoomsInfoRepository> configProvider, Provider<app.di3.Mapper> cacheProvider, Provider<AttachmentsRepository> settingsProvider, Provider<AssignmentsRepository> trackerProvider) {
        return new ProviderFactory(applicationProvider, clientProvider, serviceProvider, storeProvider, sessionProvider, configProvider, cacheProvider, settingsProvider, trackerProvider);
    }

    @Override
    public Object get() {
        // Every provider is queried on each call, in constructor order. If one throws, no view
        // model is built.
        return new SubmitAssignmentViewModel(applicationProvider.get(), clientProvider.get(), serviceProvider.get(), storeProvider.get(), sessionProvider.get(), configProvider.get(), cacheProvider.get(), settingsProvider.get(), trackerProvider.get());
    }
}
