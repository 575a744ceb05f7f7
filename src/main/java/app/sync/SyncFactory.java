/*
 * Provider that assembles a SyncManager from six injected providers. Each get pulls a value from
 * every provider in field order and passes them all to a new SyncManager. Whether the parts are
 * shared between managers depends on the scopes of the providers that were supplied.
 */
package app.sync;

import app.analytics.AnalyticsSource;
import auth.AuthRepository;
import javax.inject.Provider;
import session.SessionSource;
import app.settings.SettingsSource;
import app.token.TokenSource;
import app.user.UserApi;

public final class SyncFactory implements Provider {
    public final Provider<UserApi> userApi;
    public final Provider<SessionSource> sessionSource;
    public final Provider<TokenSource> tokenSource;
    public final Provider<SettingsSource> settingsSource;
    /**
     * This provider supplies an AuthRepository, which goes into the fifth constructor slot of
     * SyncManager.
     */
    public final Provider<AuthRepository> recordsSource;
    public final Provider<AnalyticsSource> analyticsSource;

    public SyncFactory(Provider<UserApi> userApi, Provider<SessionSource> sessionSource, Provider<TokenSource> tokenSource, Provider<SettingsSource> settingsSource, Provider<AuthRepository> recordsSource, Provider<AnalyticsSource> analyticsSource) {
        this.userApi = userApi;
        this.sessionSource = sessionSource;
        this.tokenSource = tokenSource;
        this.settingsSource = settingsSource;
        this.recordsSource = recordsSource;
        this.analyticsSource = analyticsSource;
    }

    @Override
    public Object get() {
        UserApi userApi = this.userApi.get();
        SessionSource sessionSource = this.sessionSource.get();
        TokenSource tokenSource = this.tokenSource.get();
        SettingsSource settingsSource = this.settingsSource.get();
        AuthRepository recordsSource = this.recordsSource.get();
        AnalyticsSource analyticsSource = this.analyticsSource.get();
        return new SyncManager(userApi, sessionSource, tokenSource, settingsSource, recordsSource, analyticsSource);
    }
}
