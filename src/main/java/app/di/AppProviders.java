/*
 * Builds one of five dependency products, chosen by type, each time get() is called, taking its
 * input from the wrapped factory provider and, in most cases, a module object held in lock. Types
 * 0 and 2 and the default branch (type 4 from the static factory) cast lock to AppModule, type 1
 * casts it to DatabaseModule, and type 3 uses lock as a second provider. Type 0 wraps the
 * Application in an ApplicationHolder, and type 1 returns the database's DataDao. Type 2 and the
 * default branch create the DocumentsApi and SubmitAssignmentApi Retrofit services. Type 3 builds
 * a Store. Nothing is cached here, so each get() asks the wrapped providers again.
 */
package app.di;

import android.app.Application;

import app.assignments.SubmitAssignmentApi;
import app.database.DatabaseModule;
import app.device.DataDao;
import app.di3.Mapper;
import app.documents.DocumentsApi;
import app.forms.repository.FormRepository;
import app.store.Store;

import com.branelor.db.BlackHatDb;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;

public final class AppProviders implements Provider {

    public final int type;
    public final Object lock;
    public final Provider factory;

    public AppProviders(Object lock,Provider factory,int type) {
        this.type=type;
        this.lock = lock;
        this.factory = factory;
    }

    /**
     * Type 0: get() returns a new ApplicationHolder around the provided Application.
     */
    public static AppProviders createApplicationHolder(AppModule module, Provider provider) {
        return new AppProviders(module, provider, 0);
    }

    /**
     * Type 4 reaches the default branch, which creates the SubmitAssignmentApi service.
     */
    public static AppProviders createSubmitAssignmentApi(AppModule module, Provider provider) {
        return new AppProviders(module, provider, 4);
    }

    @Override
    public Object get() {
        // lock and factory are cast inside each branch, so a type paired with objects of the wrong
        // classes fails with ClassCastException only when get() runs, not at construction.
        switch (type){
            case 0:
                AppModule lock1 = (AppModule) lock;
                Application factory2 = (Application) factory.get();
                Objects.requireNonNull(lock1);
                Intrinsics.checkNotNullParameter(factory2, "application");
                return new ApplicationHolder(factory2);
            case 1:
                DatabaseModule lock2 = (DatabaseModule) lock;
                BlackHatDb factory3 = (BlackHatDb) factory.get();
                Objects.requireNonNull(lock2);
                Intrinsics.checkNotNullParameter(factory3, "db");
                DataDao dataDao = factory3.dataDao();
                // A null DAO fails here at once with this message instead of later where it is
                // used.
                Objects.requireNonNull(dataDao, "Cannot return null from a non-@Nullable @Provides method");
                return dataDao;
            case 2:
                AppModule lock3 = (AppModule) lock;
                Retrofit factory4 = (Retrofit) factory.get();
                Objects.requireNonNull(lock3);
                Intrinsics.checkNotNullParameter(factory4, "retrofit");
                Object create = factory4.create(DocumentsApi.class);
                Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(DocumentsApi::class.java)");
                return (DocumentsApi)create;
            case 3:
                // lock is a Provider here, not a module: factory yields the FormRepository and
                // lock yields the Mapper.
                return new Store((FormRepository)factory.get(), (Mapper)((Provider) lock).get());
            default:
                AppModule lock4 = (AppModule) lock;
                Retrofit factory5 = (Retrofit) factory.get();
                Objects.requireNonNull(lock4);
                Intrinsics.checkNotNullParameter(factory5, "retrofit");
                Object create2 = factory5.create(SubmitAssignmentApi.class);
                Intrinsics.checkNotNullExpressionValue(create2, "retrofit.create(SubmitAssignmentApi::class.java)");
                return (SubmitAssignmentApi)create2;
        }
    }

    /**
     * Builds a type 3 provider; the arguments come factory first, then lock, the reverse of the
     * three-argument constructor.
     */
    public AppProviders(Provider factory, Provider lock) {
        this.type = 3;
        this.factory = factory;
        this.lock = lock;
    }
}
