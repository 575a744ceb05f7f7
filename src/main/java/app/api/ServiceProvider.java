package app.api;

import android.content.SharedPreferences;

import app.api.feeds.SectionsFeedApi;
import app.network.AuthConfig;
import app.notifications.NotificationsAPI;
import preferences.SharedPreferencesManager;
import app.remote.ApiModule;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type picks the product. 0 gives SectionsFeedApi, 1 gives the stored auth URL string, and any
 * other value gives NotificationsAPI.
 */
public final class ServiceProvider implements Provider {

    public final int type;
    public final Object lock;
    public final Provider factory;

    public ServiceProvider(Object lock, Provider factory, int type) {
        this.type=type;
        this.lock = lock;
        this.factory = factory;
    }
    @Override
    public Object get() {
        switch (type){
            case 0:
                ApiModule lock2 = (ApiModule) lock;
                Retrofit factory2 = (Retrofit) factory.get();
                // lock is only checked for null. The result comes from the factory.
                Objects.requireNonNull(lock2);
                Intrinsics.checkNotNullParameter(factory2, "retrofit");
                Object create2 = factory2.create(SectionsFeedApi.class);
                Intrinsics.checkNotNullExpressionValue(create2, "retrofit.create(SectionsFeedApi::class.java)");
                return (SectionsFeedApi) create2;
            case 1:
                AuthConfig lock3 = (AuthConfig) lock;
                SharedPreferencesManager factory3 = (SharedPreferencesManager) factory.get();
                Objects.requireNonNull(lock3);
                Intrinsics.checkNotNullParameter(factory3, "sharedPreferencesManager");
                SharedPreferences preferences = factory3.preferences;
                // The stored URL, or the default one when it is missing or empty; this is the value
                // returned.
                String string = preferences.getString("auth_url", "https://auth.service.example/");
                if (string == null) {
                    string = "";
                }
                // An empty stored URL falls back to the default one
                if (!(string.length() > 0)) {
                    string = null;
                }
                if (string == null) {
                    string = "https://auth.service.example/";
                }
                // The URL worked out above, so a missing key or an empty one yields the default
                // URL. Null becomes an empty string, so this branch never returns null.
                String string2 = string;
                if (string2 == null) {
                    string2 = "";
                }
                return string2;
            default:
                ApiModule lock4 = (ApiModule) lock;
                Retrofit factory4 = (Retrofit) factory.get();
                Objects.requireNonNull(lock4);
                Intrinsics.checkNotNullParameter(factory4, "retrofit");
                Object create6 = factory4.create(NotificationsAPI.class);
                Intrinsics.checkNotNullExpressionValue(create6, "retrofit.create(NotificationsAPI::class.java)");
                return (NotificationsAPI) create6;
        }
    }
}
