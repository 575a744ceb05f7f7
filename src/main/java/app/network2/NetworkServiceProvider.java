/*
 * Provider that picks between two live feed dependencies by kind. Kind 0 builds a LiveFeedAPI
 * client from the Retrofit instance the wrapped provider returns, and any other kind builds a
 * SharedPreferencesManager from the Application it returns. Each get creates a new object, and the
 * module in dependency is only checked for null.
 */
package app.network2;

import android.app.Application;

import java.util.Objects;

import retrofit2.Retrofit;

import app.di.DependencyProvider;
import app.livefeed.LiveFeedModule;
import app.livefeed.LiveFeedAPI;
import preferences.SharedPreferencesManager;
import app.util.Checks;

public final class NetworkServiceProvider implements DependencyProvider {
    public final int kind;
    public final Object dependency;
    public final DependencyProvider provider;

    public NetworkServiceProvider(Object dependency, DependencyProvider provider, int kind) {
        this.kind = kind;
        this.dependency = dependency;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                LiveFeedModule module = (LiveFeedModule) dependency;
                // The wrapped provider must return a Retrofit for kind 0 and an Application for
                // every other kind, or the cast fails.
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(module);
                Checks.checkNotNullParameter(retrofit, "retrofit");
                Object apiObj = retrofit.create(LiveFeedAPI.class);
                Checks.checkNotNullExpressionValue(apiObj, "retrofit.create(LiveFeedAPI::class.java)");
                LiveFeedAPI api = (LiveFeedAPI) apiObj;
                return api;
            default:
                LiveFeedModule m = (LiveFeedModule) dependency;
                Application app = (Application) provider.get();
                Objects.requireNonNull(m);
                Checks.checkNotNullParameter(app, "application");
                return new SharedPreferencesManager(app);
        }
    }
}
