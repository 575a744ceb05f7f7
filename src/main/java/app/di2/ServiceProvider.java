/*
 * Provider that builds one of four services, chosen by kind: 0, 1 and 2 create Retrofit clients
 * for the notifications, auth and calendar APIs, and any other kind opens the messages list Room
 * database. Each get first asks the wrapped provider for its input, which is a Retrofit instance
 * for the API kinds and the Application for the database. It then creates a new object, so nothing
 * is cached. The dependency field holds the owning module, which is only cast and checked for
 * null.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import network.NetworkModule;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import app.di.DependencyProvider;
import app.messages.MessagesModule;
import app.notifications.NotificationsAPI;
import app.auth.AuthAPI;
import app.calendar.CalendarAPI;
import app.util.Checks;

import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB;

import java.util.Objects;

import retrofit2.Retrofit;

public final class ServiceProvider implements DependencyProvider {
    /**
     * Selects the branch in get; any value other than 0, 1 or 2, negatives included, takes the
     * database branch.
     */
    public final int kind;
    public final Object dependency;
    public final DependencyProvider provider;

    public ServiceProvider(Object dependency, DependencyProvider provider, int kind) {
        this.kind = kind;
        this.dependency = dependency;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                NetworkModule networkModule = (NetworkModule) dependency;
                // The wrapped provider must return a Retrofit here, or this cast fails.
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(networkModule);
                Checks.checkNotNullParameter(retrofit, "retrofit");
                Object apiObj = retrofit.create(NotificationsAPI.class);
                Checks.checkNotNullExpressionValue(apiObj, "retrofit.create(NotificationsAPI::class.java)");
                return (NotificationsAPI) apiObj;
            case 1:
                app.auth.AuthModule authModule = (app.auth.AuthModule) dependency;
                Retrofit retrofit2 = (Retrofit) provider.get();
                Objects.requireNonNull(authModule);
                Checks.checkNotNullParameter(retrofit2, "retrofit");
                Object api = retrofit2.create(AuthAPI.class);
                Checks.checkNotNullExpressionValue(api, "retrofit.create(AuthAPI::class.java)");
                return (AuthAPI) api;
            case 2:
                NetworkModule networkModule2 = (NetworkModule) dependency;
                Retrofit retrofit3 = (Retrofit) provider.get();
                Objects.requireNonNull(networkModule2);
                Checks.checkNotNullParameter(retrofit3, "retrofit");
                Object calendarObj = retrofit3.create(CalendarAPI.class);
                Checks.checkNotNullExpressionValue(calendarObj, "retrofit.create(CalendarAPI::class.java)");
                return (CalendarAPI) calendarObj;
            default:
                MessagesModule messagesModule = (MessagesModule) dependency;
                Application application = (Application) provider.get();
                Objects.requireNonNull(messagesModule);
                Checks.checkNotNullParameter(application, "application");
                Context appContext = application.getApplicationContext();
                Checks.checkNotNullExpressionValue(appContext, "application.applicationContext");
                // The database is built on the application context, and each get creates another
                // database object for the same messages_list.db file.
                RoomDatabase.Builder<MessagesListDB> builder = Room.databaseBuilder(appContext, MessagesListDB.class, "messages_list.db");
                // If a schema version changes with no migration path, Room drops and recreates the
                // tables instead of throwing, and the stored messages are lost.
                builder.fallbackToDestructiveMigration();
                Object db = builder.build();
                return (MessagesListDB) db;
        }
    }
}
