package app.di2;

import android.app.Application;

import preferences.SharedPreferencesManager;
import storage.StorageModule;

import java.util.Objects;

/**
 * Mode 0 yields the value from viewModelCoroutineScope; any other mode a PreferenceStore, with
 * owner cast to StorageModule.
 */
public final class DispatcherAppProvider implements javax.inject.Provider {
  // Selects which binding this provider serves.
  public final int mode;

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
        return viewModelCoroutineScope((androidx.fragment.app.q0_2) this.owner, (mp.b0_2) this.provider.get());
      }

      default: {
        return sharedPreferencesModuleManager((StorageModule) this.owner, (Application) this.provider.get());
      }
    }
  }

  /**
   * fragmentModule is only null-checked; the result depends on dispatcher alone.
   */
  public static Object viewModelCoroutineScope(androidx.fragment.app.q0_2 fragmentModule,
      mp.b0_2 dispatcher) {
    Objects.requireNonNull(fragmentModule);
    return c.c_2.c(qm.f_2.b_2.a_2.d((mp.m1_2) h1.i_2.b(null, 1), dispatcher));
  }

  /**
   * A new PreferenceStore per call; storageModule is only null-checked.
   */
  public static SharedPreferencesManager sharedPreferencesModuleManager(StorageModule storageModule, Application app) {
    Objects.requireNonNull(storageModule);
    SharedPreferencesManager instance = new SharedPreferencesManager(app);
    return instance;
  }
}
