package app.di2;

import android.app.Application;

import settings.SharedPreferencesManager;

import java.util.Objects;

/**
 * Mode 0 returns a fixed version string; other modes need owner to be an lm.a_2 supplying the
 * Application.
 */
public final class VersionClientProvider implements lm.a_2 {
  // Selects which binding this provider serves.
  public final int mode;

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
        return providerVersionNumber((androidx.fragment.app.q0_2) this.owner);
      }

      default: {
        return sharedPreferencesU((lm.a_2) this.owner);
      }
    }
  }

  /**
   * The argument is only null-checked; the result is always the same constant.
   */
  public static String providerVersionNumber(androidx.fragment.app.q0_2 applicationModule) {
    Objects.requireNonNull(applicationModule);
    return "3.9.0";
  }

  public static SharedPreferencesManager sharedPreferencesU(
      lm.a_2 provider) {
    // Throws ClassCastException if the provider does not supply an Application.
    Application application = (Application) provider.get();
    return new SharedPreferencesManager(application);
  }
}
