package app.sync;

import app.analytics.AnalyticsSource;
import app.auth.AuthRepository;
import app.di.DependencyProvider;
import app.session.SessionSource;
import app.settings.SettingsSource;
import app.token.TokenSource;
import app.user.UserApi;

/**
 * Builds a new SyncManager on each get, pulling every dependency from its provider at that moment.
 */
public final class SyncFactory implements DependencyProvider {
    public final DependencyProvider<UserApi> userApi;
    public final DependencyProvider<SessionSource> sessionSource;
    public final DependencyProvider<TokenSource> tokenSource;
    public final DependencyProvider<SettingsSource> settingsSource;
    public final DependencyProvider<AuthRepository> recordsSource;
    public final DependencyProvider<AnalyticsSource> analyticsSource;

    public SyncFactory(DependencyProvider<UserApi> userApi, DependencyProvider<SessionSource> sessionSource, DependencyProvider<TokenSource> tokenSource, DependencyProvider<SettingsSource> settingsSource, DependencyProvider<AuthRepository> recordsSource, DependencyProvider<AnalyticsSource> analyticsSource) {
        this.userApi = userApi;
        this.sessionSource = sessionSource;
        this.tokenSource = tokenSource;
        this.settingsSource = settingsSource;
        this.recordsSource = recordsSource;
        this.analyticsSource = analyticsSource;
    }

    @Override
    public Object get() {
        // Dependencies are fetched in constructor order. If any provider throws, no SyncManager is
        // created.
        UserApi userApi = this.userApi.get();
        SessionSource sessionSource = this.sessionSource.get();
        TokenSource tokenSource = this.tokenSource.get();
        SettingsSource settingsSource = this.settingsSource.get();
        AuthRepository recordsSource = this.recordsSource.get();
        AnalyticsSource analyticsSource = this.analyticsSource.get();
        return new SyncManager(userApi, sessionSource, tokenSource, settingsSource, recordsSource, analyticsSource);
    }
}
