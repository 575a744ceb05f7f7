/*
 * Provider for two bindings, both owned by an AppModule and chosen by mode. Mode 0 reads a String
 * through ManagerFunctions, and any other mode creates an EventsAPI Retrofit service. Both methods
 * null-check the module before using the value from the wrapped provider.
 */
package app.di2;

import events.EventsAPI;
import manager.ManagerFunctions;

import java.util.Objects;

public final class FragmentServiceProvider implements javax.inject.Provider {
  // Selects which binding this provider serves.
  public final int mode;

  /**
   * Always cast to AppModule, whatever the mode.
   */
  public final Object owner;

  public final javax.inject.Provider provider;

  public FragmentServiceProvider(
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
        return repositoryForFragment((app.di.AppModule) this.owner, (ManagerFunctions) this.provider.get());
      }

      default: {
        return eventsAPIForFragment((app.di.AppModule) this.owner, (retrofit2.Retrofit) this.provider.get());
      }
    }
  }

  /**
   * Reads a string from ManagerFunctions under a fixed key. If the lookup yields null, it throws
   * NullPointerException with the given message, because this binding is declared non-null. Any
   * non-null string, including an empty one, is returned unchanged.
   */
  public static String repositoryForFragment(app.di.AppModule fragmentModule,
      ManagerFunctions managerFunctions) {
    Objects.requireNonNull(fragmentModule);
    String repositoryForFragment =
        managerFunctions.getString("1017CA");
    Objects.requireNonNull(repositoryForFragment,
        "Cannot return null from a non-@Nullable @Provides method");
    return repositoryForFragment;
  }

  /**
   * Each call creates a new EventsAPI from the given Retrofit instance.
   */
  public static EventsAPI eventsAPIForFragment(app.di.AppModule fragmentModule, retrofit2.Retrofit retrofit) {
    Objects.requireNonNull(fragmentModule);
    EventsAPI eventsAPIForFragment = retrofit.create(EventsAPI.class);
    return eventsAPIForFragment;
  }
}
