/*
 * Provider that wraps no other provider, only an owner whose type depends on the mode. Mode 0
 * null-checks an AppModule owner and returns a fixed version string. Any other mode treats the
 * owner as a Provider of Application and builds a SharedPreferencesManager from it.
 */
package app.di2;

import android.app.Application;

import preferences.SharedPreferencesManager;

import java.util.Objects;

public final class VersionClientProvider implements javax.inject.Provider {
  // Selects which binding this provider serves.
  public final int mode;

  /**
   * Holds an AppModule for mode 0 and a Provider of Application for any other mode; a mismatch
   * fails with ClassCastException in get.
   */
  public final Object owner;

  public VersionClientProvider(
      Object owner,
      int mode) {

    this.mode = mode;

    this.owner = owner;
  }

  @Override
  public Object get() {
    switch (this.mode) {

      case 0: {
        return providerVersionNumber((app.di.AppModule) this.owner);
      }

      default: {
        return sharedPreferencesU((javax.inject.Provider) this.owner);
      }
    }
  }

  public static String providerVersionNumber(app.di.AppModule applicationModule) {
    Objects.requireNonNull(applicationModule);
    return "3.9.0";
  }

  /**
   * Calls provider.get on each use, so every call creates a new manager for the Application that
   * the provider returns.
   */
  public static SharedPreferencesManager sharedPreferencesU(
      javax.inject.Provider provider) {
    Application application = (Application) provider.get();
    return new SharedPreferencesManager(application);
  }
}
