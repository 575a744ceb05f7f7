/*
 * Provider for two bindings, chosen by mode. Mode 0 builds a coroutine scope on the provided
 * dispatcher, and any other mode builds a SharedPreferencesManager for the provided Application.
 * Each get creates a new instance.
 */
package app.di2;

import android.app.Application;

import preferences.SharedPreferencesManager;
import storage.StorageModule;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class DispatcherAppProvider implements javax.inject.Provider {
  // Selects which binding this provider serves.
  public final int mode;

  /**
   * Cast to AppModule for mode 0 and to StorageModule for every other mode.
   */
  public final Object owner;

  public final javax.inject.Provider provider;

  public DispatcherAppProvider(
      Object owner,
      javax.inject.Provider provider,
      int mode) {

    this.mode = mode;

    this.owner = owner;

    this.provider = provider;
  }

  @Override
  public Object get() {
    switch (this.mode) {

      case 0: {
        return viewModelCoroutineScope((app.di.AppModule) this.owner, (CoroutineDispatcher) this.provider.get());
      }

      default: {
        return sharedPreferencesModuleManager((StorageModule) this.owner, (Application) this.provider.get());
      }
    }
  }

  public static Object viewModelCoroutineScope(app.di.AppModule fragmentModule,
      CoroutineDispatcher dispatcher) {
    Objects.requireNonNull(fragmentModule);
    // SupervisorJob(null) has no parent, and with supervisor semantics a failing child coroutine
    // does not cancel its siblings or the scope. plus adds the dispatcher to that job's context.
    return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatcher));
  }

  public static SharedPreferencesManager sharedPreferencesModuleManager(StorageModule storageModule, Application app) {
    Objects.requireNonNull(storageModule);
    SharedPreferencesManager instance = new SharedPreferencesManager(app);
    return instance;
  }
}
